/*
 * Fetches PlacePaike entries for a place and maps the data.list array to PlacePaike objects
 * through GsonUtils. All four request values, place_id, teacher_id, paike_time and is_all, come
 * from the GetPlacePaikeParams passed to setGetPlacePaikeParams, so that setter has to run before
 * the parameters are built. Like GetPlaceApi, it reads no user id from the local user record.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.model.GetPlacePaikeParams;
import com.application.classroom0523.android53classroom.model.PlacePaike;
import com.application.classroom0523.android53classroom.utils.GsonUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPlacePaikeApi extends BaseHttpApi<List<PlacePaike>> {

    private GetPlacePaikeParams getPlacePaikeParams;

    public void setGetPlacePaikeParams(GetPlacePaikeParams getPlacePaikeParams) {
        this.getPlacePaikeParams = getPlacePaikeParams;
    }

    public GetPlacePaikeApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("place_id", getPlacePaikeParams.getPlace_id());
        params.put("teacher_id", getPlacePaikeParams.getTeacher_id());
        params.put("paike_time", getPlacePaikeParams.getPaike_time());
        params.put("is_all", getPlacePaikeParams.getIs_all());
    }

    @Override
    protected List<PlacePaike> parseStringJson(JSONObject jsonObject) throws Exception {
        JSONObject data = jsonObject.getJSONObject("data");
        JSONArray jsonArray = data.getJSONArray("list");
        return GsonUtils.jsonToList(jsonArray.toString(), PlacePaike.class);
    }
}
