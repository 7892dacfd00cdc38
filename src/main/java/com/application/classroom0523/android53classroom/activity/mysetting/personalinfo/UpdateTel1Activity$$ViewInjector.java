/*
 * Binds the seven view fields of the phone-change first-step activity from a view source by
 * resource id, and clears them again. inject finds each view with findRequiredView and then casts
 * it with castView to the field's declared type. reset nulls the same fields so that the target
 * holds no view references afterwards.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.personalinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

public class UpdateTel1Activity$$ViewInjector<T extends com.application.classroom0523.android53classroom.activity.mysetting.personalinfo.UpdateTel1Activity> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two calls: the first looks the view up by id in source, and the second casts
   * it to the field's type. The quoted text names the field being bound.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.getcode, "field 'getcode'");
    target.getcode = finder.castView(view, R.id.getcode, "field 'getcode'");
    view = finder.findRequiredView(source, R.id.coderelativelayout, "field 'coderelativelayout'");
    target.coderelativelayout = finder.castView(view, R.id.coderelativelayout, "field 'coderelativelayout'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.timemsg, "field 'timemsg'");
    target.timemsg = finder.castView(view, R.id.timemsg, "field 'timemsg'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
  }

  /**
   * Nulls exactly the fields that inject set, in the same order, so no view reference stays on the
   * target.
   */
  @Override public void reset(T target) {
    target.titleBar = null;
    target.phone = null;
    target.getcode = null;
    target.coderelativelayout = null;
    target.code = null;
    target.timemsg = null;
    target.next = null;
  }
}
