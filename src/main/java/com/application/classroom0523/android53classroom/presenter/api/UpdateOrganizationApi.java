/*
 * Changes the stored user's organization name and returns the reply's code as text.
 * setCompany_name must run before the request is built, because replenishRequestParams reads the
 * name through getCompany_name at that moment.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class UpdateOrganizationApi extends BaseHttpApi<String> {

    private String company_name;
    private String user_id;

    public UpdateOrganizationApi(String url) {
        super(url);
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        // The user id is read from SqlDbUser on every request, so it follows whichever user is
        // stored at the time.
        params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        params.put("company_name", getCompany_name());

    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        return jsonObject.getString("code");
    }
}
