/*
 * Submits payment for a course order and returns the server's message. The course id, order id and
 * money are set beforehand through setters and sent as given, with money sent as text. The user_id
 * parameter is taken from the locally stored user when the request is built.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class PayCourseOrderByPassApi extends BaseHttpApi<String> {

    private String course_id;
    private String money;
    private String order_id;
    private String user_id;

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public PayCourseOrderByPassApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("course_id", course_id);
        params.put("order_id", order_id);
        params.put("money", money);
        params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        // A reply without a message key throws a JSONException during parsing.
        return jsonObject.getString("message");
    }
}
