/*
 * Sends the same teacher_id, bond_money and remark fields as the bond application, but returns the
 * order id nested in the response instead of a message.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Apply teacher bond
 */
public class ApplyTeacherBondOrderApi extends BaseHttpApi<String> {

    /**
     * Both are copied into the form as they stand when the request is built, so set them before
     * invoking.
     */
    private String bond_money, remark;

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

    public ApplyTeacherBondOrderApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("teacher_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        params.put("bond_money", bond_money);
        params.put("remark", remark);
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        // Expects the response to hold data.list.order_id; if any level is missing this throws,
        // and the base class turns that into an onFailed call with the exception's message.
        return jsonObject.getJSONObject("data").getJSONObject("list").getString("order_id");
    }
}
