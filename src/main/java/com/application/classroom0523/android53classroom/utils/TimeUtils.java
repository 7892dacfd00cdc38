/*
 * Parses date strings and compares or measures them. twoDateDistance chains getDateDistance, which
 * appends ":00" to a start time given without seconds, with getFontDistance, which turns a
 * millisecond gap into days, or into hours and minutes. Parse failures are printed and swallowed,
 * so callers get a default result: 0 for the distances, false for compareTo and "0" for
 * calculationWorkYear. calculationWorkYear counts whole years between two "yyyy-MM" months, and
 * isSixMonth tests whether two Dates lie more than six months apart by year and month index.
 */
package com.application.classroom0523.android53classroom.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

/**
 * startDate must be "yyyy-MM-dd HH:mm" and server_time must be "yyyy-MM-dd HH:mm:ss". Null is
 * returned only when an exception other than a parse failure escapes.
 */
public static String twoDateDistance(String startDate, String server_time) {
    long                    distance = 0;
    String fontDistance = null;
    try {
        distance = TimeUtils.getDateDistance(startDate, server_time);
        fontDistance = getFontDistance(distance);
    } catch (Exception e) {
        e.printStackTrace();
    }
    return fontDistance;
   }

    public static String getFontDistance(long mss) {
        // Integer division truncates. For 93,600,000 ms (26 hours), days is 1 and the result is
        // "1天". For 5,400,000 ms, days is 0, hours is 1, and minutes is 90 - 60 = 30, giving
        // "1小时30分". A negative gap never passes days > 0, so it prints negative hours and minutes.
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss / (1000 * 60 * 60)) - (days * 24);
        long minutes = (mss / (1000 * 60)) - (days * 24 * 60) - (hours * 60);

        if (days > 0) {
            return days + "天";
        } else {
            return hours + "小时" + minutes + "分";
        }
    }


    /**
     * 比较两个时间
     * @return starttime 晚于 servertime 时返回 true
     */

    public static boolean compareTo(String starttime, String servertime) {
        boolean tag = false;

        try {
            SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            c1.setTime(myFmt.parse(starttime));
            c2.setTime(myFmt.parse(servertime));
            int result = c1.compareTo(c2);
            // Because the result must be nonzero, equal instants return false, and so does an
            // earlier start.
            if (result != 0 && result >= 0) {
                tag = true;
            } else {
                tag = false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return tag;
    }

    public static long getDateDistance(String starttime, String servertime) {
        long distance = 0;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The start string carries no seconds, so ":00" is appended before parsing with the
            // full pattern.
            Date now = df.parse(starttime + ":00");
            Date date = df.parse(servertime);
            distance = now.getTime() - date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return distance;
    }

    /**
     * Unlike getDateDistance, both strings must already include seconds. The result is start minus
     * server time in milliseconds.
     */
    public static long twoDatelongDistance(String startDate, String server_time) {
        long distance = 0;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date now = df.parse(startDate);
            Date date = df.parse(server_time);
            distance = now.getTime() - date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return distance;
    }

    public static String calculationWorkYear(String workStart, String workEnd) {
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // These substrings run before the try block, so inputs shorter than seven characters throw
        // instead of returning "0".
        String b_year = workStart.substring(0, 4);
        String l_year = workEnd.substring(0, 4);
        String b_month = workStart.substring(5, 7);
        String l_month = workEnd.substring(5, 7);
        // parse(String) reads from the start and ignores trailing text, so a full date-time string
        // is accepted and only its year and month are used.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        String str = "0";
        try {
            Date start = simpleDateFormat.parse(workStart);
            Date end = simpleDateFormat.parse(workEnd);
            startCalendar.setTime(start);
            endCalendar.setTime(end);
            int yearb = startCalendar.get(Calendar.YEAR);
            int yeare = endCalendar.get(Calendar.YEAR);
            int monthb = startCalendar.get(Calendar.MONTH);
            int monthe = endCalendar.get(Calendar.MONTH);
            int year = yeare - yearb;
            int month = monthe - monthb;
            // Example: start 2015-08 and end 2018-03 give year 3 and month 2 - 7 = -5, so one year
            // is taken off, giving "2". Within the same year the result is always "0".
            if (year == 0)
                str = "0";
            else {
                if (month < 0) {
                    str = String.valueOf(year - 1);
                } else {
                    str = String.valueOf(year);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            str = "0";
        }

        return str;

    }

/**
 * 判断endTime和cutternTime是否大于六个月
 */
    public static boolean isSixMonth(Date endTime, Date cutternTime) {
        int endYear;
        int cutternYear;
        int endMonth;
        int cutternMonth;
        boolean is = false;
        // Date.getYear counts from 1900 and getMonth from zero. Both are consistent between the
        // two arguments, so the differences are correct.
        endYear = endTime.getYear();
        cutternYear = cutternTime.getYear();
        endMonth = endTime.getMonth();
        cutternMonth = cutternTime.getMonth();
        if (cutternYear > endYear) {
            if (cutternYear - endYear == 1) {
                // Across a one-year boundary: end month index 9 and current index 3 give 3 + 12 -
                // 9 = 6, so the result is false, as for the same gap within one year. A gap of two
                // or more years returns true.
                int jq = cutternTime.getMonth() + (12 - endTime.getMonth());
                if (jq > 6)
                    is = true;
                else
                    is = false;
            } else
                is = true;
        } else {
            // This branch covers the same year and a current year earlier than the end year. Month
            // indexes 1 and 8 differ by 7, which gives true.
            if (cutternMonth - endMonth > 6)
                is = true;
            else
                is = false;
        }
        return is;
    }

}
