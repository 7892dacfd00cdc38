/*
 * Handles seat selection for a course. sendGetCourseSeatInfo loads seat info, and
 * sendAddCourseOrder books the chosen seat. Each posts a ClassRequestParams through its own api,
 * with this presenter as the callback. onSuccess closes the dialog and dispatches by api type to
 * the matching view method with the typed result. onFailed closes the dialog and toasts the
 * message.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.model.ClassRequestParams;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.GetSeatApi;
import com.application.classroom0523.android53classroom.presenter.api.SendSeatApi;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;
import com.application.classroom0523.android53classroom.views.SeatView;

public class SeatPresenter implements BaseHttpApi.RequestCallBack {
    private SeatView view; //VIEW回调接口
    private ProgressDialogView progressDialogView; //dialog展示接口
    private GetSeatApi getSeatApi; //通过座位Api获取准备座位的信息
    private SendSeatApi sendSeatApi; //发送准备预定的座位信息

    /**
     *构造方法
     * @param view
     * @param progressDialogView
     */
    public SeatPresenter(SeatView view, ProgressDialogView progressDialogView) {
        this.view = view;
        this.progressDialogView = progressDialogView;
        getSeatApi = new GetSeatApi("c=course&a=getCourseSeatInfo"); //获取座位信息接口
        sendSeatApi = new SendSeatApi("c=course&a=addCourseOrder"); //发送意向预定座位接口
    }

    /**
     * 每次服务器请求成功之后回调
     * @param httpApi
     */
    @Override
    public void onSuccess(BaseHttpApi<?> httpApi) {
        progressDialogView.dismissDialog();
        //判断类型
        if(httpApi instanceof GetSeatApi){ //若是获取座位信息接口完成
            view.onSuccessGetCourseSeatInfo(((GetSeatApi)httpApi).getResult());
        }else if( httpApi instanceof SendSeatApi){
            // The booking reply goes straight to the view as returned by SendSeatApi.getResult,
            // with no check of its content here.
            view.onSuccessAddCourseOrder(((SendSeatApi)httpApi).getResult());
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        progressDialogView.dismissDialog();
        ToastUtil.showCustomToast(errorMsg);
    }

    /**
     * 发送获取预定座位的请求
     * @param crp 请求预定座位的信息
     */
    public void sendGetCourseSeatInfo(ClassRequestParams crp) {
        progressDialogView.showDialog("加载中");
        // The whole request is described by crp, which is handed to the api object as given.
        getSeatApi.setCrp(crp); //设置参数
        getSeatApi.asyncPostInvoke(this); //提交Post
    }

    /**
     * 发送预定意向座位的请求
     * @param crp
     */
    public void sendAddCourseOrder(ClassRequestParams crp) {
        // Booking uses the same flow as loading, with its own wait text and its own api object, so
        // the two requests do not overwrite each other's parameters.
        progressDialogView.showDialog("稍等...");
        sendSeatApi.setCrp(crp);
        sendSeatApi.asyncPostInvoke(this);
    }
}
