/*
 * Formats millisecond timestamps as Chinese labels that get shorter the closer they are to today,
 * writing them into a TextView or returning them. The single instance owns one SimpleDateFormat.
 * Each private label helper resets its pattern with setTimePattern and then formats with it, so
 * that pair must stay in order. setTimeTextViewdate also compares a timestamp with the one before
 * it and leaves the view untouched when both fall in the same hour of the same day less than ten
 * minutes apart. The static helpers cut fixed positions out of "yyyy-MM-dd HH:mm:ss"-style
 * strings.
 */
package com.application.classroom0523.android53classroom.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 计时时间帮助类
 */
public class TimerHelper {
    public static final String Time_HHmm = "HH:mm";
    public static final String Time_MMDD_HHmm = "MM月dd日 HH:mm";
    public static final String Time_YYYY_MMDD_HHmm = "yyyy年MM月dd日 HH:mm";
    /**
     * Starts with an empty pattern. The helpers always apply a real pattern before formatting.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
    private static Context context;
    private static final int intervalMinute = 10;
    private static TimerHelper timerHelper;

    private static final String TAG = "TimerHelper";

    private TimerHelper() {

    }

    /**
     * Lazily creates the single instance. Every call replaces the static context with the argument
     * it is given.
     */
    public static TimerHelper getInstance(Context mContext) {
        if (timerHelper == null)
            timerHelper = new TimerHelper();
        context = mContext;
        return timerHelper;
    }

    /**
     * Turns "yyyy-MM-dd" into "MM月dd日" and returns an empty string if parsing fails.
     */
    public static String handleDateString(String calendar) {
        String result = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date = sdf.parse(calendar);
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日");
            result = sdf1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String handleTimeString(String startTime, String endTime) {
        String result = "";
        // Characters 11 to 16 hold HH:mm in "yyyy-MM-dd HH:mm:ss", so start "…09:30:00" and end
        // "…11:00:00" give "09:30-11:00". Strings shorter than 16 characters throw.
        result += startTime.substring(11, 16);
        result += ("-" + endTime.substring(11, 16));
        return result;
    }
public static String handleTimeString(String startTime) {
        String result = "";
        result += startTime.substring(11, 16);
        return result;
    }
    private void setTimePattern(String timePattern) {
        sdf.applyPattern(timePattern);
    }

    private String setTimeData(long date) {

        return sdf.format(date);
    }

    private Calendar getCalendar(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(date));
        return cal;
    }

