/*
 * Binds the four views ListFiledActivity needs from its inflated layout: inject looks each one up
 * by id in source through the Finder, casts it to the field's type and assigns it to the target,
 * and reset clears the same four fields so the activity no longer holds those views.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

public class ListFiledActivity$$ViewInjector<T extends ListFiledActivity>
implements ButterKnife.Injector<T>
{

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source)
    {
        // A missing id, or a view of another type under that id, stops injection with an error
        // that quotes the description string, here naming recycler_view.
        View recyclerView = (View)finder.findRequiredView(source, R.id.choose_recycleview, "field 'recycler_view'");
        target.recycler_view = ((RecyclerView)finder.castView(recyclerView, R.id.choose_recycleview, "field 'recycler_view'"));
        View titleBarView = (View)finder.findRequiredView(source, R.id.mytitlebar, "field 'mytitlebar'");
        target.mytitlebar = ((MyTitleBar)finder.castView(titleBarView, R.id.mytitlebar, "field 'mytitlebar'"));
        View emptyView = (View)finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.emptyView = ((ImageView)finder.castView(emptyView, R.id.emptyView, "field 'emptyView'"));
        View quedingView = (View)finder.findRequiredView(source, R.id.queding, "field 'queding'");
        target.queding = ((TextView)finder.castView(quedingView, R.id.queding, "field 'queding'"));
    }

    @Override
    public void reset(T target)
    {
        // Must null exactly the fields that inject assigned; a field added to inject needs a
        // matching line here.
        target.recycler_view = null;
        target.mytitlebar = null;
        target.emptyView = null;
        target.queding = null;
    }
}
