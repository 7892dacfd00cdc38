/*
 * Fetches a teacher's course lists and maps the data.list object onto a TeacherCourseList through
 * GsonUtils. teacher_id, type and is_all all come from the GetTeacherCourseListParam given to
 * setModule, which has to be set before the parameters are built.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.model.GetTeacherCourseListParam;
import com.application.classroom0523.android53classroom.model.TeacherCourseList;
import com.application.classroom0523.android53classroom.utils.GsonUtils;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class GetTeacherCourseListApi extends BaseHttpApi<TeacherCourseList> {

    private GetTeacherCourseListParam module;

    public void setModule(GetTeacherCourseListParam module) {
        this.module = module;
    }

    public GetTeacherCourseListApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("teacher_id", module.getTeacher_id());
        params.put("type", module.getType());
        params.put("is_all", module.getIs_all());
    }

    @Override
    protected TeacherCourseList parseStringJson(JSONObject jsonObject) throws Exception {
        TeacherCourseList teacherCourseList = new TeacherCourseList();
        JSONObject dataJO = jsonObject.getJSONObject("data");
        // count is read from the top-level object. When it is 0 the freshly constructed
        // TeacherCourseList is returned instead, but data must still be present because it is read
        // first.
        if (jsonObject.getInt("count") != 0) {
            JSONObject listJO = dataJO.getJSONObject("list");
            teacherCourseList = GsonUtils.GsonToBean(listJO.toString(), TeacherCourseList.class);
        }
        return teacherCourseList;
    }
}
