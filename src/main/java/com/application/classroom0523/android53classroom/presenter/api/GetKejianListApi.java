/*
 * Fetches KeJian items for the stored user, sent as teacher_id, and flattens the shijiang_list and
 * zhengshi_list arrays into one list. The type and is_all fields default to empty strings, so
 * unset values are sent as "" instead of null. Parsing starts from an empty list, so a zero count
 * or a missing list yields no items.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.KeJian;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.utils.GsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetKejianListApi extends BaseHttpApi<List<KeJian>> {
    private String type = "";
    private String is_all = "";

    public GetKejianListApi(String url) {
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
        params.put("type", type);
        params.put("is_all", is_all);
    }

    @Override
    protected List<KeJian> parseStringJson(JSONObject jsonObject) throws Exception {
        List<KeJian> list = new ArrayList<>();
        JSONObject dataJO = jsonObject.getJSONObject("data");
        // count is read from the top-level object, not from data. data has to exist even when
        // count is 0, or getJSONObject throws.
        if (dataJO.has("list") && (jsonObject.getInt("count") != 0)) {
            JSONObject listJO = dataJO.getJSONObject("list");
            if (listJO.has("shijiang_list")) {
                JSONArray shijiang_list = listJO.getJSONArray("shijiang_list");
                // shijiang items replace the empty starting list and zhengshi items are appended
                // after them. For example, 2 shijiang and 3 zhengshi entries give 5 items, with
                // the shijiang ones first.
                list = GsonUtils.jsonToList(shijiang_list.toString(),
                        KeJian.class);
            }
            if (listJO.has("zhengshi_list")) {
                JSONArray zhengshi_list = listJO.getJSONArray("zhengshi_list");
                list.addAll(GsonUtils.jsonToList(zhengshi_list.toString(),
                        KeJian.class));
            }

        }
        return list;
    }
}
