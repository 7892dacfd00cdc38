/*
 * Holds the place-list request values as plain getter and setter pairs; nothing here checks, trims
 * or joins them.
 */
package com.application.classroom0523.android53classroom.model;

/**
 * Request values for the place list. All fields start as ""; GetPlaceApi sends is_all.
 */
public class GetPlaceParams {
    /**
     * The "" start values mean an unset field reads as an empty string, but a setter given null
     * stores null in its place.
     */
    private String province = "";
    private String city = "";
    private String area = "";
    private String is_all = "";

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getIs_all() {
        return is_all;
    }

    public void setIs_all(String is_all) {
        this.is_all = is_all;
    }
}
