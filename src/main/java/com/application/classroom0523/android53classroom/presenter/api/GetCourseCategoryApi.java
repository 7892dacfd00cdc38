/*
 * Fetches course categories with no form fields, parses the data object as ClassCategory with Gson
 * and returns its list.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.model.ClassCategory;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class GetCourseCategoryApi extends BaseHttpApi<List<ClassCategory.CategoryI>> {

    public GetCourseCategoryApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {

    }

    @Override
    protected List<ClassCategory.CategoryI> parseStringJson(JSONObject jsonObject) throws Exception {
        Gson gson = new Gson();
        // data is read as text and handed to Gson, which maps it onto ClassCategory as a whole.
        String jsonString = jsonObject.getString("data");
        ClassCategory classCategory = gson.fromJson(jsonString, ClassCategory.class);
        return classCategory.getList();
    }
}
