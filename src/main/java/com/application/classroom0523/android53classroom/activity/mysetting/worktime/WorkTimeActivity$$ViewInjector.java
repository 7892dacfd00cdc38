/*
 * Binds WorkTimeActivity's five view fields to their layout ids and clears them again. inject
 * finds each id in source with findRequiredView, which fails with the field's name if the view is
 * absent, and then castView casts it to the field's type. reset sets the same five fields to null,
 * so the activity keeps no views after unbinding.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.worktime;

import android.view.View;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;

public class WorkTimeActivity$$ViewInjector<T extends WorkTimeActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_start_time, "field 'begin'");
        target.begin = finder.castView(view, R.id.tv_start_time, "field 'begin'");
        view = finder.findRequiredView(source, R.id.tv_end_time, "field 'end'");
        target.end = finder.castView(view, R.id.tv_end_time, "field 'end'");
        view = finder.findRequiredView(source, R.id.rel2, "field 'rel2'");
        target.rel2 = finder.castView(view, R.id.rel2, "field 'rel2'");
        view = finder.findRequiredView(source, R.id.rel1, "field 'rel1'");
        target.rel1 = finder.castView(view, R.id.rel1, "field 'rel1'");
        view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    }

    /**
     * Must clear exactly the fields that inject sets, so a field added to one method belongs in
     * both.
     */
    @Override public void reset(T target) {
        target.begin = null;
        target.end = null;
        target.rel2 = null;
        target.rel1 = null;
        target.titleBar = null;
    }
}
