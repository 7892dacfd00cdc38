/*
 * Carries one review's reviewer, picture, text and time as strings, taken unchanged from the
 * reply.
 */
package com.application.classroom0523.android53classroom.model;

/**
 * One review of a course, filled by Gson from data.list of getAssessList.
 */
public class PingJia {

    private String nick_name;
    /**
     * The picture address as sent; it is null when the reply leaves the key out.
     */
    private String image_url;
    private String content;
    /**
     * Kept as the server's text; no date parsing happens here.
     */
    private String operate_time;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOperate_time() {
        return operate_time;
    }

    public void setOperate_time(String operate_time) {
        this.operate_time = operate_time;
    }
}
