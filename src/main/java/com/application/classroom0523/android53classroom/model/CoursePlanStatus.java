package com.application.classroom0523.android53classroom.model;

/**
 * One day's status in the schedule calendar, filled by Gson from data.list of getCoursePlanStatus.
 * order_date is "yyyy-MM-dd"; order_status is the code the calendar marks the day with.
 */
public class CoursePlanStatus {

    private String order_date;
    private String order_status;

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }
}
