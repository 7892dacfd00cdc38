/*
 * Binds the eight views ChooseTimeActivity uses from its layout into that activity's fields: the
 * calendar, the month label, the two arrow images, the back and confirm texts, the slot list and
 * its empty-state text. It nulls them again on reset. Every lookup is required: a missing ID, or a
 * view of a different type than its field, fails the inject call with the field name in the
 * message.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class ChooseTimeActivity$$ViewInjector<T extends com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse.ChooseTimeActivity> implements ButterKnife.Injector<T> {
    /**
     * The activity reads these fields in onCreate right after inject, so every one must be set
     * before this returns.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'");
        target.calendarView = finder.castView(view, R.id.calendarView, "field 'calendarView'");
        view = finder.findRequiredView(source, R.id.timetv, "field 'timetv'");
        target.timetv = finder.castView(view, R.id.timetv, "field 'timetv'");
        view = finder.findRequiredView(source, R.id.previous, "field 'previous'");
        target.previous = finder.castView(view, R.id.previous, "field 'previous'");
        view = finder.findRequiredView(source, R.id.next, "field 'next'");
        target.next = finder.castView(view, R.id.next, "field 'next'");
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.comfirm, "field 'comfirm'");
        target.comfirm = finder.castView(view, R.id.comfirm, "field 'comfirm'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
    }

    /**
     * Clears the same eight fields that inject sets; keep both lists matching.
     */
    @Override public void reset(T target) {
        target.calendarView = null;
        target.timetv = null;
        target.previous = null;
        target.next = null;
        target.back = null;
        target.comfirm = null;
        target.listview = null;
        target.emptyView = null;
    }
}
