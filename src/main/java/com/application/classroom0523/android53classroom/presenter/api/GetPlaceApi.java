/*
 * Fetches a list of places and maps the data.list array to Place objects through GsonUtils. The
 * only request parameter is is_all, taken from the GetPlaceParams given to setPlaceParams, which
 * has to be called before the parameters are built. Missing data or list members make parsing
 * throw instead of returning an empty list.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.model.GetPlaceParams;
import com.application.classroom0523.android53classroom.model.Place;
import com.application.classroom0523.android53classroom.utils.GsonUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPlaceApi extends BaseHttpApi<List<Place>> {
    private GetPlaceParams placeParams;

    public void setPlaceParams(GetPlaceParams placeParams) {
        this.placeParams = placeParams;
    }

    public GetPlaceApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("is_all", placeParams.getIs_all());
    }

    @Override
    protected List<Place> parseStringJson(JSONObject jsonObject) throws Exception {
        JSONObject data = jsonObject.getJSONObject("data");
        JSONArray jsonArray = data.getJSONArray("list");
        return GsonUtils.jsonToList(jsonArray.toString(), Place.class);
    }
}
