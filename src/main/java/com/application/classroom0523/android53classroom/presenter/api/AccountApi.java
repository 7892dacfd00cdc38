package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.utils.MD5Util;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Creates an account (cmd "register") or sets a new password (cmd "resetPassword") for a phone
 * number that has just passed the SMS verifyCode route. Posted like LoginApi, as a JSON body to
 * the saas address; the result is the reply's message.
 */
public class AccountApi extends BaseHttpApi<String> {

    private String cmd;
    private String account;
    private String password;

    public AccountApi(String url) {
        super(url);
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("cmd", cmd);
        params.put("account", account);
        params.put("password", MD5Util.MD5(password));
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        return jsonObject.optString("message");
    }
}
