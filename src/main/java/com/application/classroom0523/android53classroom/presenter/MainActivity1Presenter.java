/*
 * Starts two independent requests, a version check and an unread-count query, each through its own
 * request object built once in the constructor. onSuccess tells them apart by type and forwards
 * each result to its own view method.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.CheckAppVersionApi;
import com.application.classroom0523.android53classroom.presenter.api.GetUnreadNumsApi;
import com.application.classroom0523.android53classroom.views.MainActivity1View;

import org.json.JSONObject;

/**
 * 获取未读消息  对比版本
 */
public class MainActivity1Presenter implements BaseHttpApi.RequestCallBack
{
    private MainActivity1View view;
    private CheckAppVersionApi checkAppVersionApi;
    private GetUnreadNumsApi getUnreadNumsApi;

    public MainActivity1Presenter(MainActivity1View v)
    {
        view = v;
        checkAppVersionApi = new CheckAppVersionApi("c=user&a=checkAppVersion");
        getUnreadNumsApi = new GetUnreadNumsApi("c=user&a=getUnreadNums");
    }

    @Override
    public void onSuccess(BaseHttpApi<?> serviceApi)
    {
        if (serviceApi instanceof CheckAppVersionApi)
            view.checkAppVersion((JSONObject) serviceApi.getResult());
        else if (serviceApi instanceof GetUnreadNumsApi){
            view.getUnreadNums(((GetUnreadNumsApi) serviceApi).getResult());
        }
    }

    /**
     * Failures of either request are dropped: there is no dialog, toast or view call.
     */
    @Override
    public void onFailed(String error)
    {

    }

    /**
     * 比较版本号
     * */
    public void compareVersionCode(){
        checkAppVersionApi.asyncPostInvoke(this);
    }

    /**
     * 获取未读消息
     * */
    public void getUnreadNums(){
        getUnreadNumsApi.asyncPostInvoke(this);
    }
}
