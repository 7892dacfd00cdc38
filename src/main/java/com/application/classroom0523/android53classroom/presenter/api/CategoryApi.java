/*
 * Fetches the category list with no extra fields, reads data.list from the response and converts
 * each element to ClassCategory.CategoryI through GsonUtils.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.model.ClassCategory;
import com.application.classroom0523.android53classroom.utils.GsonUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryApi extends BaseHttpApi<List<ClassCategory.CategoryI>> {

    public CategoryApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {

    }

    @Override
    protected List<ClassCategory.CategoryI> parseStringJson(JSONObject jsonObject) throws Exception {
        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
        // The array is turned back into text because jsonToList takes a JSON string rather than a
        // JSONArray.
        return GsonUtils.jsonToList(jsonArray.toString(), ClassCategory.CategoryI.class);
    }
}
