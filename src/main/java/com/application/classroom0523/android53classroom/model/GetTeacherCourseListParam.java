package com.application.classroom0523.android53classroom.model;

/**
 * Request values for a teacher's course lists (current and history). All fields start as "".
 */
public class GetTeacherCourseListParam {
    private String teacher_id = "";
    private String type = "";
    private String is_all = "";

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_all() {
        return is_all;
    }

    public void setIs_all(String is_all) {
        this.is_all = is_all;
    }
}
