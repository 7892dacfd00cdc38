/*
 * Submits identity verification in two chained steps. uploadPic first uploads the image file
 * through OKManager, then reads the image URL from the upload response and posts it with the real
 * name and ID number through the shared UpdateUserAuthInfoApi. This presenter is the callback for
 * that second request, so its onSuccess and onFailed close the progress dialog and then either
 * notify the view or toast the error. An upload error or an unreadable upload response is also
 * routed into onFailed, so every failure path ends the same way.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.UpdateUserAuthInfoApi;
import com.application.classroom0523.android53classroom.presenter.http.OKManager;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;
import com.application.classroom0523.android53classroom.views.SubmitCheckView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitCheckPresenter implements BaseHttpApi.RequestCallBack {

    private ProgressDialogView dialogView;
    private SubmitCheckView view;
    private UpdateUserAuthInfoApi updateUserAuthInfoApi;

    public SubmitCheckPresenter(ProgressDialogView dialogView, SubmitCheckView view) {
        this.dialogView = dialogView;
        this.view = view;
        // One api instance is created here and reused for each submission, and onSuccess
        // recognizes it by reference.
        updateUserAuthInfoApi = new UpdateUserAuthInfoApi("c=user&a=updateUserAuthInfo");
    }

    @Override
    public void onSuccess(BaseHttpApi<?> api) {
        dialogView.dismissDialog();
        // The reference comparison means only a success from this presenter's own auth-update
        // instance reaches the view.
        if (api == updateUserAuthInfoApi){
            view.updateUserAuthInfo();
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        dialogView.dismissDialog();
        ToastUtil.showCustomToast(errorMsg);
    }

    public void uploadPic(String token,final String real_name,final String idcard,File file){
        // The dialog is dismissed by onSuccess or onFailed of the second request, or by a failed
        // upload.
        dialogView.showDialog("正在提交认证信息");
        OKManager.getInstance().uploadPic(file, token, new OKManager.FuncImage() {
            @Override
            public void onRequestSuccess(String response) {
                // Expects a response shaped like {"files":{"imageurl":{"url":...}}}. A missing key
                // throws JSONException, and then no auth update is posted and the upload fails.
                try {
                    //提取图片URL
                    String url = new JSONObject(response).
                            getJSONObject("files").
                            getJSONObject("imageurl").
                            getString("url");
                    //更新用户信息
                    updateUserAuthInfoApi.setReal_name(real_name);
                    // These setters store the values on the shared instance right before posting,
                    // so each submission overwrites the fields of the previous one.
                    updateUserAuthInfoApi.setIdcard(idcard);
                    updateUserAuthInfoApi.setIdcard_url(url);
                    updateUserAuthInfoApi.asyncPostInvoke(SubmitCheckPresenter.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // OKManager's own upload-failure message is shown here, because the parse
                    // error itself is only printed.
                    onFailed(OKManager.UPLOAD_FAILED);
                }
            }

            @Override
            public void onRequestError(String error) {
                // Upload errors skip the auth update and go straight to the shared failure
                // handling.
                onFailed(error);
            }
        });
    }
}
