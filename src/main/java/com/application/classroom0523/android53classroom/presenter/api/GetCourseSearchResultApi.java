/*
 * Runs a course search described by the ClassRequestParams passed to the constructor and returns
 * the matched CourseInfo.ClassInfo entries. The keyword, is_all and search_type values come from
 * that object, and the user id is added for a logged-in user. The response's data member is mapped
 * whole onto CourseInfo before its list is returned.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.ClassRequestParams;
import com.application.classroom0523.android53classroom.model.CourseInfo;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.utils.UserUtils;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class GetCourseSearchResultApi extends BaseHttpApi<List<CourseInfo.ClassInfo>> {
    private ClassRequestParams crp;

    public GetCourseSearchResultApi(String url, ClassRequestParams params) {
        super(url);
        this.crp = params;
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        // crp has to be non-null by now, since each value is read directly from its fields.
        params.put("keyword", crp.keyword);
        params.put("is_all", crp.is_all);
        params.put("search_type", crp.search_type);
        if (UserUtils.isLogin()) {
            params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        }
        // Putting search_type again replaces its value in the LinkedHashMap but keeps the position
        // of the first put.
        params.put("search_type", crp.search_type);
    }

    @Override
    protected List<CourseInfo.ClassInfo> parseStringJson(JSONObject jsonObject) throws Exception {
        Gson gson = new Gson();
        String data = jsonObject.getString("data");
        CourseInfo courseInfo = gson.fromJson(data, CourseInfo.class);
        return courseInfo.getList();
    }
}
