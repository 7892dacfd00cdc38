/*
 * Binds the single conplete text view of NameAuthCompleteActivity. inject looks it up by id in the
 * source and casts it to TextView, failing with the quoted field text when the id is absent. reset
 * sets the field back to null.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.personalinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;

public class NameAuthCompleteActivity$$ViewInjector<T extends com.application.classroom0523.android53classroom.activity.mysetting.personalinfo.NameAuthCompleteActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.conplete, "field 'conplete'");
    target.conplete = finder.castView(view, R.id.conplete, "field 'conplete'");
  }

  @Override public void reset(T target) {
    target.conplete = null;
  }
}
