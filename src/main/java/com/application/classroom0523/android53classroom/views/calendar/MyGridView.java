package com.application.classroom0523.android53classroom.views.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The month grid of the schedule header: a GridView as tall as all its rows, since it sits in a
 * RecyclerView row where a plain GridView would show one row only.
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
