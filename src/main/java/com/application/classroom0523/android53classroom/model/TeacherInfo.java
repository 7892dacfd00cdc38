package com.application.classroom0523.android53classroom.model;

import java.util.List;

/**
 * The data object of getTeacher: one page of teachers in list. Filled by Gson.
 */
public class TeacherInfo {

    private List<TeacherBean> list;

    public List<TeacherBean> getList() {
        return list;
    }

    public void setList(List<TeacherBean> list) {
        this.list = list;
    }

    /**
     * One teacher of the list. level is "1" to "4"; is_guanzhu is "1" when the user follows the
     * teacher; city may hold several cities joined by a full-width comma.
     */
    public static class TeacherBean {

        private String id;
        private String user_id;
        private String nick_name;
        private String image_url;
        private String star_level;
        private String level;
        private String category_name;
        private String company_name;
        private String city;
        private String introduce;
        private String is_guanzhu;
        /**
         * "1" for a teacher row, "0" for the loading footer row at the list end. Gson keeps the
         * "1" because the reply has no such key.
         */
        private String isFlag = "1";

        public TeacherBean() {
        }

        public TeacherBean(String isFlag) {
            this.isFlag = isFlag;
        }

        public String getIsFlag() {
            return isFlag;
        }

        public void setIsFlag(String isFlag) {
            this.isFlag = isFlag;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getStar_level() {
            return star_level;
        }

        public void setStar_level(String star_level) {
            this.star_level = star_level;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getIs_guanzhu() {
            return is_guanzhu;
        }

        public void setIs_guanzhu(String is_guanzhu) {
            this.is_guanzhu = is_guanzhu;
        }
    }
}
