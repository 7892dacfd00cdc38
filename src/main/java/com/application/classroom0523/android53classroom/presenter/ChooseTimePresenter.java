/*
 * Requests the schedule data for a place and delivers it to a ChooseTimeView. sendGetPlacePaike
 * stores the given params on the one GetPlacePaikeApi, shows the progress dialog and posts
 * asynchronously. The API reports back through onSuccess or onFailed, and each of them closes the
 * dialog first.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.model.GetPlacePaikeParams;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.GetPlacePaikeApi;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.ChooseTimeView;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;

public class ChooseTimePresenter implements BaseHttpApi.RequestCallBack {

    private ProgressDialogView progressDialogView;
    private ChooseTimeView view;
    private GetPlacePaikeApi getPlacePaikeApi;

    public ChooseTimePresenter(ProgressDialogView progressDialogView,ChooseTimeView view) {
        this.progressDialogView = progressDialogView;
        this.view = view;
        getPlacePaikeApi = new GetPlacePaikeApi("c=course&a=getPlacePaike");
    }

    @Override
    public void onSuccess(BaseHttpApi<?> api) {
        progressDialogView.dismissDialog();
        // The type check keeps the typed cast safe; a reply from any other API type closes the
        // dialog but is not forwarded.
        if(api instanceof GetPlacePaikeApi){
            view.onGetPlacePaikeCallBack(((GetPlacePaikeApi)api).getResult());
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        progressDialogView.dismissDialog();
        // The error text from the API is shown to the user as a toast.
        ToastUtil.showCustomToast(errorMsg);
    }

    public void sendGetPlacePaike(GetPlacePaikeParams placePaikeParams){
        progressDialogView.showDialog("加載中");
        // The params are set before posting so the request carries them, and they stay on the API
        // for later calls.
        getPlacePaikeApi.setGetPlacePaikeParams(placePaikeParams);
        getPlacePaikeApi.asyncPostInvoke(this);
    }
}
