/*
 * Sends a follow-teacher request with a status and a teacher id, and shows a loading dialog until
 * the response arrives. On success the parsed result of FollowTeacherApi is handed to the view. On
 * failure the dialog is only closed and no message is shown.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.FollowTeacherApi;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;
import com.application.classroom0523.android53classroom.views.TeacherInfoView;

public class TeacherInfoPresenter implements BaseHttpApi.RequestCallBack {
    private ProgressDialogView progressDialogView;
    private TeacherInfoView view;
    private FollowTeacherApi followTeacherApi;

    public TeacherInfoPresenter(ProgressDialogView progressDialogView, TeacherInfoView view) {
        this.progressDialogView = progressDialogView;
        this.view = view;
        // One instance is reused, so each sendFollowTeacher call overwrites the status and teacher
        // id set by the previous call.
        followTeacherApi = new FollowTeacherApi("c=teacher&a=followTeacher");
    }

    @Override
    public void onSuccess(BaseHttpApi<?> api) {
        progressDialogView.dismissDialog();
        if (api instanceof FollowTeacherApi){
            view.onSuccessFollowTeacher(((FollowTeacherApi) api).getResult());
        }
        
    }

    @Override
    public void onFailed(String errorMsg) {
        progressDialogView.dismissDialog();
    }

    public void sendFollowTeacher(String status,String teacher_id) {
        progressDialogView.showDialog("加载中");
        followTeacherApi.setStatus(status);
        followTeacherApi.setTeacher_id(teacher_id);
        followTeacherApi.asyncPostInvoke(this);
    }
}
