package com.application.classroom0523.android53classroom.model;

/**
 * One course of a teacher, filled by Gson from TeacherCourseList's now_list or history_list.
 * auth_status: "0" waiting for review, "1" approved, "2" rejected with operate_remark as the
 * reason. course_start_time is "yyyy-MM-dd HH:mm:ss".
 */
public class TeacherCourse {

    private String id;
    private String course_name;
    private String course_start_time;
    private String auth_status;
    private String operate_remark;
    private String kejian_id;
    private String kj_content;

    public TeacherCourse() {
    }

    /**
     * A row that only shows a title, like the "add a course application" entry.
     */
    public TeacherCourse(String course_name) {
        this.course_name = course_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCourse_start_time() {
        return course_start_time;
    }

    public void setCourse_start_time(String course_start_time) {
        this.course_start_time = course_start_time;
    }

    public String getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(String auth_status) {
        this.auth_status = auth_status;
    }

    public String getOperate_remark() {
        return operate_remark;
    }

    public void setOperate_remark(String operate_remark) {
        this.operate_remark = operate_remark;
    }

    public String getKejian_id() {
        return kejian_id;
    }

    public void setKejian_id(String kejian_id) {
        this.kejian_id = kejian_id;
    }

    public String getKj_content() {
        return kj_content;
    }

    public void setKj_content(String kj_content) {
        this.kj_content = kj_content;
    }
}
