/*
 * Saves a working-time range. updateTimeRequest shows a saving dialog, sets the start and end on
 * one reused WorkTimeApi and posts it with this presenter as the callback. Since that is the only
 * request made here, onSuccess does not check which api finished and always tells the view the
 * save succeeded. onFailed closes the dialog and toasts the message.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.WorkTimeApi;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;
import com.application.classroom0523.android53classroom.views.WorkTimeView;

public class WorkTimePresenter implements BaseHttpApi.RequestCallBack {
    private ProgressDialogView dialogView;
    private WorkTimeApi workTimeApi;
    private WorkTimeView view;

    public WorkTimePresenter(ProgressDialogView dialogView, WorkTimeView view) {
        this.dialogView = dialogView;
        this.view = view;
        workTimeApi = new WorkTimeApi("c=user&a=updateUserInfo");
    }

    @Override
    public void onSuccess(BaseHttpApi<?> api) {
        dialogView.dismissDialog();
        view.saveSuccess();
    }

    @Override
    public void onFailed(String errorMsg) {
        dialogView.dismissDialog();
        ToastUtil.showCustomToast(errorMsg);
    }

    public void updateTimeRequest(String begintime, String endtime) {
        dialogView.showDialog("正在保存");
        workTimeApi.setWork_start(begintime);
        workTimeApi.setWork_end(endtime);
        workTimeApi.asyncPostInvoke(this);
    }
}
