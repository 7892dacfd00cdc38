/*
 * Sends a follow request for a teacher with three fields: the stored user's id, the target teacher
 * id and a status string. The server message is returned.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * 关注老师
 */
public class FollowTeacherApi extends BaseHttpApi<String> {

    private String teacher_id;

    /**
     * Sent as the status field exactly as set, with no check on its value.
     */
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public FollowTeacherApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        // Unlike the teacher-side calls, the stored user's id goes under user_id here.
        params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        params.put("teacher_id", teacher_id);
        params.put("status", status);
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        return jsonObject.getString("message");
    }
}
