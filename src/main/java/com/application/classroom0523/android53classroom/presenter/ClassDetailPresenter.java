/*
 * Drives a course detail screen: it follows a teacher, loads the course's assessment list and
 * loads the course info. The assessment and course-info APIs are built once and reused, while each
 * follow request builds a fresh GetTeacherFollowApi. All replies come back to onSuccess, which
 * closes the dialog when there is one and routes each result to the matching view method by API
 * type.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.model.ClassRequestParams;
import com.application.classroom0523.android53classroom.model.TeacherRequestParams;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.GetAssessListApi;
import com.application.classroom0523.android53classroom.presenter.api.GetCourseDetailApi;
import com.application.classroom0523.android53classroom.presenter.api.GetTeacherFollowApi;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.ClassDetailView;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;

public class ClassDetailPresenter implements BaseHttpApi.RequestCallBack {

    private ClassDetailView view;
    private ProgressDialogView progressDipalogView;
    private GetTeacherFollowApi getTeacherFollowApi;
    private GetCourseDetailApi getCourseDetailApi;
    private GetAssessListApi getAssessListApi;

    /**
     * This is a value the caller stores and reads back through the accessors below; none of the
     * requests here send it.
     */
    private int postion;
    public void setPostion(int postion) {
        this.postion = postion;
    }
    public int getPostion() {
        return postion;
    }

    public ClassDetailPresenter(ProgressDialogView progressDipalogView, ClassDetailView view) {
        this.progressDipalogView = progressDipalogView;
        this.view = view;
        getAssessListApi = new GetAssessListApi("c=user&a=getAssessList");
        getCourseDetailApi =new GetCourseDetailApi("c=course&a=getCourseInfo");
    }


    /**
     * Holds the most recently started follow request, and each call to getFollowRequest replaces
     * it.
     */
    private BaseHttpApi baseHttpApi;

    @Override
    public void onSuccess(BaseHttpApi<?> api) {
        // The dialog view may be null, so it is checked before it is closed here and in onFailed.
        if (progressDipalogView != null) {
            progressDipalogView.dismissDialog();
        }
        // Each branch casts only after its own type check, so a reply is only passed to the view
        // method that matches its API type.
        if (api instanceof GetTeacherFollowApi) {
            view.onSuccessFollow(((GetTeacherFollowApi) api).getResult());
        }
        if(api instanceof GetAssessListApi){
            view.getAssessListSuccess(((GetAssessListApi)api).getResult());
        }
        if(api instanceof GetCourseDetailApi){
            view.getCourseInfoSuccess(((GetCourseDetailApi)api).getResult());
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        if (progressDipalogView != null) {
            progressDipalogView.dismissDialog();
        }
        ToastUtil.showCustomToast(errorMsg);
    }

    public void getFollowRequest(TeacherRequestParams params) {
        if (progressDipalogView != null) {
            progressDipalogView.showDialog("亲，正在操作");
        }
        // A new API object is built on each call, so this call's params are passed in at
        // construction.
        baseHttpApi = new GetTeacherFollowApi("c=teacher&a=followTeacher", params);
        baseHttpApi.asyncPostInvoke(this);
    }

    /**
     * No dialog is shown here. courseId and start are set on the shared API before posting, and
     * they stay set for later calls until they are changed.
     */
    public void sendGetAssessListRequest(String courseId, String start) {
        getAssessListApi.setCourse_id(courseId);
        getAssessListApi.setStart(start);
        getAssessListApi.asyncPostInvoke(this);
    }

    public void sendGetCourseInfo(ClassRequestParams params){
        progressDipalogView.showDialog("加载中...");
        // The params are stored on the reused API before posting so this request carries them.
        getCourseDetailApi.setCrp(params);
        getCourseDetailApi.asyncPostInvoke(this);
    }
}
