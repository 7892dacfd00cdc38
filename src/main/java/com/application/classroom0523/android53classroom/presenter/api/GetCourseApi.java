/*
 * Builds the course search request from a ClassRequestParams holder and returns the data.list
 * courses that Gson parses through CourseInfo. Location fields are added only when non-empty, and
 * a login adds the user id and follow flag. A teacher id switches the request between that
 * teacher's own listing and the general filtered search.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import android.text.TextUtils;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.ClassRequestParams;
import com.application.classroom0523.android53classroom.model.CourseInfo;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.utils.UserUtils;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class GetCourseApi extends BaseHttpApi<List<CourseInfo.ClassInfo>> {

    /**
     * Must be set before invoking: the one-argument constructor leaves it null, so call setCrp
     * first or the field reads below fail.
     */
    private ClassRequestParams crp;

    public void setCrp(ClassRequestParams crp) {
        this.crp = crp;
    }


    public GetCourseApi(String url, ClassRequestParams crp) {
        super(url);
        this.crp = crp;
    }

    public GetCourseApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        if (!TextUtils.isEmpty(crp.province)) {
            params.put("province", crp.province);
        }
        // The city is sent with the 市 suffix: "X" becomes "X市", and "X市" is sent as it is.
        if (!TextUtils.isEmpty(crp.city)) {
            params.put("city", crp.city.contains("市") ? crp.city : crp.city + "市");
        }
        if (!TextUtils.isEmpty(crp.area)) {
            params.put("area", crp.area);
        }
        // The stored user is read only when UserUtils reports a login, so guests send neither
        // user_id nor guanzhu.
        if (UserUtils.isLogin()) {
            params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
            params.put("guanzhu", crp.guanzhu);
        }

        // With a teacher id, historyFlag 1 sends type 1. Any other value sends type 2 with is_try
        // 0 and is_all 1. In both cases the paging and category filters below are left out.
        if (!TextUtils.isEmpty(crp.teacher_id)) {
            params.put("teacher_id", crp.teacher_id);
            if (crp.historyFlag == 1) {
                params.put("type", "1");
            } else {
                params.put("type", "2");
                params.put("is_try", "0");
                params.put("is_all", "1");
            }
        } else {
            // Without a teacher id, these values are copied from crp as they are, including any
            // that are empty.
            params.put("type", "2");
            params.put("place_id", crp.place_id);
            params.put("is_try", crp.is_try);
            params.put("is_all", crp.is_all);
            params.put("start", crp.start);
            params.put("limit", crp.limit);
            params.put("subcategory_id", crp.subcategory_id);
            params.put("category_id", crp.category_id);
        }

    }

    @Override
    protected List<CourseInfo.ClassInfo> parseStringJson(JSONObject jsonObject) throws Exception {
        Gson gson = new Gson();
        String jsonString = jsonObject.getString("data");
        CourseInfo courseInfo = gson.fromJson(jsonString, CourseInfo.class);
        return courseInfo.getList();

    }
}
