/*
 * Binds seven views from the login layout onto a LoginActivity's fields, and clears them again.
 * `inject` looks up each id through the ButterKnife finder and casts it to the field's type, and
 * `reset` nulls the same seven fields.
 */
package com.application.classroom0523.android53classroom.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;

public class LoginActivity$$ViewInjector<T extends com.application.classroom0523.android53classroom.activity.LoginActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is fetched as required, so `inject` fails at the first id missing from the layout
   * rather than leaving a field null. It must therefore run after the activity's content view is
   * set.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used only to label the error raised when the view is absent or
    // cannot be cast.
    view = finder.findRequiredView(source, R.id.logintv, "field 'logintv'");
    target.logintv = finder.castView(view, R.id.logintv, "field 'logintv'");
    view = finder.findRequiredView(source, R.id.usernameet, "field 'usernameet'");
    target.usernameet = finder.castView(view, R.id.usernameet, "field 'usernameet'");
    view = finder.findRequiredView(source, R.id.passwordet, "field 'passwordet'");
    target.passwordet = finder.castView(view, R.id.passwordet, "field 'passwordet'");
    view = finder.findRequiredView(source, R.id.forgetusername, "field 'forgetusername'");
    target.forgetusername = finder.castView(view, R.id.forgetusername, "field 'forgetusername'");
    view = finder.findRequiredView(source, R.id.phoneregister, "field 'phoneregister'");
    target.phoneregister = finder.castView(view, R.id.phoneregister, "field 'phoneregister'");
    view = finder.findRequiredView(source, R.id.wrongpic, "field 'wrongpic'");
    target.wrongpic = finder.castView(view, R.id.wrongpic, "field 'wrongpic'");
    view = finder.findRequiredView(source, R.id.passeyes, "field 'passeyes'");
    target.passeyes = finder.castView(view, R.id.passeyes, "field 'passeyes'");
  }

  /**
   * Drops the view references so the target no longer holds views once its layout is gone.
   */
  @Override public void reset(T target) {
    target.logintv = null;
    target.usernameet = null;
    target.passwordet = null;
    target.forgetusername = null;
    target.phoneregister = null;
    target.wrongpic = null;
    target.passeyes = null;
  }
}
