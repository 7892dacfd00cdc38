/*
 * Binds the two views of ApplyTeacherActivity with ButterKnife. inject looks up each required view
 * by its resource id in source and casts it into the matching field of target. reset sets both
 * fields back to null.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.applyteacher;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

public class ApplyTeacherActivity$$ViewInjector<T extends ApplyTeacherActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found, so the layout must contain both ids. The
    // quoted field name is used in that failure message.
    view = finder.findRequiredView(source, R.id.applyteacher, "field 'applyteacher'");
    target.applyteacher = finder.castView(view, R.id.applyteacher, "field 'applyteacher'");
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
  }

  @Override public void reset(T target) {
    target.applyteacher = null;
    target.titleBar = null;
  }
}
