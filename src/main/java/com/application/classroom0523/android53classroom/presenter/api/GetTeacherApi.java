/*
 * Fetches a page of teachers filtered by the TeacherRequestParams given to the constructor and
 * returns the TeacherBean list from the response. Category, paging, city and area values are
 * always sent, while guanzhu and the user id are added only for a logged-in user. The data member
 * is mapped whole onto TeacherInfo by Gson before its list is returned.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.TeacherInfo;
import com.application.classroom0523.android53classroom.model.TeacherRequestParams;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.utils.UserUtils;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class GetTeacherApi extends BaseHttpApi<List<TeacherInfo.TeacherBean>> {
    private TeacherRequestParams trp;

    public GetTeacherApi(String url, TeacherRequestParams params) {
        super(url);
        this.trp = params;
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        // trp has to be non-null, as each value is read directly from its fields.
        params.put("is_all", trp.is_all);
        params.put("category_id", trp.category_id);
        params.put("se_category_id", trp.se_category_id);
        params.put("start", trp.start);
        params.put("limit", trp.limit);
        if (UserUtils.isLogin()) {
            params.put("guanzhu", trp.guanzhu);//如果没登录就不传
            params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        }
        params.put("city", trp.city);
        params.put("area", trp.area);
    }

    @Override
    protected List<TeacherInfo.TeacherBean> parseStringJson(JSONObject jsonObject) throws Exception {
        Gson gson = new Gson();
        // getString throws if data is missing from the response.
        String data = jsonObject.getString("data");
        TeacherInfo teacherInfo = gson.fromJson(data, TeacherInfo.class);
        return teacherInfo.getList();
    }
}
