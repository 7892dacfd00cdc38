/*
 * Submits a teacher's bond request: the stored user's id goes in as teacher_id, along with the
 * amount and remark set beforehand, and the server's message text is returned.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Apply teacher bond
 */
public class ApplyTeacherBondApi extends BaseHttpApi<String> {

    private String bond_money, remark;

    public ApplyTeacherBondApi(String url) {
        super(url);
    }

    public String getBond_money() {
        return bond_money;
    }

    public void setBond_money(String bond_money) {
        this.bond_money = bond_money;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        // The teacher id is read from the local user database when the request is built, so a user
        // record must exist at send time.
        params.put("teacher_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        params.put("bond_money", getBond_money());
        params.put("remark", getRemark());
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        // getString throws if message is absent, and the base class reports that through onFailed.
        return jsonObject.getString("message");
    }
}
