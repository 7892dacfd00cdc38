/*
 * Binds the two row layouts and the title bar of StartCoureMainActivity: inject finds each view by
 * id in source, casts it and assigns it to the target's field, and reset nulls those three fields.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

public class StartCoureMainActivity$$ViewInjector<T extends StartCoureMainActivity>
implements ButterKnife.Injector<T>
{

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source)
    {
        // Each lookup fails with an error naming the field when its id is missing or its view is
        // not of the cast type.
        View item1View = (View)finder.findRequiredView(source, R.id.item1, "field 'item1'");
        target.item1 = ((RelativeLayout)finder.castView(item1View, R.id.item1, "field 'item1'"));
        View item2View = (View)finder.findRequiredView(source, R.id.item2, "field 'item2'");
        target.item2 = ((RelativeLayout)finder.castView(item2View, R.id.item2, "field 'item2'"));
        View titleBarView = (View)finder.findRequiredView(source, R.id.mytitlebar, "field 'mytitlebar'");
        target.mytitlebar = ((MyTitleBar)finder.castView(titleBarView, R.id.mytitlebar, "field 'mytitlebar'"));
    }

    @Override
    public void reset(T target)
    {
        target.item1 = null;
        target.item2 = null;
        target.mytitlebar = null;
    }
}
