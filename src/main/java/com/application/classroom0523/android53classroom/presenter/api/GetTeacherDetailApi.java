/*
 * Fetches one teacher's detail record for the current user. The constructor keeps the teacher
 * request parameters. replenishRequestParams sends that teacher's id together with the id of the
 * user stored in SqlDbUser. parseStringJson maps the whole response onto LecturerInfoNew and
 * returns the list entry of its data.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.LecturerInfoNew;
import com.application.classroom0523.android53classroom.model.TeacherRequestParams;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class GetTeacherDetailApi extends BaseHttpApi<LecturerInfoNew.DataBean.NewTeacherInfo> {

    private TeacherRequestParams trp;

    public GetTeacherDetailApi(String url, TeacherRequestParams trp) {
        super(url);
        this.trp=trp;
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("teacher_id",trp.teacher_id);
        params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());

    }
    
    @Override
    protected LecturerInfoNew.DataBean.NewTeacherInfo parseStringJson(JSONObject jsonObject) throws Exception {
        Gson gson = new Gson();
        // Gson reads the full response, not just its data object, so the LecturerInfoNew shape has
        // to match the top level of the reply.
        LecturerInfoNew lecturerInfo = gson.fromJson(jsonObject.toString(), LecturerInfoNew.class);
        return lecturerInfo.getData().getList();
    }
    
    
}
