/*
 * Fetches the detail of one order, identified by the order_id set through setOrder_id together
 * with the stored user id. The data member is read as JSON text and mapped onto OrderDetail by
 * Gson. Its getList value, a single OrderDetailBean, is returned.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.OrderDetail;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class GetOrderDetailApi extends BaseHttpApi<OrderDetail.OrderDetailBean> {
    private String order_id;

    public GetOrderDetailApi(String url) {
        super(url);
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        params.put("order_id", getOrder_id());
    }

    @Override
    protected OrderDetail.OrderDetailBean parseStringJson(JSONObject jsonObject) throws Exception {
        Gson gson = new Gson();
        // getString throws if data is absent, so a missing payload gives no empty result.
        String data = jsonObject.getString("data");
        OrderDetail orderDetail = gson.fromJson(data, OrderDetail.class);
        return orderDetail.getList();
    }
}
