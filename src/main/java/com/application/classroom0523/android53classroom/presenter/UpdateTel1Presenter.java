/*
 * Drives the first phone-change screen. getCodeRequest calls the view's getCodeOnSuccess right
 * away with a fixed string, without using the phone number or sending any request, and the request
 * callbacks have empty bodies.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;
import com.application.classroom0523.android53classroom.views.UpdateTel1View;

public class UpdateTel1Presenter implements BaseHttpApi.RequestCallBack {
    private ProgressDialogView progressDialogView;
    private UpdateTel1View view;

    public UpdateTel1Presenter(ProgressDialogView progressDialogView, UpdateTel1View view) {
        this.progressDialogView = progressDialogView;
        this.view = view;
    }

    @Override
    public void onSuccess(BaseHttpApi<?> api) {

    }

    @Override
    public void onFailed(String errorMsg) {
    }


    public void getCodeRequest(String phone) {
        view.getCodeOnSuccess("1111");
    }
}
