/*
 * Copies the about screen's title bar, version label and agreement label from the layout into
 * AboutActivity's fields and routes taps on the agreement label to the activity; reset clears
 * those fields again.
 */
package com.application.classroom0523.android53classroom.activity.mysetting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

/**
 * Binds AboutActivity's annotated fields and its agreement click handler. It calls seeXieYi
 * directly, so that name must match the activity.
 */
public class AboutActivity$$ViewInjector<T extends com.application.classroom0523.android53classroom.activity.mysetting.AboutActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView looks the id up in source and each castView checks the view's type; the
   * quoted text only names the field in failure messages.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.mytitlebar, "field 'myTitleBar'");
    target.myTitleBar = (MyTitleBar) finder.castView(view, R.id.mytitlebar, "field 'myTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.versionName, "field 'versionName'");
    target.versionName = (TextView) finder.castView(view, R.id.versionName, "field 'versionName'");
    view = (View) finder.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'seeXieYi'");
    target.agreement = (TextView) finder.castView(view, R.id.agreement, "field 'agreement'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap opens the agreement screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.seeXieYi();
      }
    });
  }

  /**
   * Sets the three views back to null so the activity no longer holds them after unbinding.
   */
  @Override public void reset(T target) {
    target.myTitleBar = null;
    target.versionName = null;
    target.agreement = null;
  }
}
