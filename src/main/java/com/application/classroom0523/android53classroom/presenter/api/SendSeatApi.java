/*
 * Builds its query entirely from a ClassRequestParams, supplied either by the two-argument
 * constructor or by setCrp. The one-argument constructor leaves it null, so setCrp must run before
 * the request is built.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.model.ClassRequestParams;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Sends the chosen seat of a course and returns the order id.
 */

public class SendSeatApi extends BaseHttpApi<String> {

    ClassRequestParams crp;

    public void setCrp(ClassRequestParams crp) {
        this.crp = crp;
    }

    public SendSeatApi(String url, ClassRequestParams crp) {
        super(url);
        this.crp = crp;
    }

    public SendSeatApi(String url) {

        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        // Unlike most requests here, this one takes the user id from the supplied parameters, not
        // from the local user store.
        params.put("user_id", crp.user_id);
        params.put("course_id", crp.course_id);
        params.put("xy_num", crp.xy_num);

    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        // A missing level anywhere in data.list.order_id throws a JSONException.
        JSONObject data = jsonObject.getJSONObject("data");
        JSONObject list = data.getJSONObject("list");
        String order_id = list.getString("order_id");

        
        return order_id;
    }
}
