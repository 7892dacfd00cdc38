/*
 * Binds mytitlebar and complete of ApplyTeacherCheckActivity with ButterKnife. inject finds each
 * required view by id in source and casts it into target. reset clears both fields to null.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.applyteacher;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

public class ApplyTeacherCheckActivity$$ViewInjector<T extends ApplyTeacherCheckActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mytitlebar, "field 'mytitlebar'");
    target.mytitlebar = finder.castView(view, R.id.mytitlebar, "field 'mytitlebar'");
    view = finder.findRequiredView(source, R.id.complete, "field 'complete'");
    target.complete = finder.castView(view, R.id.complete, "field 'complete'");
  }

  @Override public void reset(T target) {
    target.mytitlebar = null;
    target.complete = null;
  }
}
