/*
 * Builds the POST parameters for the user-profile update from a UserBean, adding the user id
 * stored in the local user database. The bean must be set through setUserBean before the request
 * runs, because replenishRequestParams reads it directly. The response body is not inspected, and
 * any parse yields a fixed success string.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.UserInfo;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class UpdateUserInfoApi extends BaseHttpApi<String> {
    private UserInfo.UserBean userBean;

    public void setUserBean(UserInfo.UserBean userBean) {
        this.userBean = userBean;
    }

    public UpdateUserInfoApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        params.put("company_name", userBean.getCompany_name());
        //城市以全角逗号分隔，提交时改用###连接
        String[] citys = userBean.getCity().split("，");
        StringBuffer buffer = new StringBuffer("");
        for (String s : citys) {
            buffer.append(s).append("###");
        }
        params.put("city", buffer.substring(0, buffer.toString().length() - 3));
        params.put("introduce", userBean.getIntroduce());
        params.put("work_start", userBean.getWork_start());
        params.put("ca_first_id", userBean.getCa_first_id());
        params.put("ca_second_id", userBean.getCa_second_id());
    }

    @Override
    protected String parseStringJson(JSONObject jsonObject) throws Exception {
        return "成功";
    }
}
