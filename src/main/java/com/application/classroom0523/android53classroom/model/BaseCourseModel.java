package com.application.classroom0523.android53classroom.model;

import java.io.Serializable;
import java.util.List;

/**
 * Parts shared by the course list entries (CourseInfo.ClassInfo) and the course detail
 * (CourseDetail.CourseDetailInfo): the courseware pictures and the heads of the people who joined.
 */
public class BaseCourseModel {

    /**
     * Courseware pictures. Null when the reply leaves the key out.
     */
    private List<PptUrlBean> ppt_url;
    /**
     * Heads of the users who signed up. Null when the reply leaves the key out.
     */
    private List<UserHeadBean> user_head;

    public List<PptUrlBean> getPpt_url() {
        return ppt_url;
    }

    public void setPpt_url(List<PptUrlBean> ppt_url) {
        this.ppt_url = ppt_url;
    }

    /**
     * The first courseware picture, which a shared course shows, or null when there is none.
     */
    public String getSharePicture() {
        return ppt_url == null || ppt_url.isEmpty() ? null : ppt_url.get(0).getImage_url();
    }

    public List<UserHeadBean> getUser_head() {
        return user_head;
    }

    public void setUser_head(List<UserHeadBean> user_head) {
        this.user_head = user_head;
    }

    /**
     * One courseware picture. Serializable because PicsShowAdapter hands the whole list to the
     * picture viewer as an Intent extra.
     */
    public static class PptUrlBean implements Serializable {
        private String image_url;

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }

    /**
     * One attending user's head picture.
     */
    public static class UserHeadBean {
        private String image_url;

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }
}
