/*
 * Holds six string values for one request, each starting as an empty string and changed only
 * through its own setter. The getters return the current values unchanged, and nothing here checks
 * a value or ties one field to another.
 */
package com.application.classroom0523.android53classroom.model;

public  class ApplyTeacherCourseParams {
    /**
     * Every field starts as "", so a getter returns an empty string rather than null until a
     * setter stores something else, null included.
     */
    private String teacher_id="";
    private String kejian_id="";
    private String place_id="";
    private String course_date="";
    private String course_str="";
    private String money="";

    public String getCourse_date() {
        return course_date;
    }

    public void setCourse_date(String course_date) {
        this.course_date = course_date;
    }

    public String getCourse_str() {
        return course_str;
    }

    public void setCourse_str(String course_str) {
        this.course_str = course_str;
    }

    public String getKejian_id() {
        return kejian_id;
    }

    public void setKejian_id(String kejian_id) {
        this.kejian_id = kejian_id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPlace_id() {
        return place_id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }
}
