/*
 * Loads one course's details: it sends crp.course_id, adds the stored user id when logged in, and
 * returns the object that CourseDetail.getList gives after Gson parses data.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.ClassRequestParams;
import com.application.classroom0523.android53classroom.model.CourseDetail;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.utils.UserUtils;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class GetCourseDetailApi extends BaseHttpApi<CourseDetail.CourseDetailInfo> {

    /**
     * Must be supplied through the two-argument constructor or setCrp before invoking, because
     * course_id is read from it unconditionally.
     */
    private ClassRequestParams crp;

    public void setCrp(ClassRequestParams crp) {
        this.crp = crp;
    }

    public GetCourseDetailApi(String url, ClassRequestParams crp) {
        super(url);
        this.crp = crp;
    }

    public GetCourseDetailApi(String url) {
        super(url);
    }


    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("course_id", crp.course_id);
        // Guests send only course_id; the user id is added only when a login is recorded.
        if (UserUtils.isLogin()) {//登录了
            params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());
        }
    }

    @Override
    protected CourseDetail.CourseDetailInfo parseStringJson(JSONObject jsonObject) throws Exception {
        Gson gson = new Gson();
        // The data object is read as text and mapped by Gson onto CourseDetail. A missing data key
        // throws, and the failure is reported through onFailed.
        String jsonString = jsonObject.getString("data");
        CourseDetail courseDetail = gson.fromJson(jsonString, CourseDetail.class);
        return courseDetail.getList();
    }
}
