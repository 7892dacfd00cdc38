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
     * One course with its teacher, place and rating: the fields of a course card
     * (CourseInfo.ClassInfo) and the teacher's and place's details.
     */
    public static class CourseDetailInfo extends CourseInfo.ClassInfo {

        private String image_url;
        private String level;
        private String category_name;
        private String company_name;
        private String work_start;
        private String introduce;
        private String pingjia_num;
        /**
         * 0 when the user does not follow the teacher, 1 when he does.
         */
        private int is_guanzhu;
        /**
         * Pictures of the place, one pager page each. Null when the reply leaves the key out.
         */
        private List<PlaceUrlBean> place_url;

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
