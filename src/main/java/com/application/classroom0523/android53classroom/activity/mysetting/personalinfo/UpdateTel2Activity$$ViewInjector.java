/*
 * Binds the views of an UpdateTel2Activity layout into its seven widget fields and clears them
 * again. inject looks up each id in source through the finder and casts the view to the field's
 * declared type. reset sets the same seven fields back to null so the views can be released.
 * inject must run after the layout is set, because every lookup here is required.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.personalinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

public class UpdateTel2Activity$$ViewInjector<T extends UpdateTel2Activity>
    implements ButterKnife.Injector<T>
{

  public UpdateTel2Activity$$ViewInjector()
  {
  }

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    // findRequiredView fails when the id is absent from source, and castView fails when the view's
    // class does not match the field; the quoted field name is used in the error text.
    view = (View) finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (EditText) finder.castView(view, R.id.phone, "field 'phone'");
    view = (View) finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = (EditText) finder.castView(view, R.id.code, "field 'code'");
    view = (View) finder.findRequiredView(source, R.id.getcode, "field 'getcode'");
    target.getcode = (TextView) finder.castView(view, R.id.getcode, "field 'getcode'");
    view = (View) finder.findRequiredView(source, R.id.comfirm, "field 'comfirm'");
    target.comfirm = (TextView) finder.castView(view, R.id.comfirm, "field 'comfirm'");
    view = (View) finder.findRequiredView(source, R.id.coderelativelayout, "field 'coderelativelayout'");
    target.coderelativelayout = (RelativeLayout) finder.castView(view, R.id.coderelativelayout, "field 'coderelativelayout'");
    view = (View) finder.findRequiredView(source, R.id.timemsg, "field 'timemsg'");
    target.timemsg = (TextView) finder.castView(view, R.id.timemsg, "field 'timemsg'");
    view = (View) finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = (MyTitleBar) finder.castView(view, R.id.titleBar, "field 'titleBar'");
  }

  @Override
  public void reset(T target) {
    target.phone = null;
    target.code = null;
    target.getcode = null;
    target.comfirm = null;
    target.coderelativelayout = null;
    target.timemsg = null;
    target.titleBar = null;
  }
}
