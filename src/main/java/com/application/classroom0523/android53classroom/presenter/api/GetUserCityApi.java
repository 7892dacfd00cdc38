/*
 * Looks up the cities saved for the stored user and returns them as a list of strings.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class GetUserCityApi extends BaseHttpApi<List<String>> {


    public GetUserCityApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
    }

    @Override
    protected List<String> parseStringJson(JSONObject jsonObject) throws Exception {

        // "city" is a comma-separated list
        String city = jsonObject.getJSONObject("data").getJSONObject("info").getString("city");
        // split drops trailing empty pieces but does not trim. "a,b," yields a and b, "a, b"
        // yields a and " b", and an empty city string yields one empty element.
        String[] city_split = city.split(",");
        List<String> city_list = new ArrayList<>();
        // Each piece is copied in order, so the list keeps the server's ordering.
        for (int i = 0; i < city_split.length; i++) {
            city_list.add(city_split[i]);
        }
        return city_list;
    }

}
