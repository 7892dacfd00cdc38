/*
 * Requests course plan status entries for a date and returns them as a list of CoursePlanStatus.
 * The order_date field, set through setOrder_date, is sent together with the user id of a
 * logged-in user. Parsing checks the response code first, and the fallback branch returns an empty
 * list instead of null.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.CoursePlanStatus;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.utils.GsonUtils;
import com.application.classroom0523.android53classroom.utils.UserUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCoursePlanStatusApi extends BaseHttpApi<List<CoursePlanStatus>> {

    private String order_date;

    public GetCoursePlanStatusApi(String url) {
        super(url);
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
    }

    @Override
    protected List<CoursePlanStatus> parseStringJson(JSONObject jsonObject) throws Exception {
        List<CoursePlanStatus> lists = null;
        // getInt throws if code is missing, so the code member is required even for failed
        // responses.
        int code = jsonObject.getInt("code");
        // Only a 200 code with a data member is parsed. For example, code 500, or 200 without
        // data, yields an empty ArrayList, while a data object without a list array still throws.
        if (code == 200 && jsonObject.has("data")) {
            // 进行数据解析
            // 获取对象
            JSONObject dataJson = jsonObject.getJSONObject("data");
            JSONArray listDataAry = dataJson.getJSONArray("list");
            lists = GsonUtils.jsonToList(listDataAry.toString(),
                    CoursePlanStatus.class);
        } else {
            lists = new ArrayList<>();
        }

        return lists;
    }
}
