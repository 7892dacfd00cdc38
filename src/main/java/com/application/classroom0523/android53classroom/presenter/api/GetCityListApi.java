/*
 * Requests the full city list with is_all=1, writes the raw data.list array to hotcitys.txt
 * through Filestool, then returns it as City objects.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.model.City;
import com.application.classroom0523.android53classroom.utils.Filestool;
import com.application.classroom0523.android53classroom.utils.GsonUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCityListApi extends BaseHttpApi<List<City>> {

    public GetCityListApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("is_all", "1");
    }

    @Override
    protected List<City> parseStringJson(JSONObject jsonObject) throws Exception {
        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
        // cache the city list locally
        Filestool.writeStringToFile(jsonArray.toString(),"hotcitys.txt");
        // The file write is attempted before the mapping, so the cached text is saved before any
        // failure in converting to City.
        return GsonUtils.jsonToList(jsonArray.toString(), City.class);
    }
}
