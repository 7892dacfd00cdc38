package com.application.classroom0523.android53classroom.model;

/**
 * A CoursePlanStatus reduced to what the schedule calendar marks: the day of the month, as the
 * text after the second dash of order_date ("2017-06-08" gives "08").
 */
public class ConvertCoursePlanStatus {

    private String day;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
