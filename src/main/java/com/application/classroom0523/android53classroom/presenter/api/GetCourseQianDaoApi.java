/*
 * Sends a QianDao request for a course with the current user's id, the course id and the
 * qiandao_key, and returns the whole response as JSON text without interpreting it. Both setters
 * have to run before the parameters are built, or the unset value is sent as null.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class GetCourseQianDaoApi extends BaseHttpApi<String> {

    private String course_id;
    private String qiandao_key;

    public void setQiandao_key(String qiandao_key) {
        this.qiandao_key = qiandao_key;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public GetCourseQianDaoApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        // The user id is read from the local user record with no UserUtils.isLogin check, unlike
        // the optional lookups in the course plan requests.
        params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        params.put("course_id", course_id);
        params.put("qiandao_key", qiandao_key);
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        return jsonObject.toString();
    }
}
