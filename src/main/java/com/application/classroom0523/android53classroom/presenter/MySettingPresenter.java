/*
 * Fetches user info for one RequestSuccessCallBack listener and reports the result under code
 * 13000. Each getUserInfoApi call builds a new GetUserInfoApi with the given parameters and starts
 * it, and onSuccess forwards the result of any GetUserInfoApi.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.model.UserRequestParams;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.GetUserInfoApi;
import com.application.classroom0523.android53classroom.views.RequestSuccessCallBack;

public class MySettingPresenter implements BaseHttpApi.RequestCallBack
{
    private BaseHttpApi baseHttpApi;
    private RequestSuccessCallBack callBack;

    public MySettingPresenter(RequestSuccessCallBack callBack)
    {
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(BaseHttpApi<?> serviceApi)
    {
        if (serviceApi instanceof GetUserInfoApi)
        {
            callBack.onRequestSuccess(13000, ((GetUserInfoApi) serviceApi).getResult());
        }
    }

    @Override
    public void onFailed(String error)
    {

    }

    public void getUserInfoApi(UserRequestParams userRequestParams)
    {
        baseHttpApi = new GetUserInfoApi("c=user&a=getUserInfo", userRequestParams);
        baseHttpApi.asyncPostInvoke(this);
    }
}
