package com.application.classroom0523.android53classroom.views.seat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The project's own seat-grid view. SeatActivity only declares a field of this type (its seat
 * grid is the SeatTable library view), so the class offers just what a layout needs to hold it.
 */
public class SeatTableView extends View {

    public SeatTableView(Context context) {
        super(context);
    }

    public SeatTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
