/*
 * Saves a new self-introduction for the stored user and returns the reply's code as text.
 * setIntroduce must be called first, because replenishRequestParams sends the field's value as it
 * stands when the request is built, and a field that was never set is passed as null.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class UpdateIntroduceApi extends BaseHttpApi<String> {
    private String introduce;

    public UpdateIntroduceApi(String url) {
        super(url);
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        params.put("introduce", introduce);
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        return jsonObject.getString("code");
    }
}
