package com.application.classroom0523.android53classroom.model;

/**
 * One time slot of a place on one day, filled by Gson from data.list of getPlacePaike.
 * paike_time is the slot's date and time to send back, paike_str its name and paike_str_time the
 * time range shown.
 */
public class PlacePaike {

    private String paike_time;
    private String paike_str;
    private String paike_str_time;
    /**
     * 1 when the slot is already taken, 0 when it is free.
     */
    private int is_user;
    /**
     * Whether the slot is the chosen one. Starts false.
     */
    private boolean select;

    public String getPaike_time() {
        return paike_time;
    }

    public void setPaike_time(String paike_time) {
        this.paike_time = paike_time;
    }

    public String getPaike_str() {
        return paike_str;
    }

    public void setPaike_str(String paike_str) {
        this.paike_str = paike_str;
    }

    public String getPaike_str_time() {
        return paike_str_time;
    }

    public void setPaike_str_time(String paike_str_time) {
        this.paike_str_time = paike_str_time;
    }

    public int getIs_user() {
        return is_user;
    }

    public void setIs_user(int is_user) {
        this.is_user = is_user;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
