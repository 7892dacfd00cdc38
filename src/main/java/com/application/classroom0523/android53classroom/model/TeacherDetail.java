/*
 * Read-only view of a teacher: eleven private Strings with getters but no setters or constructor.
 * Nothing here assigns them, so they stay null unless filled from outside these methods, for
 * example by reflection.
 */
package com.application.classroom0523.android53classroom.model;

public class TeacherDetail {

    private String teacher_id;
    private String star_level;

    private String nick_name;
    private String ca_second;
    private String level;

    private String company_name;
    private String province;
    private String city;
    private String image_url;
    private String is_guangzhu;
    private String introduce;

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getStar_level() {
        return star_level;
    }

    public String getCa_second() {
        return ca_second;
    }

    public String getLevel() {
        return level;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getImage_url() {
        return image_url;
    }


    /**
     * is_guangzhu is a String, so a flag test must compare text with equals rather than treat it
     * as a boolean.
     */
    public String getIs_guangzhu() {
        return is_guangzhu;
    }

    public String getIntroduce() {
        return introduce;
    }
}
