/*
 * Carries four string values for one request, each starting empty and changed through its setter.
 */
package com.application.classroom0523.android53classroom.model;

public class GetPlacePaikeParams {
    /**
     * Like every field here these start as "", so a getter returns an empty string rather than
     * null until a setter changes it.
     */
    private String place_id="";
    private String teacher_id="";
    //可选加上paike_time,is_all
    private String paike_time="";
    private String is_all="";

    public String getIs_all() {
        return is_all;
    }

    public void setIs_all(String is_all) {
        this.is_all = is_all;
    }

    public String getPaike_time() {
        return paike_time;
    }

    public void setPaike_time(String paike_time) {
        this.paike_time = paike_time;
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
