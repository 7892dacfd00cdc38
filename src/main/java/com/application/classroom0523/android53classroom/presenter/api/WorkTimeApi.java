/*
 * Sends the work start and end for the stored user and yields the server's reply code as text.
 * Both setters should run before replenishRequestParams, which reads the two fields; an unset one
 * goes in as null.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Updates the user's work start and end dates.
 */
public class WorkTimeApi extends BaseHttpApi<String> {
    private String work_start;
    private String work_end;

    public WorkTimeApi(String url) {
        super(url);
    }

    public void setWork_start(String work_start) {
        this.work_start = work_start;
    }

    public void setWork_end(String work_end) {
        this.work_end = work_end;
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        // The user id comes from the user stored in the local database, so queryUser must return a
        // user or this line throws.
        params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        params.put("work_start", work_start);
        params.put("work_end", work_end);
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        // getString throws when "code" is absent, and turns a number into text, so 200 gives
        // "200".
        return jsonObject.getString("code");
    }
}
