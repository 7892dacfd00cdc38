/*
 * Books a course by copying six fields from an ApplyTeacherCourseParams holder into the request,
 * and returns the whole response object as a JSON string.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.model.ApplyTeacherCourseParams;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * apply teacher course
 */
public class ApplyTeacherCourseApi extends BaseHttpApi<String> {

    /**
     * Must be set through the setter before invoking, because the constructor leaves it null and
     * replenishRequestParams reads from it.
     */
    private ApplyTeacherCourseParams applyTeacherCourseParams;


    public void setApplyTeacherCourseParams(ApplyTeacherCourseParams applyTeacherCourseParams) {
        this.applyTeacherCourseParams = applyTeacherCourseParams;
    }

    public ApplyTeacherCourseApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("teacher_id", applyTeacherCourseParams.getTeacher_id());
        params.put("kejian_id", applyTeacherCourseParams.getKejian_id());
        params.put("place_id", applyTeacherCourseParams.getPlace_id());
        params.put("course_date", applyTeacherCourseParams.getCourse_date());
        params.put("course_str", applyTeacherCourseParams.getCourse_str());
        params.put("money", applyTeacherCourseParams.getMoney());
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        // No field is extracted, so callers receive the full response text and must read code or
        // data themselves.
        return jsonObject.toString();
    }
}
