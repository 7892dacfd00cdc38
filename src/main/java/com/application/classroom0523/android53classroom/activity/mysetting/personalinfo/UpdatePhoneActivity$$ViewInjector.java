/*
 * Binds the cancel and save TextViews, the name EditText and the clear ImageView of
 * UpdatePhoneActivity, each by the id of the same name, and nulls all four on reset. Every lookup
 * is required, so the layout UpdatePhoneActivity inflates must contain all four ids.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.personalinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;

public class UpdatePhoneActivity$$ViewInjector<T extends UpdatePhoneActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    // name is the text box that holds the phone number.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.clear, "field 'clear'");
    target.clear = finder.castView(view, R.id.clear, "field 'clear'");
  }

  @Override public void reset(T target) {
    target.cancel = null;
    target.save = null;
    target.name = null;
    target.clear = null;
  }
}
