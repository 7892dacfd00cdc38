/*
 * Binds HistoryCourseActivity's list, pull-to-refresh layout, title bar and empty-state image from
 * the inflated layout into the activity's fields by id. ButterKnife.inject in the activity runs
 * it, and reset clears the same four fields.
 */
package com.application.classroom0523.android53classroom.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

public class HistoryCourseActivity$$ViewInjector<T extends com.application.classroom0523.android53classroom.activity.HistoryCourseActivity>
        implements ButterKnife.Injector<T> {

    /**
     * Each view is looked up with findRequiredView and then type-checked with castView. A missing
     * id or a view of the wrong type makes injection fail with a message naming the field, so the
     * layout must keep all four ids with these types.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.mySwipeRefreshLayout, "field 'mySwipeRefreshLayout'");
        target.mySwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.mySwipeRefreshLayout, "field 'mySwipeRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
        target.titleBar = (MyTitleBar) finder.castView(view, R.id.titleBar, "field 'titleBar'");
        view = (View) finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.emptyView = (ImageView) finder.castView(view, R.id.emptyView, "field 'emptyView'");
    }

    /**
     * Clears the four view references so the activity no longer holds them.
     */
    @Override public void reset(T target) {
        target.recyclerView = null;
        target.mySwipeRefreshLayout = null;
        target.titleBar = null;
        target.emptyView = null;
    }
}
