/*
 * Logs in with an account and password and, once the reply is parsed, marks the app as logged in.
 * setAccount and setPassword must both run before the request is built, because
 * replenishRequestParams reads the fields. parseStringJson then records the login flag and the
 * account in ConfigManger and returns the raw reply as text.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.utils.ConfigManger;
import com.application.classroom0523.android53classroom.utils.MD5Util;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class LoginApi extends BaseHttpApi<String> {

    private String account;
    private String password;

    public LoginApi(String url) {
        super(url);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        ConfigManger.getInstance(MyApplication.appContext).setBool("islogin", true);
        ConfigManger.getInstance(MyApplication.appContext).setString("accout", account);
        
        return jsonObject.toString();
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("cmd", "login");
        params.put("account", account);
        // The password goes out as MD5Util.MD5 of the stored value, not as it was set.
        params.put("password", MD5Util.MD5(password));
        // an account containing '@' is treated as an e-mail address
        if (account != null && account.contains("@")) {

            params.put("type", "email");

        } else {

            // A null account also falls into this branch, so it is sent with type phone.
            params.put("type", "phone");
        }
        
    }
}
