/*
 * Loads the history course list through one GetCourseApi created in the constructor and passes the
 * result to the history view. Each call to sendCourseRequestRequest puts its parameters on that
 * request and starts it again.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.model.ClassRequestParams;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.GetCourseApi;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.HistoryCourseView;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;

/**
 * 历史课程列表 网络请求类
 */
public class HistoryCoursePresenter implements BaseHttpApi.RequestCallBack
{
    private ProgressDialogView progressDialogView;
    private HistoryCourseView view;
    /**
     * Shared across calls: setCrp overwrites the parameters on this one instance before each send,
     * so only the latest parameters are held.
     */
    private GetCourseApi getCourseApi;

    public HistoryCoursePresenter(ProgressDialogView progressDialogView,HistoryCourseView historyCourseView)
    {
        this.progressDialogView = progressDialogView;
        this.view = historyCourseView;
        getCourseApi = new GetCourseApi("c=course&a=getCourse");
    }

    @Override
    public void onSuccess(BaseHttpApi<?> serviceApi)
    {
        // Results of any other request type are ignored. The progress dialog is neither shown nor
        // dismissed anywhere in this presenter.
        if (serviceApi instanceof GetCourseApi){
            view.getCourseListSuccess(((GetCourseApi) serviceApi).getResult());
        }
    }

    /**
     * Failures are shown as a toast.
     */
    @Override
    public void onFailed(String error)
    {
        ToastUtil.showCustomToast(error);
    }

    public  void sendCourseRequestRequest(ClassRequestParams crp){
        getCourseApi.setCrp(crp);
        getCourseApi.asyncPostInvoke(this);
    }
}
