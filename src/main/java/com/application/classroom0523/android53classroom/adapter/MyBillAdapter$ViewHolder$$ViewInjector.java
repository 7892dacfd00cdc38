/*
 * Fills the five view fields of a bill row's MyBillAdapter.ViewHolder from its inflated layout by
 * resource id, and clears them again on reset. ButterKnife.inject calls inject from the holder's
 * constructor. Each lookup is followed by a cast to the field's declared type.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;

public class MyBillAdapter$ViewHolder$$ViewInjector<T extends MyBillAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each description string names the field whose view is looked up. A row layout lacking one of
   * these ids fails here instead of leaving that field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'tv_subtitle'");
    target.tv_subtitle = finder.castView(view, R.id.tv_subtitle, "field 'tv_subtitle'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.bill, "field 'bill'");
    target.bill = finder.castView(view, R.id.bill, "field 'bill'");
  }

  /**
   * Nulling all five fields drops the holder's references to the row's views.
   */
  @Override public void reset(T target) {
    target.tv_title = null;
    target.money = null;
    target.tv_subtitle = null;
    target.time = null;
    target.bill = null;
  }
}
