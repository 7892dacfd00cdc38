/*
 * Sends a Tuiding request for one course, carrying the stored user id and the course id set
 * through setCourse_id, and returns the raw response JSON as a string. The user id lookup has no
 * login check, and a course id left unset is sent as null.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class GetCourseTuidingApi extends BaseHttpApi<String> {

    private String course_id;

    public GetCourseTuidingApi(String url) {
        super(url);
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        params.put("course_id", getCourse_id());
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        return jsonObject.toString();
    }
}
