/*
 * Uploads a feedback remark while a progress dialog is shown, then tells the feedback view when
 * the upload succeeds. One SendFeedbackApi, built in the constructor, is reused for every send.
 * sendFeedbackRequest sets its remark and starts it, and both callbacks close the dialog.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.SendFeedbackApi;
import com.application.classroom0523.android53classroom.views.FeedBackView;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;

public class FeedBackPresenter implements BaseHttpApi.RequestCallBack
{
    private ProgressDialogView dialogView;
    private FeedBackView view;
    private SendFeedbackApi sendFeedbackApi;


    public FeedBackPresenter(ProgressDialogView progressDialogView,FeedBackView feedBackView)
    {
        this.dialogView = progressDialogView;
        this.view = feedBackView;
        sendFeedbackApi = new SendFeedbackApi("c=user&a=addFankui");
    }

    @Override
    public void onSuccess(BaseHttpApi<?> serviceApi)
    {
        dialogView.dismissDialog();
        // The identity check works because the same request object is reused for every send. A
        // failure closes the dialog but does not notify the view or show the error.
        if (serviceApi == sendFeedbackApi){
            view.sendFeedbackSuccess();
        }
    }

    @Override
    public void onFailed(String error)
    {
        dialogView.dismissDialog();
    }

    public void sendFeedbackRequest(String remark)
    {
        dialogView.showDialog("您的反馈正在上传中..");
        sendFeedbackApi.setRemark(remark);
        sendFeedbackApi.asyncPostInvoke(this);
    }
}
