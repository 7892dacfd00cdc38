/*
 * Fetches the user's authentication info and hands it to an AuthResultView.
 * sendUserAuthInfoRequest shows the progress dialog and starts an async POST on the one
 * GetUserAuthInfoApi built in the constructor. The API then calls back onSuccess or onFailed on
 * this presenter, and both close the dialog before they report.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.model.UserAuth;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.GetUserAuthInfoApi;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.AuthResultView;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;

public class AuthResultPresenter implements BaseHttpApi.RequestCallBack {

    private AuthResultView view;
    private ProgressDialogView progressDialogView;
    private GetUserAuthInfoApi getUserAuthInfoApi;

    public AuthResultPresenter(AuthResultView view, ProgressDialogView progressDialogView) {
        this.view = view;
        this.progressDialogView = progressDialogView;
        // The query string picks the server action, and this same instance is reused for every
        // request.
        getUserAuthInfoApi = new GetUserAuthInfoApi("c=user&a=getUserAuthInfo");
    }

    @Override
    public void onSuccess(BaseHttpApi<?> api) {
        progressDialogView.dismissDialog();
        // The cast assumes the API's result is a UserAuth, which is passed on as is.
        view.onSuccess((UserAuth)api.getResult());
    }

    @Override
    public void onFailed(String errorMsg) {
        progressDialogView.dismissDialog();
        // On failure the view is not called; the user only sees the message as a toast.
        ToastUtil.showCustomToast(errorMsg);
    }

    public void sendUserAuthInfoRequest(){
        progressDialogView.showDialog("加载中...");
        getUserAuthInfoApi.asyncPostInvoke(this);
    }
}
