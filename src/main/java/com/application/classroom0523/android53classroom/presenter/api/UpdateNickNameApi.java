/*
 * Changes the stored user's nickname and returns the reply's code as text. The new name is set
 * through setNick_name and read back through getNick_name when the request is built, so it must be
 * set before then.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class UpdateNickNameApi extends BaseHttpApi<String> {

    private String nick_name;
    private String user_id;

    public UpdateNickNameApi(String url) {
        super(url);
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        params.put("nick_name", getNick_name());

    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        // getString throws a JSONException if the reply has no code key.
        return jsonObject.getString("code");
    }
}
