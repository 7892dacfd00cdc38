/*
 * Holds two lists of TeacherCourse, history_list and now_list, each null until its setter runs;
 * the getters return the stored lists themselves, so callers should check for null.
 */
package com.application.classroom0523.android53classroom.model;

import java.util.List;

public class TeacherCourseList {

    private List<TeacherCourse> history_list;
    private List<TeacherCourse> now_list;

    public List<TeacherCourse> getNow_list() {
        return now_list;
    }

    public void setNow_list(List<TeacherCourse> now_list) {
        this.now_list = now_list;
    }

    public List<TeacherCourse> getHistory_list() {
        return history_list;
    }

    public void setHistory_list(List<TeacherCourse> history_list) {
        this.history_list = history_list;
    }
}
