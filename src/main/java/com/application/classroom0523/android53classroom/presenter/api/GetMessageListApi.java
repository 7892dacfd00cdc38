/*
 * Fetches a page of messages for the stored user and returns them as Message objects. Each request
 * sends is_all as 0, the start value set through setStart, and a fixed limit of 10; start is an
 * int field and defaults to 0. A response without data yields an empty list, while data without a
 * list array throws.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.Message;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMessageListApi extends BaseHttpApi<List<Message>> {
    private int start;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public GetMessageListApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        params.put("is_all", 0);
        params.put("start", start);
        params.put("limit", 10);
    }

    @Override
    protected List<Message> parseStringJson(JSONObject jsonObject) throws Exception {
        List<Message> list = new ArrayList<>();
        if (jsonObject.has("data")) {
            JSONObject res = jsonObject.getJSONObject("data");
            JSONArray jsonArray = res.getJSONArray("list");
            Gson gson = new Gson();
            // The TypeToken subclass carries List<Message> past type erasure so that Gson builds
            // Message instances.
            Type type = new TypeToken<List<Message>>() {
            }.getType();
            list = gson.fromJson(jsonArray.toString(), type);
        }
        return list;
    }
}
