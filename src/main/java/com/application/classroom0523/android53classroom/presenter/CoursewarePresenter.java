/*
 * Lists courseware and changes the status of a courseware item for a CourseWareView. The list API
 * and the auth API are each built once. The list request sends the fixed values is_all "1" and
 * type "0", and the auth request sends an id and an int status. Both report to onSuccess, which
 * closes the dialog and routes the result by API type, or to onFailed, which closes it and shows
 * the error as a toast.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.presenter.api.AuthKejianAPi;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.GetKejianListByAllStateApi;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.CourseWareView;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;

public class CoursewarePresenter implements BaseHttpApi.RequestCallBack {

    private ProgressDialogView progressDialogView;
    private CourseWareView view;
    private AuthKejianAPi authKejianAPi;
    private GetKejianListByAllStateApi getKejianListByAllStateApi;

    public CoursewarePresenter(ProgressDialogView progressDialogView, CourseWareView view) {
        this.progressDialogView = progressDialogView;
        this.view = view;
        getKejianListByAllStateApi = new GetKejianListByAllStateApi("c=user&a=getKejianList");
        authKejianAPi = new AuthKejianAPi("c=user&a=authKejian");
    }

    @Override
    public void onSuccess(BaseHttpApi<?> api) {
        // The dialog is closed on every reply, whichever request it answers.
        progressDialogView.dismissDialog();
        // The API type decides which view callback receives the typed result.
        if(api instanceof GetKejianListByAllStateApi){
            view.onSuccessGetKejianList(((GetKejianListByAllStateApi)api).getResult());
        }else if(api instanceof AuthKejianAPi){
            view.onSuccessAuthKejian(((AuthKejianAPi)api).getResult());
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        progressDialogView.dismissDialog();
        ToastUtil.showCustomToast(errorMsg);
    }

    public void sendKejianListRequest(){
        progressDialogView.showDialog("加载中...");
        getKejianListByAllStateApi.setIs_all("1");
        getKejianListByAllStateApi.setType("0");
        getKejianListByAllStateApi.asyncPostInvoke(this);
    }

    /**
     * No dialog is shown for this request; the id and status are set on the shared API before
     * posting.
     */
    public void sendAuthKejianRequest(String kejian_id,int state){
        authKejianAPi.setKejian_id(kejian_id);
        authKejianAPi.setStatus(state);
        authKejianAPi.asyncPostInvoke(this);
    }

}
