package com.application.classroom0523.android53classroom.model;

import java.util.List;

/**
 * The data object of getCourseInfo: one course's details in list. Filled by Gson.
 */
public class CourseDetail {

    private CourseDetailInfo list;

    public CourseDetailInfo getList() {
        return list;
    }

    public void setList(CourseDetailInfo list) {
        this.list = list;
    }

    /**
     * One course with its teacher, place and rating. Amounts and counts are text like in
     * CourseInfo.ClassInfo. The courseware pictures and attending heads come from BaseCourseModel.
     */
    public static class CourseDetailInfo extends BaseCourseModel {

        private String id;
        private String user_id;
        private String course_name;
        private String course_date;
        private String course_start_time;
        private String course_end_time;
        private String address;
        private String city;
        private String place_name;
        private String money;
        private String join_num;
        private String last_num;
        private String kj_content;
        private String nick_name;
        private String image_url;
        private String level;
        private String category_name;
        private String company_name;
        private String work_start;
        private String introduce;
        private String pingjia_level;
        private String pingjia_num;
        /**
         * 0 when the user does not follow the teacher, 1 when he does.
         */
        private int is_guanzhu;
        /**
         * Pictures of the place, one pager page each. Null when the reply leaves the key out.
         */
        private List<PlaceUrlBean> place_url;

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

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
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

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getPlace_name() {
            return place_name;
        }

        public void setPlace_name(String place_name) {
            this.place_name = place_name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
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

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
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

        public String getWork_start() {
            return work_start;
        }

        public void setWork_start(String work_start) {
            this.work_start = work_start;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getPingjia_level() {
            return pingjia_level;
        }

        public void setPingjia_level(String pingjia_level) {
            this.pingjia_level = pingjia_level;
        }

        public String getPingjia_num() {
            return pingjia_num;
        }

        public void setPingjia_num(String pingjia_num) {
            this.pingjia_num = pingjia_num;
        }

        public int getIs_guanzhu() {
            return is_guanzhu;
        }

        public void setIs_guanzhu(int is_guanzhu) {
            this.is_guanzhu = is_guanzhu;
        }

        public List<PlaceUrlBean> getPlace_url() {
            return place_url;
        }

        public void setPlace_url(List<PlaceUrlBean> place_url) {
            this.place_url = place_url;
        }

        /**
         * One picture of the place.
         */
        public static class PlaceUrlBean {
            private String pre_url;

            public String getPre_url() {
                return pre_url;
            }

            public void setPre_url(String pre_url) {
                this.pre_url = pre_url;
            }
        }
    }
}
