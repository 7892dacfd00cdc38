/*
 * Binds the ten view fields of TeacherInfoActivity to their views by resource id and later clears
 * them. inject looks up each id through the ButterKnife Finder in the given source, casts the view
 * to the field's type and assigns it. The quoted field name is the description the Finder reports
 * when a lookup or cast fails. reset sets each of those fields back to null, so the activity must
 * not use them again until inject runs.
 */
package com.application.classroom0523.android53classroom.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.makeramen.roundedimageview.RoundedImageView;

public class TeacherInfoActivity$$ViewInjector<T extends TeacherInfoActivity> implements ButterKnife.Injector<T> {
	/**
	 * Each id is resolved independently and the local view variable is reused, so the order of the
	 * pairs does not affect the result.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.titleBar, "field 'title'");
		target.title = finder.castView(view, R.id.titleBar, "field 'title'");
		view = finder.findRequiredView(source, R.id.round_imageView, "field 'round_imageView'");
		target.round_imageView = finder.castView(view, R.id.round_imageView, "field 'round_imageView'");
		view = finder.findRequiredView(source, R.id.lecturer_name, "field 'lecturer_name'");
		target.lecturer_name = finder.castView(view, R.id.lecturer_name, "field 'lecturer_name'");
		view = finder.findRequiredView(source, R.id.tv_specialty, "field 'tv_specialty'");
		target.tv_specialty = finder.castView(view, R.id.tv_specialty, "field 'tv_specialty'");
		view = finder.findRequiredView(source, R.id.tv_unit, "field 'tv_unit'");
		target.tv_unit = finder.castView(view, R.id.tv_unit, "field 'tv_unit'");
		view = finder.findRequiredView(source, R.id.tv_experience, "field 'tv_experience'");
		target.tv_experience = finder.castView(view, R.id.tv_experience, "field 'tv_experience'");
		view = finder.findRequiredView(source, R.id.tv_residence, "field 'tv_residence'");
		target.tv_residence = finder.castView(view, R.id.tv_residence, "field 'tv_residence'");
		view = finder.findRequiredView(source, R.id.tv_introduce, "field 'tv_introduce'");
		target.tv_introduce = finder.castView(view, R.id.tv_introduce, "field 'tv_introduce'");
		view = finder.findRequiredView(source, R.id.rv_course, "field 'rv_course'");
		target.rv_course = finder.castView(view, R.id.rv_course, "field 'rv_course'");
		view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
		target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
	}

	/**
	 * Clears exactly the fields inject assigns, in the same order.
	 */
	@Override public void reset(T target) {
		target.title = null;
		target.round_imageView = null;
		target.lecturer_name = null;
		target.tv_specialty = null;
		target.tv_unit = null;
		target.tv_experience = null;
		target.tv_residence = null;
		target.tv_introduce = null;
		target.rv_course = null;
		target.emptyView = null;
	}
}
