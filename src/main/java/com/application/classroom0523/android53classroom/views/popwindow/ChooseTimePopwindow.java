/*
 * Builds a bottom pop-up from the picker_time layout whose two WheelViews are filled and
 * positioned once in the constructor. The submit listener reads both wheels' current items and
 * turns them back into a year and a 1-based month before dismissing, while cancel only dismisses.
 * The code treats each wheel's item index as an offset from its adapter's first value, so the
 * conversions at setup and at submit must stay in step with the adapter ranges.
 */
package com.application.classroom0523.android53classroom.views.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.adapter.PickerAdapter.NumericWheelAdapter;
import com.application.classroom0523.android53classroom.views.Picker.WheelView;

import java.util.Calendar;

/**
 * Bottom pop-up with a year wheel (the last 20 years) and a month wheel, starting at the current
 * month; "确定" reports the pair to the PickDateChange it was made with, month 1..12.
 */
public class ChooseTimePopwindow extends PopupWindow {

    public interface PickDateChange {
        void CallBackChange(int year, int month);
    }

    public ChooseTimePopwindow(Context context, final PickDateChange pickDateChange) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.picker_time, null);
        final WheelView yearWheel = (WheelView) view.findViewById(R.id.picker_year);
        final WheelView monthWheel = (WheelView) view.findViewById(R.id.picker_month);
        Calendar now = Calendar.getInstance();
        final int endYear = now.get(Calendar.YEAR);
        final int startYear = endYear - 20;
        yearWheel.setLabel("年");
        yearWheel.setAdapter(new NumericWheelAdapter(startYear, endYear));
        // Index endYear - startYear (20) selects the current year; e.g. in year Y the wheel starts
        // at Y-20, and startYear + 20 maps back to Y on submit.
        yearWheel.setCurrentItem(endYear - startYear);
        monthWheel.setLabel("月");
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        // Calendar.MONTH is 0-based, so it is already the index of the current month in the 1..12
        // adapter; e.g. March gives index 2, which shows 3.
        monthWheel.setCurrentItem(now.get(Calendar.MONTH));

        view.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.picker_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback, submit just dismisses like cancel.
                if (pickDateChange != null) {
                    // Inverse of the setup above: the year is startYear plus the year index, and
                    // the month is the month index plus 1.
                    pickDateChange.CallBackChange(startYear + yearWheel.getCurrentItem(),
                            monthWheel.getCurrentItem() + 1);
                }
                dismiss();
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with the background set below, a tap outside the pop-up dismisses it.
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popwindow_bottom_anim);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
