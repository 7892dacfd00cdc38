/*
 * Binds FeedBackActivity's title bar, submit label, remaining-count label and input box from the
 * layout into its fields; reset sets all four back to null.
 */
package com.application.classroom0523.android53classroom.activity.mysetting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

public class FeedBackActivity$$ViewInjector<T extends com.application.classroom0523.android53classroom.activity.mysetting.FeedBackActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when an id is missing and castView throws when a view has the wrong
   * type, so a layout lacking any of the four ids fails here instead of leaving a field null.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.mytitlebar, "field 'mytitlebar'");
    target.mytitlebar = (MyTitleBar) finder.castView(view, R.id.mytitlebar, "field 'mytitlebar'");
    view = (View) finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = (TextView) finder.castView(view, R.id.submit, "field 'submit'");
    view = (View) finder.findRequiredView(source, R.id.maxfont, "field 'maxfont'");
    target.maxfont = (TextView) finder.castView(view, R.id.maxfont, "field 'maxfont'");
    view = (View) finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = (EditText) finder.castView(view, R.id.remark, "field 'remark'");
  }

  @Override public void reset(T target) {
    target.mytitlebar = null;
    target.submit = null;
    target.maxfont = null;
    target.remark = null;
  }
}
