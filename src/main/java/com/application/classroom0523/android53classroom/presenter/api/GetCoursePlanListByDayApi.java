/*
 * Requests the course plans for one date and returns them as a list of CourseInfo.ClassInfo.
 * setOrder_date has to be called before the request parameters are built, because
 * replenishRequestParams reads the field and otherwise sends a null order_date. The user id is
 * added only for a logged-in user, and parseStringJson maps the data.list array with Gson.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.CourseInfo;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.utils.UserUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCoursePlanListByDayApi extends BaseHttpApi<List<CourseInfo.ClassInfo>> {
    private String order_date;

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public GetCoursePlanListByDayApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        if (UserUtils.isLogin()) {
            params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        }
        params.put("order_date", order_date);
    }

    @Override
    protected List<CourseInfo.ClassInfo> parseStringJson(JSONObject jsonObject) throws Exception {
        // Throws if data or data.list is absent; this request has no empty-list fallback.
        JSONObject res = jsonObject.getJSONObject("data");
        JSONArray jsonArray = res.getJSONArray("list");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List element type at runtime, which Gson
        // needs in order to build ClassInfo objects instead of generic maps.
        Type type = new TypeToken<List<CourseInfo.ClassInfo>>() {
        }.getType();
        return gson.fromJson(jsonArray.toString(),type);
    }
}
