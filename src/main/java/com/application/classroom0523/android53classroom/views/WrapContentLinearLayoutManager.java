package com.application.classroom0523.android53classroom.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * A LinearLayoutManager that survives the RecyclerView's "Inconsistency detected" error. The
 * course list changes its data and sends range notifications that don't match the change (for
 * example notifyItemRangeChanged before addAll); the layout pass then throws
 * IndexOutOfBoundsException, which this class logs instead of crashing: the full notify that
 * follows lays the list out again.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("WrapContentLinearLayout", "layout skipped after an inconsistent notify", e);
        }
    }
}
