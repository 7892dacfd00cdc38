/*
 * Models a course listing. CourseInfo holds a state, a year, month and day head, and a list of
 * ClassInfo entries; each ClassInfo holds one course's fields plus its own copies of those four
 * values. Every member is a plain field behind a getter and setter with no checks, so the model
 * reflects only what was last set. ClassInfo is a static nested class, so entries can be created
 * without a CourseInfo. Its isFlag field starts as "1" unless the one-argument constructor
 * supplies another value.
 */
package com.application.classroom0523.android53classroom.model;

import java.util.List;

public class CourseInfo {
    /**
     * These ints default to 0 and are separate from the same-named fields in each ClassInfo;
     * setting one here leaves every entry's copy unchanged.
     */
    private int state;
    private int yearhead;
    private int monthhead;
    private int dayhead;
    /**
     * Null until set, and getList returns this same list, so code that reads it should allow for
     * null.
     */
    private List<ClassInfo> list;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getYearhead() {
        return yearhead;
    }

    public void setYearhead(int yearhead) {
        this.yearhead = yearhead;
    }

    public int getMonthhead() {
        return monthhead;
    }

    public void setMonthhead(int monthhead) {
        this.monthhead = monthhead;
    }

    public int getDayhead() {
        return dayhead;
    }

    public void setDayhead(int dayhead) {
        this.dayhead = dayhead;
    }

    public List<ClassInfo> getList() {
        return list;
    }

    public void setList(List<ClassInfo> list) {
        this.list = list;
    }

    /**
     * Extends BaseCourseModel; the fields below are the ones this class adds, read and written
     * only through the accessors that follow.
     */
    public static class ClassInfo extends BaseCourseModel {

        /**
         * Ids, dates, times, money and seat values are all Strings defaulting to null, so any
         * numeric or time work on them needs a null check and parsing first.
         */
        private String id;
        private String course_name;
        private String course_date;
        private String course_start_time;
        private String money;
        private String user_id;
        private String place_id;
        private String kejian_id;
        private String course_end_time;
        private String address;
        private String place_name;
        /**
         * x_seat and y_seat are separate strings; nothing here keeps them consistent with each
         * other.
         */
        private String x_seat;
        private String y_seat;
        private String kj_name;
        private String kj_content;
        private String nick_name;
        private String pingjia_level;
        /**
         * join_num and last_num are strings, and compared as text "12" sorts before "3", so parse
         * them before comparing them as counts.
         */
        private String join_num;
        private String last_num;
        /**
         * state and the three head fields repeat CourseInfo's, but each entry keeps its own
         * values, defaulting to 0.
         */
        private int state;
        private int monthhead;
        private int yearhead;
        private int dayhead;
        private String pinglun_status;
        private String qiandao_status;
        private String server_time;
        private String city;
        /**
         * is_signup and is_audition are ints defaulting to 0, while the status fields around them
         * are Strings defaulting to null, so each must be tested with its own type.
         */
        private int is_signup;
        private String tuiding_status;
        /**
         * Defaults to "1" and is replaced only by the one-argument constructor or setIsFlag.
         */
        private String isFlag = "1";//是否是历史课
        private int is_audition;

        public int getIs_audition() {
            return is_audition;
        }

        public void setIs_audition(int is_audition) {
            this.is_audition = is_audition;
        }

        /**
         * The no-argument constructor keeps isFlag at "1"; the other stores whatever it is given,
         * null included.
         */
        public ClassInfo(){}
        public ClassInfo(String isFlag){
            this.isFlag = isFlag;
        }

        public String getIsFlag() {
            return isFlag;
        }

        public void setIsFlag(String isFlag) {
            this.isFlag = isFlag;
        }

        public String getTuiding_status() {
            return tuiding_status;
        }

        public void setTuiding_status(String tuiding_status) {
            this.tuiding_status = tuiding_status;
        }

        public int getIs_signup() {
            return is_signup;
        }

        public void setIs_signup(int is_signup) {
            this.is_signup = is_signup;
        }

        /**
         * course_status is declared below these accessors, which Java allows; it is an int
         * defaulting to 0.
         */
        public int getCourse_status() {
            return course_status;
        }

        public void setCourse_status(int course_status) {
            this.course_status = course_status;
        }

        private int course_status;//课程状态

        public String getPinglun_status() {
            return pinglun_status;
        }

        public void setPinglun_status(String pinglun_status) {
            this.pinglun_status = pinglun_status;
        }

        public String getQiandao_status() {
            return qiandao_status;
        }

        public void setQiandao_status(String qiandao_status) {
            this.qiandao_status = qiandao_status;
        }

        /**
         * Returns server_time exactly as stored; nothing here parses or compares it.
         */
        public String getServer_time() {
            return server_time;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setServer_time(String server_time) {
            this.server_time = server_time;
        }


        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getMonthhead() {
            return monthhead;
        }

        public void setMonthhead(int monthhead) {
            this.monthhead = monthhead;
        }

        public int getYearhead() {
            return yearhead;
        }

        public void setYearhead(int yearhead) {
            this.yearhead = yearhead;
        }

        public int getDayhead() {
            return dayhead;
        }

        public void setDayhead(int dayhead) {
            this.dayhead = dayhead;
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

        /**
         * money is a String, so a value such as "99.5" must be parsed, for example with
         * Double.parseDouble, which throws NumberFormatException on text that is not a number.
         */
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

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getPlace_id() {
            return place_id;
        }

        public void setPlace_id(String place_id) {
            this.place_id = place_id;
        }

        public String getKejian_id() {
            return kejian_id;
        }

        public void setKejian_id(String kejian_id) {
            this.kejian_id = kejian_id;
        }

        public String getCourse_end_time() {
            return course_end_time;
        }

        public void setCourse_end_time(String course_end_time) {
            this.course_end_time = course_end_time;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPlace_name() {
            return place_name;
        }

        public void setPlace_name(String place_name) {
            this.place_name = place_name;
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

        public String getKj_name() {
            return kj_name;
        }

        public void setKj_name(String kj_name) {
            this.kj_name = kj_name;
        }

        public String getKj_content() {
            return kj_content;
        }

        public void setKj_content(String kj_content) {
            this.kj_content = kj_content;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getPingjia_level() {
            return pingjia_level;
        }

        public void setPingjia_level(String pingjia_level) {
            this.pingjia_level = pingjia_level;
        }

        public String getJoin_num() {
            return join_num;
        }

        public void setJoin_num(String join_num) {
            this.join_num = join_num;
        }

        public String getLast_num() {
            return last_num;
        }

        public void setLast_num(String last_num) {
            this.last_num = last_num;
        }
    }
}
