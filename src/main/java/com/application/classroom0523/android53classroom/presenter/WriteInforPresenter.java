/*
 * Submits edits to the user profile. sendUpdateUserRequest shows an updating dialog, hands the
 * UserBean to the reused UpdateUserInfoApi and posts it, and that api turns the bean into request
 * fields. When a response comes back the dialog is closed. A success from either UpdateUserInfoApi
 * or GetUserInfoApi calls the view's onSuccessUpdateUser, and a failure toasts the error message.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.model.UserInfo;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.GetUserInfoApi;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;
import com.application.classroom0523.android53classroom.views.WriteInforView;

public class WriteInforPresenter implements BaseHttpApi.RequestCallBack {
    private UpdateUserInfoApi updateUserInfoApi;
    private ProgressDialogView progressDialogView;
    private WriteInforView view;
    private GetUserInfoApi getUserInfoApi;

    public WriteInforPresenter(ProgressDialogView progressDialogView, WriteInforView view) {
        this.progressDialogView = progressDialogView;
        updateUserInfoApi = new UpdateUserInfoApi("c=user&a=updateUserInfo");
        this.view = view;
        getUserInfoApi = new GetUserInfoApi("c=user&a=getUserInfo");
    }

    @Override
    public void onSuccess(BaseHttpApi<?> api) {
        progressDialogView.dismissDialog();
        if (api instanceof UpdateUserInfoApi) {
            view.onSuccessUpdateUser();
        } else if (api instanceof GetUserInfoApi) {
            view.onSuccessUpdateUser();
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        progressDialogView.dismissDialog();
        ToastUtil.showCustomToast(errorMsg);
    }

    public void sendUpdateUserRequest(UserInfo.UserBean userBean) {
        progressDialogView.showDialog("正在更新数据...");
        // The bean must be set before posting, because replenishRequestParams reads its fields
        // when the request is built.
        updateUserInfoApi.setUserBean(userBean);
        updateUserInfoApi.asyncPostInvoke(this);
    }
}
