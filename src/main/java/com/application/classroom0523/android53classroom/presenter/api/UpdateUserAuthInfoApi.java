/*
 * The three values are gathered through setters. When the request is built, they are added after
 * the current user's id, which is read from the local user database. The parsed result is the
 * reply's code as text.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Submits the real-name authentication: name, ID card number and the uploaded ID card image URL.
 */
public class UpdateUserAuthInfoApi extends BaseHttpApi<String> {

    private String real_name;
    private String idcard;
    private String idcard_url;

    public UpdateUserAuthInfoApi(String url) {
        super(url);
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setIdcard_url(String idcard_url) {
        this.idcard_url = idcard_url;
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        // Read while the request is built, not held in a field, so the id is whichever user is
        // saved locally at that moment.
        params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        // A setter that was never called leaves its value null, and LinkedHashMap stores it as
        // null in insertion order.
        params.put("real_name", real_name);
        params.put("idcard", idcard);
        params.put("idcard_url", idcard_url);
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        // getString throws when the key is absent, so a reply without code fails the parse instead
        // of giving "".
        return jsonObject.getString("code");
    }
}
