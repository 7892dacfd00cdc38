/*
 * Binds mytitlebar and listview of ChooseZhuanYe2Activity with ButterKnife. inject finds each
 * required view by id in source and casts it into target. reset nulls both fields.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.applyteacher;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

public class ChooseZhuanYe2Activity$$ViewInjector<T extends ChooseZhuanYe2Activity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mytitlebar, "field 'mytitlebar'");
    target.mytitlebar = finder.castView(view, R.id.mytitlebar, "field 'mytitlebar'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void reset(T target) {
    target.mytitlebar = null;
    target.listview = null;
  }
}
