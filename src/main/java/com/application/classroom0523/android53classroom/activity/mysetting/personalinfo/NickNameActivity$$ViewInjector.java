/*
 * Binds the four views that NickNameActivity uses: the clear icon, the cancel and save texts, and
 * the name input. inject finds each view by id in the source and casts it to its field's type,
 * failing with the quoted field text when an id is absent. reset nulls all four fields.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.personalinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;

public class NickNameActivity$$ViewInjector<T extends com.application.classroom0523.android53classroom.activity.mysetting.personalinfo.NickNameActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.clear, "field 'clear'");
    target.clear = finder.castView(view, R.id.clear, "field 'clear'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  /**
   * After reset the activity holds no view references, so these fields must not be used again
   * until inject runs.
   */
  @Override public void reset(T target) {
    target.clear = null;
    target.cancel = null;
    target.save = null;
    target.name = null;
  }
}
