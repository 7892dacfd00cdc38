/*
 * Supports a course application screen: it loads the courseware list and submits the teacher's
 * course application. Both APIs are built once and reused. Each send method shows the progress
 * dialog, fills in its API's fields and posts asynchronously. Replies come to onSuccess or
 * onFailed; these close the dialog when it exists, and then onSuccess routes the result by API
 * type and onFailed shows the error as a toast.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.model.ApplyTeacherCourseParams;
import com.application.classroom0523.android53classroom.presenter.api.ApplyTeacherCourseApi;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.GetKejianListApi;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.CourseApplyInfoView;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;

public class CourseApplyInfoPresenter implements BaseHttpApi.RequestCallBack {

    private CourseApplyInfoView view;
    private ProgressDialogView progressDialogView;
    private GetKejianListApi getKejianListApi;
    private ApplyTeacherCourseApi applyTeacherCourseApi;

    public CourseApplyInfoPresenter(CourseApplyInfoView view, ProgressDialogView progressDialogView) {
        this.view = view;
        this.progressDialogView = progressDialogView;
        getKejianListApi = new GetKejianListApi("c=user&a=getKejianList");
        applyTeacherCourseApi = new ApplyTeacherCourseApi("c=user&a=applyTeacherCourse");
    }

    @Override
    public void onSuccess(BaseHttpApi<?> api) {
        // The dialog view is checked for null before it is closed.
        if(progressDialogView!=null){
            progressDialogView.dismissDialog();
        }
        if(api instanceof GetKejianListApi){
            view.onSuccessZhengShiKejianRequest(((GetKejianListApi)api).getResult());
        }else if(api instanceof ApplyTeacherCourseApi){
            view.onSuccessApplyTeacherCourseRequest();
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        if(progressDialogView!=null){
            progressDialogView.dismissDialog();
        }
        ToastUtil.showCustomToast(errorMsg);
    }

    public void sendZhengShiKejianRequest(){
        progressDialogView.showDialog("加载中");
        // These fixed filter values, type "0" and is_all "1", are sent with the list request and
        // stay set on the shared API.
        getKejianListApi.setType("0");
        getKejianListApi.setIs_all("1");
        getKejianListApi.asyncPostInvoke(this);
    }

    public void sendApplyTeacherCourseRequest(ApplyTeacherCourseParams applyTeacherCourseParams){
        progressDialogView.showDialog("申请中");
        // The params object is stored on the API and sent with this and any later apply request
        // until it is replaced.
        applyTeacherCourseApi.setApplyTeacherCourseParams(applyTeacherCourseParams);
        applyTeacherCourseApi.asyncPostInvoke(this);
    }
}
