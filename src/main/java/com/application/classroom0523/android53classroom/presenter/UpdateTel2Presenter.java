/*
 * Serves the second phone-change screen with the same pattern as the first. getCodeRequest passes
 * a fixed string to the view's getcodeOnSuccess at once, ignoring the phone number and sending no
 * request, while onSuccess and onFailed have empty bodies.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;
import com.application.classroom0523.android53classroom.views.UpdateTel2View;

public class UpdateTel2Presenter implements BaseHttpApi.RequestCallBack {
    private UpdateTel2View view;
    private ProgressDialogView progressDialogView;

    public UpdateTel2Presenter(UpdateTel2View view, ProgressDialogView progressDialogView) {
        this.view = view;
        this.progressDialogView = progressDialogView;
    }

    @Override
    public void onSuccess(BaseHttpApi<?> api) {

    }

    @Override
    public void onFailed(String errorMsg) {

    }

    public void getCodeRequest(String phone) {
        view.getcodeOnSuccess("1111");
    }
}
