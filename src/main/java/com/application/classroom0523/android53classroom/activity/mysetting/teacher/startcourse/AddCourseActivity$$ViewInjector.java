/*
 * Looks up each view an AddCourseActivity needs by its layout ID, stores it in the matching field
 * of that activity, and clears those fields again on reset. inject works on whatever lookup source
 * the Finder is given. Each ID must exist there, and its view must be castable to the field's
 * type, or the lookup fails with the quoted field name in its message. reset nulls the same nine
 * fields, so the two methods must be kept in step when a field is added or removed.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

public class AddCourseActivity$$ViewInjector<T extends com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse.AddCourseActivity> implements ButterKnife.Injector<T> {
    /**
     * Each view is found with findRequiredView and then cast to the field's declared type. The
     * description string names the field, so a missing or wrong-typed view can be traced back to
     * it.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.tv_courseName, "field 'tvCourseName'");
        target.tvCourseName = finder.castView(view, R.id.tv_courseName, "field 'tvCourseName'");
        view = finder.findRequiredView(source, R.id.title_content, "field 'titleContent'");
        target.titleContent = finder.castView(view, R.id.title_content, "field 'titleContent'");
        view = finder.findRequiredView(source, R.id.tv_introduce, "field 'tvIntroduce'");
        target.tvIntroduce = finder.castView(view, R.id.tv_introduce, "field 'tvIntroduce'");
        view = finder.findRequiredView(source, R.id.edt_content, "field 'edtContent'");
        target.edtContent = finder.castView(view, R.id.edt_content, "field 'edtContent'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
        view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
        target.rl = finder.castView(view, R.id.rl, "field 'rl'");
        view = finder.findRequiredView(source, R.id.tv_fix, "field 'tvFix'");
        target.tvFix = finder.castView(view, R.id.tv_fix, "field 'tvFix'");
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
        target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    }

    /**
     * Drops every view reference set by inject, so the activity no longer holds its views.
     */
    @Override public void reset(T target) {
        target.titleBar = null;
        target.tvCourseName = null;
        target.titleContent = null;
        target.tvIntroduce = null;
        target.edtContent = null;
        target.tvNum = null;
        target.rl = null;
        target.tvFix = null;
        target.btnCommit = null;
    }
}
