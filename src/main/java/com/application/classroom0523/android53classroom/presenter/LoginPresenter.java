/*
 * Logs a user in through two chained requests, with a progress dialog shown during the first.
 * loginRequest sets the account and password on LoginApi and starts it through async71PostInvoke.
 * Its JSON string result supplies a user_id, which is saved in ConfigManger and used to start
 * GetUserInfoApi. Only the success of that second request shows the success toast and calls
 * view.loginSuccess.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.UserRequestParams;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.GetUserIdApi;
import com.application.classroom0523.android53classroom.presenter.api.GetUserInfoApi;
import com.application.classroom0523.android53classroom.presenter.api.LoginApi;
import com.application.classroom0523.android53classroom.utils.ConfigManger;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.LoginView;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements BaseHttpApi.RequestCallBack
{
    private LoginView view;
    private ProgressDialogView dialog;
    private LoginApi loginApi;
    GetUserIdApi getUserIdApi;
    private GetUserInfoApi getUserInfoApi;

    public LoginPresenter(LoginView view, ProgressDialogView dialog)
    {
        this.view = view;
        this.dialog = dialog;
        loginApi = new LoginApi("");
        getUserIdApi = new GetUserIdApi("c=user&a=getUserId");
        getUserInfoApi = new GetUserInfoApi("c=user&a=getUserInfo");
    }

    @Override
    public void onSuccess(BaseHttpApi<?> serviceApi)
    {
        // The dialog closes as soon as the login response arrives, so the user-info request then
        // runs without a dialog.
        dialog.dismissDialog();
        if (serviceApi == loginApi)
        {
            String jsons = (String) serviceApi.getResult();
            try
            {
                JSONObject jsonObject=  new JSONObject(jsons);
                String user_id = jsonObject.getString("user_id");
                UserRequestParams urp = new UserRequestParams();
                urp.user_id = user_id;
                ConfigManger.getInstance(MyApplication.appContext).setString("loginnewuserid", user_id);
                getUserInfoApi.setUrp(urp);
                getUserInfoApi.asyncPostInvoke(this);
            } catch (JSONException e)
            {
                // If the response is not valid JSON or has no user_id, the exception is only
                // printed. The user-info request is then never sent and the view is never
                // notified.
                e.printStackTrace();
            }
        }
        else if (serviceApi instanceof GetUserInfoApi)
        {
            ToastUtil.showCustomToast("登录成功");
            view.loginSuccess();
        }
    }

    @Override
    public void onFailed(String error)
    {
        dialog.dismissDialog();
        // A failure of either request shows the same fixed account-or-password message, and the
        // error text passed in is discarded.
        ToastUtil.showCustomToast("账号或密码错误");
    }

    public void loginRequest(String account,String password){
        dialog.showDialog("正在登录");
        loginApi.setAccount(account);
        loginApi.setPassword(password);
        loginApi.async71PostInvoke(this);
    }


}
