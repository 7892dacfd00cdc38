/*
 * Binds the six views Published1Activity uses: inject finds each one by id in source through the
 * Finder, casts it to the field's declared type and stores it on the target, and reset sets those
 * same fields back to null.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

public class Published1Activity$$ViewInjector<T extends Published1Activity>
implements ButterKnife.Injector<T>
{

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source)
    {
        // findRequiredView and castView raise an error quoting the description string when the id
        // is missing from the layout or holds a view of another type, so the layout must keep all
        // six ids with matching view types.
        View titleBarView = (View)finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
        target.titleBar = ((MyTitleBar)finder.castView(titleBarView, R.id.titleBar, "field 'titleBar'"));
        View courseNameView = (View)finder.findRequiredView(source, R.id.tv_courseName, "field 'tvCourseName'");
        target.tvCourseName = ((TextView)finder.castView(courseNameView, R.id.tv_courseName, "field 'tvCourseName'"));
        View recyclerView = (View)finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = ((RecyclerView)finder.castView(recyclerView, R.id.recycler_view, "field 'recyclerView'"));
        View textView = (View)finder.findRequiredView(source, R.id.textView, "field 'textView'");
        target.textView = ((TextView)finder.castView(textView, R.id.textView, "field 'textView'"));
        View commitView = (View)finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
        target.btnCommit = ((Button)finder.castView(commitView, R.id.btn_commit, "field 'btnCommit'"));
        View scrollView = (View)finder.findRequiredView(source, R.id.nestedSV, "field 'nestedSV'");
        target.nestedSV = ((NestedScrollView)finder.castView(scrollView, R.id.nestedSV, "field 'nestedSV'"));
    }

    @Override
    public void reset(T target)
    {
        // Clears the same six fields that inject set; a field added to inject needs a matching
        // line here so the activity stops holding that view.
        target.titleBar = null;
        target.tvCourseName = null;
        target.recyclerView = null;
        target.textView = null;
        target.btnCommit = null;
        target.nestedSV = null;
    }
}
