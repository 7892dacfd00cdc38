/*
 * Reads the current year and month from the system clock and turns Unix timestamps in seconds,
 * passed as strings, into short Chinese labels. Each getter builds its own Calendar or
 * SimpleDateFormat, so calls share no state. formatDate measures the gap in seconds between now
 * and the timestamp, then picks a clock time, "yesterday", a weekday from dayOfWeek, or a short
 * date.
 */
package com.application.classroom0523.android53classroom.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Time {
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
    public static int getCurrentMonth() {
        // Calendar.MONTH counts from zero, so January returns 0, while getMonth formats "M" and
        // returns "1".
        return Calendar.getInstance().get(Calendar.MONTH);
    }
    public static String getDate() {
        // The month is zero-padded, so the third month gives the year digits followed by "03".
        SimpleDateFormat formatter= new SimpleDateFormat("yyyyMM");
        Date curDate= new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }
    public static String getMonth() {
        // "M" has no padding, so results run from "1" to "12".
        SimpleDateFormat   formatter   =   new   SimpleDateFormat( "M");
        Date   curDate   =   new   Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }
    public static String getMonth0() {
        SimpleDateFormat   formatter   =   new   SimpleDateFormat( "M");
        Date   curDate   =   new   Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }
    public static String getYear() {
        SimpleDateFormat   formatter   =   new   SimpleDateFormat( "yyyy");
        Date   curDate   =   new   Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    /**
     * 将秒级时间戳格式化为相对当前时间的描述
     **/
    public static String formatDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd");
        SimpleDateFormat sdfDay = new SimpleDateFormat("hh:mm");
        // Gap in seconds from the timestamp to now. A timestamp in the future gives a negative gap
        // and takes the first branch.
        long quot = new Date().getTime() / 1000 - Long.parseLong(time);
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date(Long.parseLong(time) * 1000));
        Calendar ca1 = Calendar.getInstance();
        ca1.setTime(new Date());
        if (quot < 24 * 3600) {
            // When the gap is under a day, an equal day-of-month means the same calendar day.
            // Otherwise the timestamp fell on the day before.
            if (ca.get(Calendar.DAY_OF_MONTH) == ca1.get(Calendar.DAY_OF_MONTH)) {
                // "hh" prints a 12-hour clock, so the prefix carries the half of the day: 13:05
                // becomes the afternoon prefix plus "01:05".
                if (new Date(Long.parseLong(time) * 1000).getHours() >= 12) {
                    time = "下午" + sdfDay.format(new Date(Long.parseLong(time) * 1000));
                } else {
                    time = "上午" + sdfDay.format(new Date(Long.parseLong(time) * 1000));
                }
            } else {
                time = "昨天";
            }
        } else if (quot > 24 * 3600 && quot < 2 * 24 * 3600) {
            time = "昨天";
        } else if (quot > 2 * 24 * 3600 && quot < 3 * 24 * 3600) {
            time = dayOfWeek(time);
        } else {
            // DateFormat.format accepts a Number as milliseconds, so the long is formatted
            // directly as "yy/MM/dd".
            time = sdf.format(Long.parseLong(time) * 1000);
        }
        return time;
    }

    /**
     * 根据秒级时间戳返回星期几
     **/
    public static String dayOfWeek(String time) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(Long.parseLong(time) * 1000));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the cases map each value to
        // its Chinese name.
        int dayForWeek = c.get(Calendar.DAY_OF_WEEK);
        String week = "";
        switch (dayForWeek) {
            case 1:
                week = "星期日";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            case 7:
                week = "星期六";
                break;
            default:
                break;
        }
        return week;
    }
}
