/*
 * ButterKnife injector for RatingCompleteActivity. inject finds the required titleBar view in the
 * source and casts it into the target's field; reset sets that field back to null.
 */
package com.application.classroom0523.android53classroom.activity.mysetting;

import android.view.View;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

public class RatingCompleteActivity$$ViewInjector<T extends RatingCompleteActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = (MyTitleBar) finder.castView(view, R.id.titleBar, "field 'titleBar'");
  }

  @Override public void reset(T target) {
    target.titleBar = null;
  }
}
