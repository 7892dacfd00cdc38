/*
 * Wraps one SeatInfo, again in a field named list that holds a single object. SeatInfo keeps a
 * course's id, name, money, date, times and seat values as strings, plus a list of BuyListBean
 * entries that each carry one seat string. All access goes through getters and setters that store
 * and return values unchanged.
 */
package com.application.classroom0523.android53classroom.model;

import java.util.List;

public class Seat {


    /**
     * Null until setList is called; check it before reading any SeatInfo field.
     */
    private SeatInfo list;

    public SeatInfo getList() {
        return list;
    }

    public void setList(SeatInfo list) {
        this.list = list;
    }

    public static class SeatInfo {

        private String course_id;
        private String course_name;
        private String money;
        private String course_date;
        private String course_start_time;
        private String course_str;
        private String user_id;
        /**
         * x_seat and y_seat are separate strings, while each BuyListBean keeps a seat in one
         * string such as "(3,2)", so matching the two needs parsing.
         */
        private String x_seat;
        private String y_seat;
        private String address;
        private String nick_name;
        /**
         * select_seat, selected_already and solded_list are each one String, not a list; any item
         * structure inside them is left to the code that reads them.
         */
        private String select_seat;
        private String selected_already;

        public String getSelect_seat() {
            return select_seat;
        }

        public void setSelect_seat(String select_seat) {
            this.select_seat = select_seat;
        }

        public String getSelected_already() {
            return selected_already;
        }

        public void setSelected_already(String selected_already) {
            this.selected_already = selected_already;
        }

        /**
         * solded_list's accessors sit above its field declaration, which Java allows.
         */
        public String getSolded_list() {
            return solded_list;
        }

        public void setSolded_list(String solded_list) {
            this.solded_list = solded_list;
        }

        private String solded_list;

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCourse_date() {
            return course_date;
        }

        public void setCourse_date(String course_date) {
            this.course_date = course_date;
        }

        public String getCourse_start_time() {
            return course_start_time;
        }

        public void setCourse_start_time(String course_start_time) {
            this.course_start_time = course_start_time;
        }

        public String getCourse_str() {
            return course_str;
        }

        public void setCourse_str(String course_str) {
            this.course_str = course_str;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getX_seat() {
            return x_seat;
        }

        public void setX_seat(String x_seat) {
            this.x_seat = x_seat;
        }

        public String getY_seat() {
            return y_seat;
        }

        public void setY_seat(String y_seat) {
            this.y_seat = y_seat;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        /**
         * Returns the stored list itself, or null if it was never set; edits made through it
         * change this SeatInfo.
         */
        public List<BuyListBean> getBuy_list() {
            return buy_list;
        }

        public void setBuy_list(List<BuyListBean> buy_list) {
            this.buy_list = buy_list;
        }

        private List<BuyListBean> buy_list;

        /**
         * Static, so entries can be built directly; each holds only its seat string.
         */
        public static class BuyListBean {
            /**
             * seat : (3,2)
             */

            private String seat;

            /**
             * Returns the seat text as stored, for example "(3,2)"; getting 3 and 2 means removing
             * the parentheses and splitting on the comma.
             */
            public String getSeat() {
                return seat;
            }

            public void setSeat(String seat) {
                this.seat = seat;
            }
        }
    }
}
