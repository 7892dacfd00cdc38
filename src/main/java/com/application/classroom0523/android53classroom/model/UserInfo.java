/*
 * Holds one user's profile so it can be carried as a single Serializable object. The outer wrapper
 * stores exactly one UserBean in its field named list. UserBean keeps every value as a String,
 * except teacher_auth_state, which is a boxed Integer. SqlDbUser copies these values into and out
 * of the local SQLite user table through the getters and setters. Most fields start as an empty
 * string, but a few start as null.
 */
package com.application.classroom0523.android53classroom.model;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Holds a single UserBean despite its name, and stays null until setList is called.
     */
    private UserBean list;

    public UserBean getList() {
        return list;
    }

    public void setList(UserBean list) {
        this.list = list;
    }

    /**
     * The bean must be Serializable as well, because serializing a UserInfo that holds a bean
     * which is not Serializable would throw NotSerializableException.
     */
    public static class UserBean implements Serializable {

        /**
         * Fields initialised to "" make getters return an empty string rather than null for a bean
         * that was never filled. A setter called with null still overwrites the default with null.
         */
        private String id = "";
        private String user_id = "";
        private String company_name = "";
        private String province = "";
        private String city = "";
        private String work_start = "";
        private String work_end = ""; //离职时间
        private String introduce = "";
        private String ca_first_id = "";
        private String ca_second_id = "";
        private String is_teacher = "";
        private String level = "";
        /**
         * id, update_time and baozheng have no column in the local user table that DatabaseHelper
         * creates, so they are lost when a bean is saved and read back through SqlDbUser.
         */
        private String update_time = "";
        private String image_url = "";
        private String nick_name = "";
        private String user_phone = "";
        private String work_year = "";
        private String baozheng = "";//保证金 money
        private String category_name = "";
        /**
         * phone, is_auth and pass_balance have no initialiser, so their getters return null until
         * set. phone is stored in its own column, separate from user_phone.
         */
        private String phone;

        private String is_auth;
        private String pass_balance;// 账户余额

        /**
         * The getter may return null, because the field has no default.
         */
        public Integer getTeacher_auth_state() {
            return teacher_auth_state;
        }

        public void setTeacher_auth_state(Integer teacher_auth_state) {
            this.teacher_auth_state = teacher_auth_state;
        }

        /**
         * A boxed Integer rather than an int, so "not set" can be null. SqlDbUser fills it from
         * the int column teacher_auth_state with Cursor.getInt.
         */
        private Integer teacher_auth_state;// int


        public String getPass_balance() {
            return pass_balance;
        }

        public void setPass_balance(String pass_balance) {
            this.pass_balance = pass_balance;
        }

        /**
         * Lists the profile strings but leaves out pass_balance and teacher_auth_state.
         */
        @Override
        public String toString() {
            return "UserBean{" +
                    "baozheng='" + baozheng + '\'' +
                    ", id='" + id + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", company_name='" + company_name + '\'' +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", work_start='" + work_start + '\'' +
                    ", work_end='" + work_end + '\'' +
                    ", introduce='" + introduce + '\'' +
                    ", ca_first_id='" + ca_first_id + '\'' +
                    ", ca_second_id='" + ca_second_id + '\'' +
                    ", is_teacher='" + is_teacher + '\'' +
                    ", level='" + level + '\'' +
                    ", update_time='" + update_time + '\'' +
                    ", image_url='" + image_url + '\'' +
                    ", nick_name='" + nick_name + '\'' +
                    ", user_phone='" + user_phone + '\'' +
                    ", work_year='" + work_year + '\'' +
                    ", is_auth='" + is_auth + '\'' +
                    ", category_name='" + category_name + '\'' +
                    ", phone='" + phone + '\'' +
                    '}';
        }

        public String getBaozheng() {
            return baozheng;
        }

        public void setBaozheng(String baozheng) {
            this.baozheng = baozheng;
        }

        public String getCa_first_id() {
            return ca_first_id;
        }

        public void setCa_first_id(String ca_first_id) {
            this.ca_first_id = ca_first_id;
        }

        public String getCa_second_id() {
            return ca_second_id;
        }

        public void setCa_second_id(String ca_second_id) {
            this.ca_second_id = ca_second_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getIs_auth() {
            return is_auth;
        }

        public void setIs_auth(String is_auth) {
            this.is_auth = is_auth;
        }

        public String getIs_teacher() {
            return is_teacher;
        }

        public void setIs_teacher(String is_teacher) {
            this.is_teacher = is_teacher;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getWork_end() {
            return work_end;
        }

        public void setWork_end(String work_end) {
            this.work_end = work_end;
        }

        public String getWork_start() {
            return work_start;
        }

        public void setWork_start(String work_start) {
            this.work_start = work_start;
        }

        public String getWork_year() {
            return work_year;
        }

        public void setWork_year(String work_year) {
            this.work_year = work_year;
        }
    }
}
