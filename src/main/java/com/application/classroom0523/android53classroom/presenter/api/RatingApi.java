/*
 * Posts a star rating and written content for a course as the stored user, and returns the
 * server's message. The course id, star level and content are set through setters before the
 * request is built. The user_id parameter comes from the local user store.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class RatingApi extends BaseHttpApi<String> {

    private String content;
    private String course_id;
    private int star_level;
    private String user_id;

    public RatingApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        params.put("course_id", course_id);
        // Concatenation turns the int into text, so a level of 4 is sent as "4" and an unset level
        // goes out as "0".
        params.put("star_level", "" + star_level);
        params.put("content", content);
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        return jsonObject.getString("message");
    }

    public void setContent(String content) {
        this.content = content;

    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setStar_level(int star_level) {
        this.star_level = star_level;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
