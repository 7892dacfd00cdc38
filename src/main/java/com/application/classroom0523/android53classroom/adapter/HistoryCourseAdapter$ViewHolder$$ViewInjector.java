/*
 * Binds HistoryCourseAdapter.ViewHolder's coursetitle and root fields to the row's tv_title and
 * root views. findRequiredView fails if either view is absent, and the quoted field name labels
 * that error; reset clears both fields.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;

public class HistoryCourseAdapter$ViewHolder$$ViewInjector<T extends HistoryCourseAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'coursetitle'");
    target.coursetitle = finder.castView(view, R.id.tv_title, "field 'coursetitle'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
  }

  @Override public void reset(T target) {
    target.coursetitle = null;
    target.root = null;
  }
}
