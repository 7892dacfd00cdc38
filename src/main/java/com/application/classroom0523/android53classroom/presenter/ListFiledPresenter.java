/*
 * Fetches the place list for ListFiledView through one reusable GetPlaceApi. sendGetPlaceReuqest
 * shows a loading dialog, sets the place parameters and starts the request. onSuccess and onFailed
 * both close the dialog first, then either hand the typed result to the view or show the error as
 * a toast.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.model.GetPlaceParams;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.GetPlaceApi;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.ListFiledView;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;

public class ListFiledPresenter implements BaseHttpApi.RequestCallBack
{
    private ProgressDialogView progressDialogView;
    private ListFiledView view;
    private GetPlaceApi getPlaceApi;

    public ListFiledPresenter(ProgressDialogView progressDialogView, ListFiledView view)
    {
        this.progressDialogView = progressDialogView;
        this.view = view;
        getPlaceApi = new GetPlaceApi("c=course&a=getPlace");
    }

    @Override
    public void onSuccess(BaseHttpApi<?> serviceApi)
    {
        progressDialogView.dismissDialog();
        if (serviceApi instanceof GetPlaceApi)
        {
            view.onSuccessGetPlaceResponse(((GetPlaceApi) serviceApi).getResult());
        }
    }

    @Override
    public void onFailed(String error)
    {
        progressDialogView.dismissDialog();
        ToastUtil.showCustomToast(error);
    }


    /**
     * 发送获取场地列表的请求
     * */
    public void sendGetPlaceReuqest(GetPlaceParams getPlaceParams)
    {
        progressDialogView.showDialog("加载中");
        // The parameters are set on the shared request object just before sending, so each call
        // replaces whatever the previous call set.
        getPlaceApi.setPlaceParams(getPlaceParams);
        getPlaceApi.asyncPostInvoke(this);
    }
}
