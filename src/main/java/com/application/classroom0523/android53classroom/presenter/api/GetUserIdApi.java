/*
 * Trades the login id saved under "loginuserid" in ConfigManger for the server-side user id, which
 * the reply carries at data.list.user_id. A missing level anywhere on that path throws a
 * JSONException.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.utils.ConfigManger;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class GetUserIdApi extends BaseHttpApi<String> {

    public GetUserIdApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("login_id", ConfigManger.getInstance(MyApplication.appContext).getString("loginuserid"));
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        return jsonObject.getJSONObject("data").getJSONObject("list").getString("user_id");
    }
}
