/*
 * Binds the single conplete TextView of SubmitCheckOkActivity by id and clears it on reset. The
 * lookup is required, so a layout without that id fails at inject.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.personalinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;

public class SubmitCheckOkActivity$$ViewInjector<T extends SubmitCheckOkActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.conplete, "field 'conplete'");
    target.conplete = finder.castView(view, R.id.conplete, "field 'conplete'");
  }

  @Override public void reset(T target) {
    target.conplete = null;
  }
}
