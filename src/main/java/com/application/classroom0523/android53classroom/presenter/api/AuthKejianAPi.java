/*
 * Sends a courseware id and an integer status, with the stored user's id as teacher_id, and
 * returns the server message.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class AuthKejianAPi extends BaseHttpApi<String> {

    private String kejian_id;

    private int status;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setKejian_id(String kejian_id) {
        this.kejian_id = kejian_id;
    }

    public AuthKejianAPi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("teacher_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        // Concatenating with an empty string turns a null id into the text null rather than a null
        // value.
        params.put("kejian_id", kejian_id + "");
        // The int status is sent as text; if it was never set, it is 0.
        params.put("status", String.valueOf(status));
    }

    @Override
    protected String parseStringJson( JSONObject jsonObject) throws Exception {
        return jsonObject.getString("message");
    }
}
