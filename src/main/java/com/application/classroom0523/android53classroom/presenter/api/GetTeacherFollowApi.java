/*
 * Sends a follow status for a teacher on behalf of the stored user and returns the server's
 * message text. The teacher id and the status both come from the parameters given to the
 * constructor, so they are fixed for the life of the instance.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.TeacherRequestParams;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class GetTeacherFollowApi extends BaseHttpApi<String> {


    private TeacherRequestParams trp;

    public GetTeacherFollowApi(String url, TeacherRequestParams trp) {
        super(url);
        this.trp = trp;
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("teacher_id", trp.teacher_id);
        params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        params.put("status", trp.status);
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        // getString throws a JSONException when the response has no message key.
        return jsonObject.getString("message");
    }
    
}
