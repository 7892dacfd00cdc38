/*
 * Fetches the logged-in user's profile, saves it locally and returns it. The user_id parameter is
 * read from ConfigManger under "loginnewuserid" each time the request is built. Parsing binds data
 * to UserInfo, caches the user id under "eiisysuserid" and inserts the user into SqlDbUser.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import android.util.Log;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.UserInfo;
import com.application.classroom0523.android53classroom.model.UserRequestParams;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.utils.ConfigManger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class GetUserInfoApi extends BaseHttpApi<UserInfo.UserBean> {

    private UserRequestParams urp;

    public GetUserInfoApi(String url, UserRequestParams urp) {
        super(url);
        this.urp = urp;
    }

    public GetUserInfoApi(String url) {
        super(url);

    }

    public void setUrp(UserRequestParams urp) {
        this.urp = urp;
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("user_id", ConfigManger.getInstance(MyApplication.appContext).getString("loginnewuserid"));

    }

    @Override
    protected UserInfo.UserBean parseStringJson(JSONObject jsonObject) throws Exception {
        Gson gson = new GsonBuilder().serializeNulls().create();
        // data is read as text and then bound by Gson, so its list entry has to be a JSON object
        // that matches UserInfo.UserBean.
        String data = jsonObject.getString("data");
        UserInfo userInfo = gson.fromJson(data, UserInfo.class);
        UserInfo.UserBean user = userInfo.getList();
        Log.i("parseStringJson", user.toString());
        // cache the user id and store the user locally
        ConfigManger.getInstance(MyApplication.appContext).setString("eiisysuserid", user.getUser_id());
        SqlDbUser.getInstance(MyApplication.appContext).insert(user);
        return userInfo.getList();

    }
}
