package com.application.classroom0523.android53classroom.model;

import java.io.Serializable;

/**
 * One place a course can be held at, filled by Gson from data.list of getPlace. Serializable
 * because the chosen place goes back to the course form as an Intent extra.
 */
public class Place implements Serializable {

    private String place_id;
    private String place_name;
    /**
     * Whether the place is the chosen one in the place list. Starts false.
     */
    private boolean select;

    public String getPlace_id() {
        return place_id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public String getPlace_name() {
        return place_name;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
