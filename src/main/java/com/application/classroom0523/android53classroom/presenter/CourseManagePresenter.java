/*
 * Loads a teacher's course list for a CourseManageView. sendTeacherCourseList stores the given
 * parameter object on the one GetTeacherCourseListApi, shows the progress dialog and posts
 * asynchronously. onSuccess closes the dialog and hands the typed list to the view, while onFailed
 * closes it and shows the message as a toast.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.model.GetTeacherCourseListParam;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.GetTeacherCourseListApi;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.CourseManageView;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;

/**
 * 老师课程管理
 */
public class CourseManagePresenter implements BaseHttpApi.RequestCallBack {

    private ProgressDialogView progressDialogView;
    private CourseManageView view;
    private GetTeacherCourseListApi getTeacherCourseListApi;

    public CourseManagePresenter(ProgressDialogView progressDialogView, CourseManageView view) {
        this.progressDialogView = progressDialogView;
        this.view = view;
        getTeacherCourseListApi = new GetTeacherCourseListApi("c=user&a=getTeacherCourseList");
    }

    @Override
    public void onSuccess(BaseHttpApi<?> api) {
        // The dialog view is checked for null before it is closed, here and in onFailed.
        if(progressDialogView!=null){
            progressDialogView.dismissDialog();
        }
        // Only a GetTeacherCourseListApi reply is forwarded, which keeps the cast safe.
        if(api instanceof GetTeacherCourseListApi){
            view.onSuccessRequest(((GetTeacherCourseListApi)api).getResult());
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        if(progressDialogView!=null){
            progressDialogView.dismissDialog();
        }
        ToastUtil.showCustomToast(errorMsg);
    }

    public void sendTeacherCourseList(GetTeacherCourseListParam module){
        progressDialogView.showDialog("加载中");
        // The params are set before posting so the request carries them, and they stay set for
        // later calls.
        getTeacherCourseListApi.setModule(module);
        getTeacherCourseListApi.asyncPostInvoke(this);
    }
}
