/*
 * Binds the eight views that AuthResultActivity reads and writes, and releases them again. inject
 * looks up each view by id in the given source, casts it to the type of the matching field and
 * stores it on the target. reset sets the same eight fields back to null. The activity reaches
 * this binding through ButterKnife.inject after setContentView, so every id must exist in the
 * layout set there.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.personalinfo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

public class AuthResultActivity$$ViewInjector<T extends com.application.classroom0523.android53classroom.activity.mysetting.personalinfo.AuthResultActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails with the quoted field text in its message when its id is
   * absent, so a layout missing any of these views stops binding at that view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.card, "field 'card'");
    target.card = finder.castView(view, R.id.card, "field 'card'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.reason, "field 'reason'");
    target.reason = finder.castView(view, R.id.reason, "field 'reason'");
    view = finder.findRequiredView(source, R.id.item5rel, "field 'item5rel'");
    target.item5rel = finder.castView(view, R.id.item5rel, "field 'item5rel'");
    view = finder.findRequiredView(source, R.id.shenqing, "field 'shenqing'");
    target.shenqing = finder.castView(view, R.id.shenqing, "field 'shenqing'");
    view = finder.findRequiredView(source, R.id.authtv, "field 'authtv'");
    target.authtv = finder.castView(view, R.id.authtv, "field 'authtv'");
  }

  /**
   * Once the fields are cleared the target holds no references to the views, and any later use of
   * them sees null.
   */
  @Override public void reset(T target) {
    target.titleBar = null;
    target.name = null;
    target.card = null;
    target.time = null;
    target.reason = null;
    target.item5rel = null;
    target.shenqing = null;
    target.authtv = null;
  }
}
