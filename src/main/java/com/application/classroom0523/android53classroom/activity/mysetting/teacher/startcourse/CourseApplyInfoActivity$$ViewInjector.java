/*
 * Connects the course-apply screen's ten views to the matching fields of a
 * CourseApplyInfoActivity, and clears those fields again. inject looks up each id in the source
 * and casts it to the field's type. reset sets the same fields back to null. The activity only
 * relies on these fields after its onCreate has called ButterKnife.inject.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.widget.MyListview;

/**
 * Takes the target's type as a parameter, so one injector also serves subclasses of
 * CourseApplyInfoActivity.
 */
public class CourseApplyInfoActivity$$ViewInjector<T extends CourseApplyInfoActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.ke_content, "field 'keContent'");
        target.keContent = finder.castView(view, R.id.ke_content, "field 'keContent'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.mytitlebar, "field 'mytitlebar'");
        target.mytitlebar = finder.castView(view, R.id.mytitlebar, "field 'mytitlebar'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.choosetime, "field 'choosetime'");
        target.choosetime = finder.castView(view, R.id.choosetime, "field 'choosetime'");
        view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
        target.submit = finder.castView(view, R.id.submit, "field 'submit'");
        view = finder.findRequiredView(source, R.id.chooseitem2, "field 'chooseitem2'");
        target.chooseitem2 = finder.castView(view, R.id.chooseitem2, "field 'chooseitem2'");
        view = finder.findRequiredView(source, R.id.placename, "field 'placename'");
        target.placename = finder.castView(view, R.id.placename, "field 'placename'");
        view = finder.findRequiredView(source, R.id.moneyet, "field 'moneyet'");
        target.moneyet = finder.castView(view, R.id.moneyet, "field 'moneyet'");
    }

    @Override
    public void reset(T target) {
        target.listview = null;
        target.keContent = null;
        target.time = null;
        target.mytitlebar = null;
        target.scrollView = null;
        target.choosetime = null;
        target.submit = null;
        target.chooseitem2 = null;
        target.placename = null;
        target.moneyet = null;
    }
}
