/*
 * Fetches the course plan for an order date, adds the user id when logged in, and parses data.list
 * into course entries. Unlike the other list calls, it checks the response code first. It returns
 * an empty list when the code is not 200 or data is absent, so callers see an empty result rather
 * than a failure.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.CourseInfo;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.utils.UserUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Get course plan list
 */
public class GetCoursePlanListApi extends BaseHttpApi<List<CourseInfo.ClassInfo>> {

    private String order_date;
    /**
     * An int offset sent as a number; it is 0 until setStart is called.
     */
    private int start;

    public GetCoursePlanListApi(String url) {
        super(url);
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        if (UserUtils.isLogin()) {
            params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        }
        params.put("order_date", getOrder_date());
        params.put("start", getStart());
        // is_all is sent as the integer 1, not as the string used in the other calls.
        params.put("is_all", 1);
    }

    @Override
    protected List<CourseInfo.ClassInfo> parseStringJson(JSONObject jsonObject) throws Exception {
        List<CourseInfo.ClassInfo> data = new ArrayList<>();
        if (jsonObject.getInt("code") == 200 && jsonObject.has("data")) {
            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
            Gson gson = new Gson();
            // An anonymous TypeToken subclass carries the generic list type, so Gson builds
            // ClassInfo elements rather than plain maps.
            data = gson.fromJson(jsonArray.toString(), new TypeToken<List<CourseInfo.ClassInfo>>() {
            }.getType());
        }
        return data;
    }
}
