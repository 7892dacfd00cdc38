/*
 * Fetches KeJian items for the stored user, sent as teacher_id, and groups them by the array they
 * came from. When count is non-zero, the returned map holds all three keys zhengshi_list,
 * shijiang_list and review_list, each with an empty list if its array is absent. When count is 0
 * the map is empty, so callers must handle a missing key. is_all defaults to an empty string.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.KeJian;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetKejianListByAllStateApi extends BaseHttpApi<Map<String, List<KeJian>>> {
    private String type = "";
    private String is_all = "";

    public GetKejianListByAllStateApi(String url) {
        super(url);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIs_all(String is_all) {
        this.is_all = is_all;
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("teacher_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        // type is sent as the constant "5" on every request from this class.
        params.put("type", "5");
        params.put("is_all", is_all);
    }

    @Override
    protected Map<String, List<KeJian>> parseStringJson(JSONObject jsonObject) throws Exception {
        Map<String, List<KeJian>> map = new HashMap<>();
        List<KeJian> list = new ArrayList<>();
        JSONObject dataJO = jsonObject.getJSONObject("data");
        // count comes from the top-level object. data is read before this check, so it must be
        // present even when count is 0, and a non-zero count also requires data.list to be an
        // object or getJSONObject throws.
        if (jsonObject.getInt("count") != 0) {
            JSONObject listJO = dataJO.getJSONObject("list");
            List<KeJian> zhengshi_list = null;

            // Each array is mapped separately so the three groups stay apart. For example, a list
            // object holding only a zhengshi_list of 4 entries gives 4 items under zhengshi_list
            // and empty lists under the other two keys.
            if (listJO.has("zhengshi_list")) {
                JSONArray zhengshi_list_json = listJO.getJSONArray("zhengshi_list");
                zhengshi_list = GsonUtils.jsonToList(zhengshi_list_json.toString(),
                        KeJian.class);
                map.put("zhengshi_list", zhengshi_list);
            } else {
                map.put("zhengshi_list", new ArrayList<KeJian>());
            }
            List<KeJian> shijiang_list = null;
            if (listJO.has("shijiang_list")) {
                JSONArray shijiang_list_json = listJO.getJSONArray("shijiang_list");
                shijiang_list = GsonUtils.jsonToList(shijiang_list_json.toString(),
                        KeJian.class);
                map.put("shijiang_list", shijiang_list);
            } else {
                map.put("shijiang_list", new ArrayList<KeJian>());
            }
            List<KeJian> review_list = null;
            if (listJO.has("review_list")) {
                JSONArray review_list_json = listJO.getJSONArray("review_list");
                review_list = GsonUtils.jsonToList(review_list_json.toString(),
                        KeJian.class);
                map.put("review_list", review_list);
            } else {
                map.put("review_list", new ArrayList<KeJian>());
            }
        }
        return map;
    }
}
