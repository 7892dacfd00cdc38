package com.application.classroom0523.android53classroom.views.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.adapter.MyCurriculumRecyclerViewAdapter;
import com.application.classroom0523.android53classroom.model.CalendarDayNumber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The days of one month for the schedule header's 7-column grid (MyGridView), weeks starting on
 * Sunday. Days of the neighbouring months fill the first and last week in grey. Days that the
 * map (day of month, as the schedule status request gives it, e.g. "05", to status) names get a
 * dot by their status: "2" (the day's courses are over) grey, any other coloured; today's number
 * is green; a tap on a day of the month marks it and asks the callback for that day's courses
 * with the date as "yyyy-MM-dd".
 */
public class CalendarAdapter extends BaseAdapter {

    private final Context context;
    private final Resources resources;
    private final int year;
    /** 1..12 */
    private final int month;
    /** The cells in grid order; only the days of the shown month are selectable. */
    private final List<CalendarDayNumber> days = new ArrayList<>();
    private final List<Boolean> inMonth = new ArrayList<>();
    private final int todayPosition;
    private MyCurriculumRecyclerViewAdapter.MyCurriculumCallBack callBack;
    private Map<String, String> map;

    /**
     * Shows the month jumpYear years and jumpMonth months away from year_c/month_c (month 1..12);
     * day_c, when it is a day of that month, starts selected.
     */
    public CalendarAdapter(Context context, Resources rs, int jumpMonth, int jumpYear, int year_c, int month_c, int day_c) {
        this.context = context;
        this.resources = rs;
        int monthIndex = (year_c + jumpYear) * 12 + (month_c - 1) + jumpMonth;
        this.year = monthIndex / 12;
        this.month = monthIndex % 12 + 1;

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int leading = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.MONTH, -1);
        int daysInPrevious = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int cells = (leading + daysInMonth + 6) / 7 * 7;
        for (int i = 0; i < cells; i++) {
            CalendarDayNumber day = new CalendarDayNumber();
            int dayOfMonth = i - leading + 1;
            boolean current = dayOfMonth >= 1 && dayOfMonth <= daysInMonth;
            if (current) {
                day.setDayNumber(String.valueOf(dayOfMonth));
                day.setSelectTvChangeColorPostion(dayOfMonth == day_c);
            } else if (dayOfMonth < 1) {
                day.setDayNumber(String.valueOf(daysInPrevious + dayOfMonth));
            } else {
                day.setDayNumber(String.valueOf(dayOfMonth - daysInMonth));
            }
            days.add(day);
            inMonth.add(current);
        }

        Calendar today = Calendar.getInstance();
        if (today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month - 1) {
            todayPosition = leading + today.get(Calendar.DAY_OF_MONTH) - 1;
        } else {
            todayPosition = -1;
        }
    }

    public void setCallBack(MyCurriculumRecyclerViewAdapter.MyCurriculumCallBack callBack) {
        this.callBack = callBack;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The map's status of the day, null when the day has no courses. */
    private String status(String dayNumber) {
        if (map == null) {
            return null;
        }
        String padded = dayNumber.length() == 1 ? "0" + dayNumber : dayNumber;
        return map.containsKey(padded) ? map.get(padded) : map.get(dayNumber);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_day_item, parent, false);
        }
        TextView dayText = (TextView) convertView.findViewById(R.id.calendar_day);
        View mark = convertView.findViewById(R.id.calendar_mark);
        final CalendarDayNumber day = days.get(position);
        dayText.setText(day.getDayNumber());

        if (!inMonth.get(position)) {
            dayText.setTextColor(resources.getColor(R.color.widget_text_light));
            dayText.setBackgroundResource(0);
            mark.setVisibility(View.INVISIBLE);
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
            return convertView;
        }

        if (day.isSelectTvChangeColorPostion()) {
            dayText.setBackgroundResource(R.drawable.calendar_day_selected);
            dayText.setTextColor(Color.WHITE);
        } else {
            dayText.setBackgroundResource(0);
            dayText.setTextColor(resources.getColor(position == todayPosition
                    ? R.color.widget_accent : R.color.widget_text_dark));
        }
        String status = status(day.getDayNumber());
        mark.setVisibility(status != null ? View.VISIBLE : View.INVISIBLE);
        mark.setBackgroundResource("2".equals(status) ? R.drawable.calendar_day_mark_over : R.drawable.calendar_day_mark);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CalendarDayNumber other : days) {
                    other.setSelectTvChangeColorPostion(false);
                }
                day.setSelectTvChangeColorPostion(true);
                notifyDataSetChanged();
                if (callBack != null) {
                    callBack.refreshCourseByDay(String.format(Locale.US, "%04d-%02d-%02d", year, month,
                            Integer.parseInt(day.getDayNumber())));
                }
            }
        });
        return convertView;
    }
}
