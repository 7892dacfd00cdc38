package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Updates the user's cities (names joined with "###"). The result is the server's message, which
 * CityPresenter shows as a toast.
 */
public class UpdateUserCityApi extends BaseHttpApi<String> {
    private String city;

    public UpdateUserCityApi(String url) {
        super(url);
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        params.put("city", city);
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        return jsonObject.getString("message");
    }
}
