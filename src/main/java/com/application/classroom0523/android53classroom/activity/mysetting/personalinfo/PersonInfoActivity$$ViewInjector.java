/*
 * Binds the nine view fields of PersonInfoActivity to views in its inflated layout, and later
 * clears them. inject looks up each view by id through the finder, casts it to the field's
 * declared type and assigns it. reset nulls the same nine fields. inject must run after the layout
 * is set, because every lookup is required.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.personalinfo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.makeramen.roundedimageview.RoundedImageView;

public class PersonInfoActivity$$ViewInjector<T extends PersonInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A required lookup fails when the id is absent from source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.userpic, "field 'userpic'");
    target.userpic = finder.castView(view, R.id.userpic, "field 'userpic'");
    // Field names do not follow the ids: item2value fills nickname_value, item3value fills
    // phone_value, and item4value fills authentication_value.
    view = finder.findRequiredView(source, R.id.item2value, "field 'nickname_value'");
    target.nickname_value = finder.castView(view, R.id.item2value, "field 'nickname_value'");
    view = finder.findRequiredView(source, R.id.item3value, "field 'phone_value'");
    target.phone_value = finder.castView(view, R.id.item3value, "field 'phone_value'");
    view = finder.findRequiredView(source, R.id.item4value, "field 'authentication_value'");
    target.authentication_value = finder.castView(view, R.id.item4value, "field 'authentication_value'");
    view = finder.findRequiredView(source, R.id.headPhoto, "field 'headPhoto'");
    target.headPhoto = finder.castView(view, R.id.headPhoto, "field 'headPhoto'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.authentication, "field 'authentication'");
    target.authentication = finder.castView(view, R.id.authentication, "field 'authentication'");
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
  }

  /**
   * Drops the view references so the target no longer holds its views.
   */
  @Override public void reset(T target) {
    target.userpic = null;
    target.nickname_value = null;
    target.phone_value = null;
    target.authentication_value = null;
    target.headPhoto = null;
    target.nickname = null;
    target.phone = null;
    target.authentication = null;
    target.titleBar = null;
  }
}
