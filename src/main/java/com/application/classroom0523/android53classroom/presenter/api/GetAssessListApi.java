/*
 * Loads one page of reviews for a course. course_id and start come from setters, is_al and the
 * page size are fixed, and data.list is mapped to PingJia objects.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.model.PingJia;
import com.application.classroom0523.android53classroom.utils.GsonUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取评论
 */
public class GetAssessListApi extends BaseHttpApi<List<PingJia>> {
    private String course_id;
    /**
     * Sent as given under start; it is a String, so callers format the offset themselves.
     */
    private String start;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public GetAssessListApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("course_id", getCourse_id());
        params.put("is_al", "0");
        params.put("start", getStart());
        // The page size is fixed at 10 whatever the caller sets.
        params.put("limit", "10");
    }

    @Override
    protected List<PingJia> parseStringJson( JSONObject jsonObject) throws Exception {
        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
        return GsonUtils.jsonToList(jsonArray.toString(), PingJia.class);
    }
}
