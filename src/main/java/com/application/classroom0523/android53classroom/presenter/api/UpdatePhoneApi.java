/*
 * Sends a request that carries only the stored user's id, taken from SqlDbUser when the request is
 * built, and returns the reply's message. A reply with no message key throws a JSONException.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class UpdatePhoneApi extends BaseHttpApi<String> {
    public UpdatePhoneApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {

        params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        return jsonObject.getString("message");
    }
}
