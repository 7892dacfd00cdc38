/*
 * Requests a teacher's course list and turns it into ClassInfo objects. The query values come from
 * a GetTeacherCourseListParam. setModule must supply it before replenishRequestParams runs,
 * because the constructor leaves the field null.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.model.CourseInfo;
import com.application.classroom0523.android53classroom.model.GetTeacherCourseListParam;
import com.application.classroom0523.android53classroom.utils.GsonUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTeacherHistoryCourseListApi extends BaseHttpApi<List<CourseInfo.ClassInfo>> {

    private GetTeacherCourseListParam module ;

    public GetTeacherHistoryCourseListApi(String url) {
        super(url);
    }

    public void setModule(GetTeacherCourseListParam module) {
        this.module = module;
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("teacher_id", module.getTeacher_id());
        params.put("type", module.getType());
        params.put("is_all", module.getIs_all());
    }

    @Override
    protected List<CourseInfo.ClassInfo> parseStringJson(JSONObject jsonObject) throws Exception {
        // The courses sit under data.list, and a missing data object or list array throws a
        // JSONException, which fails the parse.
        JSONObject data = jsonObject.getJSONObject("data");
        JSONArray list = data.getJSONArray("list");

        // The array is turned back into text so that GsonUtils can bind every element to
        // ClassInfo.
        return GsonUtils.jsonToList(list.toString(),CourseInfo.ClassInfo.class) ;
    }
}
