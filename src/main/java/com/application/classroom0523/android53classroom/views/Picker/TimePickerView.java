package com.application.classroom0523.android53classroom.views.Picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.adapter.PickerAdapter.NumericWheelAdapter;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker that rises from the bottom of the screen with a wheel for each field of its
 * Type. "确定" hands the chosen date to the OnTimeSelectListener, "至今" (shown after
 * setVisible(true)) calls its setNow, and "取消" only closes the picker.
 */
public class TimePickerView {

    /**
     * The fields the picker asks for. YEAR_MONTH: a year wheel and a month wheel; the date
     * reported is the first day of that month.
     */
    public enum Type {
        YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);

        /** The user chose "至今" (up to now) instead of a date. */
        void setNow();
    }

    private final Dialog dialog;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final TextView nowButton;
    private OnTimeSelectListener timeSelectListener;

    private int startYear;
    private int endYear;
    private final Calendar time = Calendar.getInstance();

    public TimePickerView(Context context, Type type) {
        startYear = time.get(Calendar.YEAR) - 100;
        endYear = time.get(Calendar.YEAR) + 100;
        View view = LayoutInflater.from(context).inflate(R.layout.picker_time, null);
        yearWheel = (WheelView) view.findViewById(R.id.picker_year);
        monthWheel = (WheelView) view.findViewById(R.id.picker_month);
        nowButton = (TextView) view.findViewById(R.id.picker_now);
        yearWheel.setLabel("年");
        monthWheel.setLabel("月");
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));

        view.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.picker_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeSelectListener != null) {
                    timeSelectListener.onTimeSelect(getSelectedDate());
                }
                dismiss();
            }
        });
        nowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeSelectListener != null) {
                    timeSelectListener.setNow();
                }
                dismiss();
            }
        });

        dialog = new Dialog(context, R.style.picker_dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.popwindow_bottom_anim);
        }
    }

    /** The years offered, both included. */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /** The date the wheels start at; a year outside the range starts at the nearest end. */
    public void setTime(Date date) {
        time.setTime(date == null ? new Date() : date);
    }

    public void setCyclic(boolean cyclic) {
        yearWheel.setCyclic(cyclic);
        monthWheel.setCyclic(cyclic);
    }

    /** Whether a tap beside the picker (or the back key) closes it. */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    /** Shows or hides the "至今" choice. */
    public void setVisible(boolean visible) {
        nowButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.timeSelectListener = listener;
    }

    public void show() {
        yearWheel.setAdapter(new NumericWheelAdapter(startYear, endYear));
        int year = Math.max(startYear, Math.min(endYear, time.get(Calendar.YEAR)));
        yearWheel.setCurrentItem(year - startYear);
        monthWheel.setCurrentItem(time.get(Calendar.MONTH));
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private Date getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        return calendar.getTime();
    }
}
