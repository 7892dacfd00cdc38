package com.application.classroom0523.android53classroom.model;

import java.util.List;

/**
 * The data object of getPlace as the course filter reads it: the places in list. Filled by Gson.
 */
public class PlaceCategory {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String place_id;
        private String place_name;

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
    }
}
