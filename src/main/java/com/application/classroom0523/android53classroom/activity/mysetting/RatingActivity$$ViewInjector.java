/*
 * ButterKnife injector for RatingActivity. inject finds each required view by id in the source and
 * casts it into the matching package-visible field of the target. findRequiredView is given a
 * field description so a missing view can be reported by name. The casts assume each view in the
 * layout has the listed type.
 */
package com.application.classroom0523.android53classroom.activity.mysetting;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

public class RatingActivity$$ViewInjector<T extends RatingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = (MyTitleBar) finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.tv_level, "field 'level'");
    target.level = (TextView) finder.castView(view, R.id.tv_level, "field 'level'");
    view = (View) finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = (EditText) finder.castView(view, R.id.et_content, "field 'et_content'");
    view = (View) finder.findRequiredView(source, R.id.counts, "field 'counts'");
    target.counts = (TextView) finder.castView(view, R.id.counts, "field 'counts'");
    view = (View) finder.findRequiredView(source, R.id.room_ratingbar, "field 'roomRatingbar'");
    target.roomRatingbar = (RatingBar) finder.castView(view, R.id.room_ratingbar, "field 'roomRatingbar'");
  }

  /**
   * Mirrors inject field for field, setting all five view references back to null so the target no
   * longer holds them after unbinding.
   */
  @Override public void reset(T target) {
    target.titleBar = null;
    target.level = null;
    target.et_content = null;
    target.counts = null;
    target.roomRatingbar = null;
  }
}
