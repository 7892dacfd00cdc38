/*
 * Looks up the title bar and the expandable list by id in source and assigns them to the
 * activity's matching fields. The activity calls ButterKnife.inject(this) after setContentView, so
 * both ids must already be in the inflated layout; reset sets both fields back to null.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

public class CourseManageActivity$$ViewInjector<T extends com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse.CourseManageActivity> extends Object implements butterknife.ButterKnife.Injector<T> {
	/**
	 * Each description string names the field in the error findRequiredView raises when that id is
	 * missing from the layout.
	 */
	@Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.mytitlebar, "field 'mytitlebar'");
		target.mytitlebar = finder.castView(view, R.id.mytitlebar, "field 'mytitlebar'");
		view = finder.findRequiredView(source, R.id.expandablelistview, "field 'expandablelistview'");
		target.expandablelistview = finder.castView(view, R.id.expandablelistview, "field 'expandablelistview'");
	}

	@Override public void reset(T target) {
		target.mytitlebar = null;
		target.expandablelistview = null;
	}
}
