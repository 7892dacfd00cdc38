/*
 * Binds the completion screen's two TextViews, complete and tv, from source into the target and
 * clears them again on reset; a missing id or a view of the wrong type fails during inject.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.personalinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;

public class UpdateTelCompleteActivity$$ViewInjector<T extends UpdateTelCompleteActivity>
    implements ButterKnife.Injector<T>
{

  public UpdateTelCompleteActivity$$ViewInjector()
  {
  }

  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    View view;
    view = (View) finder.findRequiredView(source, R.id.complete, "field 'complete'");
    target.complete = (TextView) finder.castView(view, R.id.complete, "field 'complete'");
    view = (View) finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = (TextView) finder.castView(view, R.id.tv, "field 'tv'");
  }

  @Override
  public void reset(T target) {
    target.complete = null;
    target.tv = null;
  }
}
