/*
 * Asks for the count of unread items and returns it as the text found at data.list.unread_nums.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.utils.UserUtils;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class GetUnreadNumsApi extends BaseHttpApi<String> {


    public GetUnreadNumsApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        // When no user is logged in, the request goes out with no user_id key at all rather than
        // an empty one, so the local user store is read only for a logged-in user.
        if (UserUtils.isLogin()){
        
            params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        }

    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        JSONObject data = jsonObject.getJSONObject("data");
        JSONObject list = data.getJSONObject("list");
        String unread_nums = list.getString("unread_nums");
        return unread_nums;
    }
}
