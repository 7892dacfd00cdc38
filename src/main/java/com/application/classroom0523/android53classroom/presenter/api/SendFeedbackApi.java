/*
 * Sends a feedback remark from the stored user and returns the reply's code as text rather than
 * its message. setRemark has to be called before the request is built, because
 * replenishRequestParams reads the field at that point.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class SendFeedbackApi extends BaseHttpApi<String> {

    private String remark;

    public SendFeedbackApi(String url) {
        super(url);
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        params.put("remark", remark);
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        // getString turns a numeric code into text, so a code of 1 comes back as "1".
        return jsonObject.getString("code");
    }
}
