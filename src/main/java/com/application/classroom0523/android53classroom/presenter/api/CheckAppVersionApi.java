/*
 * Asks for version information with a single app=android field and returns the raw data.list
 * object, leaving field extraction to the caller. A response lacking either level throws, and the
 * failure reaches onFailed.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class CheckAppVersionApi extends BaseHttpApi<JSONObject> {

    public CheckAppVersionApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("app", "android");
    }

    @Override
    protected JSONObject parseStringJson(JSONObject jsonObject) throws Exception {
        return jsonObject.getJSONObject("data").getJSONObject("list");
    }
}
