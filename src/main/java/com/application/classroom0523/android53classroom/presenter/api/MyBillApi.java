/*
 * Requests a page of the stored user's bill orders and returns the orders in the reply's data. The
 * paging values live in fields with getters and setters. replenishRequestParams reads them through
 * the getters when the request is built, so any change made before a request takes effect for that
 * request.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.Order;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class MyBillApi extends BaseHttpApi<List<Order.OrderInfo>> {

    private int is_all;
    /**
     * limit is 10 unless setLimit changes it, while is_all and start begin at 0, the int default.
     */
    private int limit = 10;
    private int start;

    public int getIs_all() {
        return is_all;
    }

    public void setIs_all(int is_all) {
        this.is_all = is_all;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
        
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public MyBillApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        params.put("is_all", getIs_all());
        params.put("start", getStart());
        params.put("limit", getLimit());
    }

    @Override
    protected List<Order.OrderInfo> parseStringJson(JSONObject jsonObject) throws Exception {
        Gson gson = new Gson();
        String data = jsonObject.getString("data");
        // The data object is bound as a whole to Order, and its list of OrderInfo is what the
        // caller receives.
        Order order = gson.fromJson(data, Order.class);
        return order.getList();
    }
}
