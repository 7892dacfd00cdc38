/*
 * Runs a phone-number account flow in four network steps: an SMS code request, a code check, an
 * account request and a login. Both SMS steps go through postSms, which sends the call with OkHttp
 * off the main thread and passes the reply to smsReply on the UI thread; on success smsReply runs
 * the Runnable given for that step. The account step goes through AccountApi, whose reply lands in
 * onSuccess or onFailed, and onSuccess starts the login, whose result reaches loginSuccess.
 * onCreate reads cmd() and title(), so a subclass only has to override these two to reuse the
 * whole flow.
 */
package com.application.classroom0523.android53classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.presenter.LoginPresenter;
import com.application.classroom0523.android53classroom.presenter.api.AccountApi;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.utils.AppManager;
import com.application.classroom0523.android53classroom.utils.MD5Util;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.LoginView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机注册 (LoginActivity's phoneregister link): the phone number gets an SMS code through the
 * same routes as UpdateTel2Activity; submit checks the code (verifyCode), then sends the account
 * request (cmd()), then logs in with the number and password through LoginPresenter.
 * ResetPasswordActivity is the same screen with another cmd and title.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, LoginView,
        BaseHttpApi.RequestCallBack {

    private static final String SMS_URL = "http://sms.example/interface/Sms/";
    private static final String NETWORK_ERROR = "网络错误，请检查网络";

    EditText phone;
    TextView getcode;
    EditText code;
    EditText password;
    TextView submit;
    private OkHttpClient client = new OkHttpClient();
    private Handler handler = new Handler();
    private AccountApi accountApi;
    private LoginPresenter presenter;
    /**
     * Seconds left before a new code can be requested; it is set to 60 when a code has been sent
     * and counted down by countdown.
     */
    private int time;

    /**
     * Read once in onCreate and given to AccountApi as its command.
     */
    protected String cmd() {
        return "register";
    }

    protected String title() {
        return "手机注册";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initHeadTitle(title(), "登录");
        phone = (EditText) findViewById(R.id.phone);
        getcode = (TextView) findViewById(R.id.getcode);
        code = (EditText) findViewById(R.id.code);
        password = (EditText) findViewById(R.id.password);
        submit = (TextView) findViewById(R.id.submit);
        // One AccountApi serves the screen; the account and password are set on it just before
        // each request.
        accountApi = new AccountApi("");
        accountApi.setCmd(cmd());
        presenter = new LoginPresenter(this, this);
        getcode.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String mobile = phone.getText().toString();
        // The number's length is checked before either button acts, so both sending a code and
        // submitting need an 11-digit number.
        if (mobile.length() != 11) {
            ToastUtil.showCustomToast("请输入正确的手机号");
            return;
        }
        switch (v.getId()) {
            case R.id.getcode:
                // key = MD5(salt + mobile)
                showDialog("请求发送中...");
                postSms("sendVerifitionCode", mobile, new FormBody.Builder().add("mobile", mobile).build(),
                        new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showCustomToast("验证码已发送");
                                // The countdown starts only after the server has accepted the
                                // send, so a failed send leaves the button enabled.
                                time = 60;
                                getcode.setEnabled(false);
                                // The first tick runs at once, and each tick reposts itself after
                                // 1000 ms.
                                handler.post(countdown);
                            }
                        });
                break;
            case R.id.submit:
                final String smsCode = code.getText().toString();
                final String pass = password.getText().toString();
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtil.showCustomToast("请输入验证码");
                    break;
                }
                if (TextUtils.isEmpty(pass)) {
                    ToastUtil.showCustomToast("密码不能为空");
                    break;
                }
                // key = MD5(salt + code + mobile); the account request is sent only once the
                // number passed this check.
                showDialog("验证中...");
                // The key text is the code followed by the number: code 1234 with number
                // 13800000000 gives 123413800000000, and the salt is put in front of that.
                postSms("verifyCode", smsCode + mobile,
                        new FormBody.Builder().add("code", smsCode).add("mobile", mobile).build(),
                        new Runnable() {
                            @Override
                            public void run() {
                                showDialog("正在提交");
                                // These are the values read when submit was tapped, captured as
                                // finals, not the fields' current contents.
                                accountApi.setAccount(mobile);
                                accountApi.setPassword(pass);
                                accountApi.async71PostInvoke(RegisterActivity.this);
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Posts the form to the SMS route with key MD5(salt + keyText); a reply with code "0" runs
     * onOk on the main thread, any other shows the reply's msg.
     */
    private void postSms(String route, String keyText, FormBody form, final Runnable onOk) {
        String key = MD5Util.MD5("SMS_KEY_SALT_PLACEHOLDER" + keyText);
        // The key goes into the URL path after /key/, not into the form body.
        Request request = new Request.Builder().url(SMS_URL + route + "/key/" + key).post(form).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                smsReply(null, onOk);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A reply that is not successful becomes a null body, which smsReply handles like
                // a network failure.
                String body = response.isSuccessful() ? response.body().string() : null;
                // The body has already been read into a string, so the response can be closed
                // before the reply is handed on.
                response.close();
                smsReply(body, onOk);
            }
        });
    }

    private void smsReply(final String body, final Runnable onOk) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                try {
                    // A null body is parsed as an empty string, which throws JSONException and so
                    // shows the network error, as does any reply that is not JSON.
                    JSONObject json = new JSONObject(body == null ? "" : body);
                    // Only the string code "0" counts as success; a missing code gives an empty
                    // string and leads to the msg toast.
                    if (json.optString("code").equals("0")) {
                        onOk.run();
                    } else {
                        ToastUtil.showCustomToast(json.optString("msg"));
                    }
                } catch (JSONException e) {
                    ToastUtil.showCustomToast(NETWORK_ERROR);
                }
            }
        });
    }

    private Runnable countdown = new Runnable() {
        @Override
        public void run() {
            // Starting from 60, the button shows 60 down to 1, one second apart, and is enabled
            // again once time reaches 0.
            if (time > 0) {
                getcode.setText(time + "秒后重新发送");
                time--;
                handler.postDelayed(this, 1000);
            } else {
                getcode.setText("重新发送");
                getcode.setEnabled(true);
            }
        }
    };

    // The account request (AccountApi)
    @Override
    public void onSuccess(BaseHttpApi<?> httpApi) {
        dismissDialog();
        ToastUtil.showCustomToast((String) httpApi.getResult());
        // Logs in with the number and password that are in the fields at the moment the account
        // reply arrives.
        presenter.loginRequest(phone.getText().toString(), password.getText().toString());
    }

    @Override
    public void onFailed(String cause) {
        dismissDialog();
        ToastUtil.showCustomToast(cause);
    }

    /**
     * Logged in: LoginActivity, below this screen, closes as well. When no MainActivity1 is left
     * (LoginActivity was opened with "quit" after the app's screens were closed) it is opened, as
     * LoginActivity does then.
     */
    @Override
    public void loginSuccess() {
        if (!AppManager.getAppManager().isHasClass(MainActivity1.class)) {
            startActivity(new Intent(this, MainActivity1.class));
        }
        AppManager.getAppManager().finishSameActivity(LoginActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so that none of them touches the views after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }
}