    /**
     * Returns true and shows a label whenever the two timestamps differ in year, month or day. On
     * the same day, a change of hour shows a label, and within one hour only a gap of ten minutes
     * or more does. For example, 14:05 followed by 14:14 returns false, while 14:15 shows "today"
     * plus the time if that day is today.
     */
    public boolean setTimeTextViewdate(long lastdate, long date, TextView view) {
        // Time.month is zero-based like Calendar.MONTH and monthDay is one-based like
        // DAY_OF_MONTH, so isSameDay can compare the fields directly.
        android.text.format.Time time = new android.text.format.Time();
        time.setToNow();
        Calendar lastCal = getCalendar(lastdate);
        Calendar cal = getCalendar(date);
        if (lastCal.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            if (lastCal.get(Calendar.MONTH) == cal.get(Calendar.MONTH)) {
                if (lastCal.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH)) {
                    if (isSameDay(time, cal)) {
                        if (!isInSameHour(cal, lastCal)) {
                            return sameDay(cal, date, view);
                        } else {
                            if (isPassTenMinute(cal, lastCal)) {
                                return sameDay(cal, date, view);
                            }
                        }
                    } else {
                        if (!isInSameHour(cal, lastCal)) {
                            return differentDay(date, view);
                        } else {
                            if (isPassTenMinute(cal, lastCal)) {
                                return differentDay(date, view);
                            }
                        }
                    }
                    // Reached only when both timestamps share the same hour and are less than ten
                    // minutes apart, so the view keeps its current state.
                    return false;
                } else {
                    if (isSameDay(time, cal)) {
                        return sameDay(cal, date, view);
                    } else {
                        return differentDay(date, view);
                    }
                }
            } else {
                return differentMonth(date, view);
            }

        } else {
            return differentYear(date, view);
        }
    }

    private boolean isSameDay(android.text.format.Time nowTime, Calendar cal) {
        return nowTime.year == cal.get(Calendar.YEAR) && nowTime.month == cal.get(Calendar.MONTH) && nowTime.monthDay == cal.get(Calendar.DAY_OF_MONTH);
    }

    private boolean isInSameHour(Calendar cal, Calendar lastCal) {
        return cal.get(Calendar.HOUR_OF_DAY) == lastCal.get(Calendar.HOUR_OF_DAY);
    }

    private boolean isPassTenMinute(Calendar cal, Calendar lastCal) {
        // Only minutes are compared, which is enough because callers check the hour first. 14:05
        // needs a minute of at least 15.
        return cal.get(Calendar.MINUTE) >= lastCal.get(Calendar.MINUTE) + intervalMinute;
    }

    /**
     * Compares a single timestamp with the current date and always sets the view and returns true.
     */
    public boolean setTimeViewdate(long date, TextView view) {
        android.text.format.Time time = new android.text.format.Time();
        time.setToNow();
        Calendar cal = getCalendar(date);
        if (time.year == cal.get(Calendar.YEAR)) {
            if (time.month == cal.get(Calendar.MONTH)) {
                if (time.monthDay == cal.get(Calendar.DAY_OF_MONTH)) {
                    return sameDay(cal, date, view);
                } else {
                    return differentDay(date, view);

                }
            } else {
                return differentMonth(date, view);
            }
        } else {
            return differentYear(date, view);
        }
    }

    private boolean differentYear(long date, TextView view) {
        setTimePattern(Time_YYYY_MMDD_HHmm);
        view.setVisibility(View.VISIBLE);
        view.setText(setTimeData(date));
        return true;
    }

    private String differentYear(long date) {
          setTimePattern(Time_YYYY_MMDD_HHmm);
        return setTimeData(date);
    }

    private boolean differentMonth(long date, TextView view) {
        setTimePattern(Time_MMDD_HHmm);
        view.setVisibility(View.VISIBLE);
        view.setText(setTimeData(date));
        return true;
    }

    private String differentMonth(long date) {
        setTimePattern(Time_MMDD_HHmm);
       return setTimeData(date);
    }

    private boolean differentDay(long date, TextView view) {
        // Other days in the current month use the same pattern as other months, so only today and
        // other years are labelled differently.
        setTimePattern(Time_MMDD_HHmm);
        view.setVisibility(View.VISIBLE);
        view.setText(setTimeData(date));
        return true;
    }

    private String differentDay(long date) {
          setTimePattern(Time_MMDD_HHmm);
        return setTimeData(date);
    }

    private boolean sameDay(Calendar cal, long date, TextView view) {
        setTimePattern(Time_HHmm);
        view.setVisibility(View.VISIBLE);
        // The prefix has no space here, while the String overload puts a space after it.
        view.setText("今天" + setTimeData(date));
      return true;
    }

    private String sameDay(Calendar cal, long date) {
         setTimePattern(Time_HHmm);
        return "今天 " + setTimeData(date);
    }

    /**
     * Makes the same year, month and day decision as the TextView overload, but returns the label
     * instead of setting a view.
     */
    public String setTimeViewdate(long date) {
        android.text.format.Time time = new android.text.format.Time();
        time.setToNow();
        Calendar cal = getCalendar(date);
        if (time.year == cal.get(Calendar.YEAR)) {
            if (time.month == cal.get(Calendar.MONTH))
                if (time.monthDay == cal.get(Calendar.DAY_OF_MONTH)) {
                    return sameDay(cal, date);
                } else {
                    return differentDay(date);
                }
            else {
                return differentMonth(date);
            }
        } else {
            return differentYear(date);
        }
    }
}
