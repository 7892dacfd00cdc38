/*
 * Loads the stored user's authentication record. The request carries only the user id from the
 * local user store, and Gson binds the reply's data.list object onto a UserAuth.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.UserAuth;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class GetUserAuthInfoApi extends BaseHttpApi<UserAuth> {
    public GetUserAuthInfoApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
    }

    @Override
    protected UserAuth parseStringJson(JSONObject jsonObject) throws Exception {
        Gson gson = new Gson();
        JSONObject data = jsonObject.getJSONObject("data");
        JSONObject list = data.getJSONObject("list");
        // Only the inner list object is handed to Gson, so UserAuth fields map to keys inside it,
        // not to data or to the top level.
        return gson.fromJson(list.toString(), UserAuth.class);
    }
}
