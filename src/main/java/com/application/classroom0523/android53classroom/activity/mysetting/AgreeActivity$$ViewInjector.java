/*
 * Looks up AgreeActivity's title bar and web view by id and stores them in its fields; reset sets
 * both back to null.
 */
package com.application.classroom0523.android53classroom.activity.mysetting;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

public class AgreeActivity$$ViewInjector<T extends com.application.classroom0523.android53classroom.activity.mysetting.AgreeActivity> implements ButterKnife.Injector<T> {
  /**
   * Both views are required, so a layout without either id makes inject throw instead of leaving a
   * field null.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.mytitlebar, "field 'mytitlebar'");
    target.mytitlebar = (MyTitleBar) finder.castView(view, R.id.mytitlebar, "field 'mytitlebar'");
    view = (View) finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = (WebView) finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void reset(T target) {
    target.mytitlebar = null;
    target.webview = null;
  }
}
