/*
 * Loads and updates the user's profile. An avatar change takes two steps: uploadPic sends the
 * image file through OKManager, and its success handler pulls the stored image url out of the
 * upload JSON and posts it with updateUserHeadPicApi, whose reply then reaches onSuccess.
 * sendgetUserInfoRequest reads the logged-in user id from ConfigManger and posts getUserInfoApi.
 * onSuccess tells the finished api apart by reference against the three fields built in the
 * constructor. The dialog is dismissed on each api callback, while neither uploadPic nor
 * sendgetUserInfoRequest shows it.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.UserInfo;
import com.application.classroom0523.android53classroom.model.UserRequestParams;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.GetUserAuthInfoApi;
import com.application.classroom0523.android53classroom.presenter.api.GetUserInfoApi;
import com.application.classroom0523.android53classroom.presenter.api.UpdateUserHeadPicApi;
import com.application.classroom0523.android53classroom.presenter.http.OKManager;
import com.application.classroom0523.android53classroom.utils.ConfigManger;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.PersonInfoView;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoPresenter implements BaseHttpApi.RequestCallBack {
    private ProgressDialogView progressDialogView;
    private PersonInfoView view;
    private GetUserAuthInfoApi getUserAuthInfoApi;
    private UpdateUserHeadPicApi updateUserHeadPicApi;
    private GetUserInfoApi getUserInfoApi;

    /**
     *构造
     */
    public PersonInfoPresenter(ProgressDialogView progressDialogView, PersonInfoView view) {
        this.progressDialogView = progressDialogView;
        this.view = view;
        //初始化api
        getUserAuthInfoApi = new GetUserAuthInfoApi("c=user&a=getUserAuthInfo");
        // The avatar api posts to the same updateUserInfo action as the introduction update,
        // carrying only the image url.
        updateUserHeadPicApi = new UpdateUserHeadPicApi("c=user&a=updateUserInfo");
        getUserInfoApi = new GetUserInfoApi("c=user&a=getUserInfo");
    }

    /**
     * 成功之后的接口回调
     * @param httpApi
     */
    @Override
    public void onSuccess(BaseHttpApi<?> httpApi) {
        progressDialogView.dismissDialog();
        // Identity checks (==) match only the api objects created in the constructor, not other
        // instances of the same classes.
        if(httpApi == getUserAuthInfoApi){ //如果是获取用户认证信息接口
            getUserAuthInfoApi.getResult(); //获取返回数据
        }else if(httpApi == updateUserHeadPicApi){ //如果返回值是更新用户头像接口
            // The cast holds because this branch runs only when httpApi is the
            // updateUserHeadPicApi field; the view receives the url that the api now holds.
            view.updateUserHeadPic(((UpdateUserHeadPicApi)httpApi).getImage_url()); //View实现更新用户头像
        }else if(httpApi == getUserInfoApi){
            //如果返回值是获取用户信息接口的返回值
            view.getUserInfo(((UserInfo.UserBean)httpApi.getResult())); //通知View实现获取用户信息
        }
    }

    /**
     * 失败的接口回调
     * @param errMsg
     */
    @Override
    public void onFailed(String errMsg) {
        progressDialogView.dismissDialog();
    }

    /**
     * 方法，发送上传头像的请求
     * 先用token上传图片文件，成功后再用返回的图片url更新用户头像
     */
    public void uploadPic(File file, String token) {
        //上传图片的逻辑已封装在OKManager中
        //上传图片，传入图片文件，图片token，还有图片接口回调
        OKManager.getInstance().uploadPic(file, token, new OKManager.FuncImage() {
            @Override
            public void onRequestSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Expects JSON shaped as files → imageurl → url. A missing key throws
                    // JSONException, which is only printed, so the avatar update is never sent and
                    // the user is not told.
                    String url = jsonObject.getJSONObject("files").getJSONObject("imageurl").getString("url"); //获取成功返回的上传图片的url
                    updateUserHeadPicApi.setImage_url(url);//设置url
                    // PersonInfoPresenter.this is needed because inside the anonymous FuncImage a
                    // bare this would be the anonymous object, not the RequestCallBack.
                    updateUserHeadPicApi.asyncPostInvoke(PersonInfoPresenter.this);//执行异步发送方法
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestError(String msg) {
                // uploadPic shows no dialog, so only a toast is needed when the upload fails.
                ToastUtil.showCustomToast(msg); //上传图失败，显示错误的Toast
            }
        });
    }

    /**
     * 方法，发送获取用户信息请求
     */
    public void sendgetUserInfoRequest() {
        //传送给服务器我的uid
        UserRequestParams userRequestParams = new UserRequestParams();
        // The id comes from the value stored under the key "loginnewuserid", so that value must
        // already be saved in ConfigManger before this request.
        userRequestParams.user_id = ConfigManger.getInstance(MyApplication.appContext).getString( "loginnewuserid"); //设置自己的uid
        getUserInfoApi.setUrp(userRequestParams);
        // No dialog is shown for this request, but its callback still calls dismissDialog.
        getUserInfoApi.asyncPostInvoke(this);
    }


}
