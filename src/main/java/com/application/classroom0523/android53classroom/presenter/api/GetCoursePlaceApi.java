/*
 * Lists course places for a location: province, city, area and the paging fields from
 * ClassRequestParams are sent, and the list from the Gson-parsed PlaceCategory is returned.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.model.ClassRequestParams;
import com.application.classroom0523.android53classroom.model.PlaceCategory;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class GetCoursePlaceApi extends BaseHttpApi<List<PlaceCategory.ListBean>> {


    /**
     * Set only through the constructor, which is the only way to supply it here.
     */
    private ClassRequestParams crp;

    public GetCoursePlaceApi(String url, ClassRequestParams crp) {
        super(url);
        this.crp = crp;
    }


    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("province", crp.province);
        // Unlike GetCourseApi, city is not skipped when empty. It is read every time, so an empty
        // string is sent as just the suffix: "" does not contain 市 and becomes "市".
        if (!crp.city.contains("市")) {
            params.put("city", crp.city + "市");
        } else {
            params.put("city", crp.city);
        }
        params.put("area", crp.area);
        params.put("is_all", crp.is_all);
        params.put("start", crp.start);
        params.put("limit", crp.limit);
    }

    @Override
    protected List<PlaceCategory.ListBean> parseStringJson(JSONObject jsonObject) throws Exception {
        Gson gson = new Gson();
        String stringJson = jsonObject.getString("data");
        PlaceCategory placeCategory = gson.fromJson(stringJson, PlaceCategory.class);
        return placeCategory.getList();
    }
}
