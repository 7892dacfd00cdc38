/*
 * Updates the nickname on the server while a progress dialog is shown, using one UpdateNickNameApi
 * built in the constructor. updateNickName records the name, sets it on the request and starts it.
 * Both callbacks close the dialog; then success tells the view and failure shows the error as a
 * toast.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.UpdateNickNameApi;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.NickNameView;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;

public class NickNamePresenter implements BaseHttpApi.RequestCallBack
{
    private ProgressDialogView dialogView;
    private NickNameView view;

    private UpdateNickNameApi updateNickNameApi;

    /**
     * Set before the request is sent, so getNickname returns the last name requested, even if that
     * request later fails or is still running.
     */
    private String nickname;

    public NickNamePresenter(ProgressDialogView progressDialogView,NickNameView nickNameView)
    {
        this.dialogView = progressDialogView;
        this.view = nickNameView;
        updateNickNameApi = new UpdateNickNameApi("c=user&a=updateUserInfo");
    }

    public String getNickname()
    {
        return nickname;
    }

    @Override
    public void onSuccess(BaseHttpApi<?> serviceApi)
    {
        // Any success counts, with no check of the request type, because the nickname update is
        // the only request this presenter starts.
        dialogView.dismissDialog();
        view.updateNickName();
    }

    @Override
    public void onFailed(String error)
    {
        dialogView.dismissDialog();
        ToastUtil.showCustomToast(error);
    }

    public void updateNickName(String nickname){
        dialogView.showDialog("更新昵称中...");
        this.nickname = nickname;
        updateNickNameApi.setNick_name(nickname);
        updateNickNameApi.asyncPostInvoke(this);
    }


}
