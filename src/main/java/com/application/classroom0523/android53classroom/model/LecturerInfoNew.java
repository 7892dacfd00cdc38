/*
 * Mirrors the getTeacherInfo reply in three nested layers: the top object holds data, data holds
 * list, and list is one teacher object, not an array. Gson fills the private fields by name, so
 * each field name must match its reply key exactly. Callers reach the teacher through
 * getData().getList().
 */
package com.application.classroom0523.android53classroom.model;

/**
 * The whole reply of getTeacherInfo, filled by Gson: data.list holds one teacher.
 */
public class LecturerInfoNew {

    /**
     * Null when the reply has no data key, so getData() must be checked before getList() is called
     * on it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Declared as a single object, so Gson fails to parse a reply whose list is a JSON array.
         */
        private NewTeacherInfo list;

        public NewTeacherInfo getList() {
            return list;
        }

        public void setList(NewTeacherInfo list) {
            this.list = list;
        }

        /**
         * One teacher's profile. id is the teacher's user id. city may hold several cities joined
         * by a full-width comma; work_start is a "yyyy-MM..." date text.
         */
        public static class NewTeacherInfo {

            /**
             * The id is kept as text, exactly as the server sent it.
             */
            private String id;
            private String nick_name;
            private String image_url;
            private String category_name;
            private String company_name;
            private String work_start;
            /**
             * A single String, so splitting several cities into parts is left to the code that
             * shows them.
             */
            private String city;
            private String introduce;
            /**
             * 0 when the user does not follow this teacher, 1 when he does.
             */
            private int is_guanzhu;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            /**
             * An int that Gson leaves at 0 when the key is missing, which reads the same as not
             * following.
             */
            public int getIs_guanzhu() {
                return is_guanzhu;
            }

            public void setIs_guanzhu(int is_guanzhu) {
                this.is_guanzhu = is_guanzhu;
            }
        }
    }
}
