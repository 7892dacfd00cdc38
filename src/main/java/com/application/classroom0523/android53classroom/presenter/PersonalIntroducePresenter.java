/*
 * Sends a new self-introduction to the server and tells the view once it is saved.
 * updateUserIntroduceRequest keeps the text in a field, sets it on the api and posts
 * asynchronously. onSuccess notifies the view only when the finished api is that same instance.
 * getIntroduce returns the text of the latest request.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.UpdateIntroduceApi;
import com.application.classroom0523.android53classroom.views.PersonalIntroduceView;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;

public class PersonalIntroducePresenter implements BaseHttpApi.RequestCallBack{
    /**
     * Holds the text from the latest request. It is set before sending, so it keeps the new value
     * even when the request fails.
     */
    private String introduce; //自我介绍
    private PersonalIntroduceView view;
    private ProgressDialogView dialogView;
    private UpdateIntroduceApi updateIntroduceApi; //更新自我介绍接口

    public PersonalIntroducePresenter(PersonalIntroduceView view, ProgressDialogView dialogView) {
        this.view = view;
        this.dialogView = dialogView;
        this.updateIntroduceApi = new UpdateIntroduceApi("c=user&a=updateUserInfo"); //实例化接口
    }

    public String getIntroduce() {
        return introduce;
    }

    /**
     * 成功后回调
     * @param response
     */
    @Override
    public void onSuccess(BaseHttpApi<?> response) {
        dialogView.dismissDialog(); //dialog消失
        // The reference check means only this presenter's own api object triggers the view update.
        if(response==updateIntroduceApi){
            view.updateIntroduceSuccess(); //View更新自我介绍成功
        }
    }

    /**
     * 失败之后的回调
     * @param errorMsg
     */
    @Override
    public void onFailed(String errorMsg) {
        // On failure the dialog closes and nothing else happens: no message is shown and the view
        // is not told.
        dialogView.dismissDialog();
    }

    /**
     *  更新自我介绍
     * @param introduce
     */
    public void updateUserIntroduceRequest(String introduce) {
        dialogView.showDialog("加载中"); //显示等待框
        // Stored before posting so that getIntroduce already returns the new text while the
        // request is running.
        this.introduce = introduce; //初始化自我介绍的值
        updateIntroduceApi.setIntroduce(introduce); //设置自我介绍
        updateIntroduceApi.asyncPostInvoke(this); //异步执行
    }
}
