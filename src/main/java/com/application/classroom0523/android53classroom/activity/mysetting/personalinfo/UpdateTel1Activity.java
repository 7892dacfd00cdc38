/*
 * First step of changing the phone number of the user loaded from SqlDbUser. The screen shows the
 * current number, asks the SMS service to send a code, and checks the code the user types before
 * opening the second step. Both requests go through OkHttp asynchronously, each with an MD5
 * signature of a fixed key plus the request values appended to the URL path. Their callbacks read
 * the body off the UI thread and post UI work through the shared handler. The same handler drives
 * a 60-second resend countdown by reposting the thread runnable each second, and onDestroy clears
 * it.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.personalinfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.model.UserInfo;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.presenter.UpdateTel1Presenter;
import com.application.classroom0523.android53classroom.utils.MD5Util;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.UpdateTel1View;
import com.jakewharton.rxbinding.view.RxView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Class: 更改手机号第一步
 */

public class UpdateTel1Activity extends BaseActivity implements UpdateTel1View {

    /**
     * Set by ButterKnife.inject in onCreate; every view field below is null until that call, so no
     * view may be touched before it.
     */
    @InjectView(R.id.titleBar)
    MyTitleBar titleBar;
    @InjectView(R.id.phone)
    TextView phone;

    /**
     * Initial send button; it is hidden once a send succeeds, after which timemsg handles resends.
     */
    @InjectView(R.id.getcode)
    TextView getcode;
    /**
     * Code entry area, made visible only after a send succeeds.
     */
    @InjectView(R.id.coderelativelayout)
    RelativeLayout coderelativelayout;
    @InjectView(R.id.code)
    EditText code;
    /**
     * Countdown label that doubles as the resend button; it is disabled while the countdown runs.
     */
    @InjectView(R.id.timemsg)
    TextView timemsg;
    /**
     * Submits the typed code; it is enabled while the code field is non-empty, and also when the
     * countdown ends.
     */
    @InjectView(R.id.next)
    TextView next;
    /**
     * Loaded in onCreate; its phone is the mobile number that both requests send and sign.
     */
    private UserInfo.UserBean user;
    private UpdateTel1Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_tel1);
        ButterKnife.inject(this);

        // Starts disabled because the code field is empty on first display; the watcher below
        // keeps the enabled state and colors in step with the text.
        next.setEnabled(false);
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any single character enables the button; clearing the field back to length 0
                // greys it out again.
                if (s.length() > 0) {
                    next.setEnabled(true);
                    next.setBackgroundColor(Color.parseColor("#7fbe26"));
                    next.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    next.setEnabled(false);
                    next.setBackgroundColor(Color.parseColor("#e7e7e7"));
                    next.setTextColor(Color.parseColor("#b3b3b3"));
                }
            }
        });

        // The setText below and each request call this user's getters, so this query must return a
        // user.
        user = SqlDbUser.getInstance(this).queryUser();
        presenter = new UpdateTel1Presenter(this, this);
        titleBar.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightTextClick() {

            }
        });

        phone.setText(user.getUser_phone());

        // throttleFirst passes the first tap and drops further taps for 5 seconds, so rapid
        // presses send at most one request per 5-second window.
        RxView.clicks(getcode).throttleFirst(5, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //请求验证码
                sendVerifitionCode();
            }
        });
        // Resend resets the counter to 60 and disables itself before scheduling the first tick and
        // sending again.
        timemsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time = 60;
                timemsg.setEnabled(false);
                handler.postDelayed(thread, 1000);
                sendVerifitionCode();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //验证验证码
                if (!TextUtils.isEmpty(code.getText().toString())) {
                    // Empty input sends nothing; otherwise the dialog stays up until a callback
                    // posts dismissDialog to the UI thread.
                    showDialog("验证中...");
                    OkHttpClient client = new OkHttpClient();
                    //创建一个Request
                    StringBuilder content = new StringBuilder("http://api.example/interface/Sms/verifyCode/key/");
                    FormBody.Builder bodyForm = new FormBody.Builder();
                    bodyForm.add("code", code.getText().toString());
                    bodyForm.add("mobile", user.getPhone());

                    // The signature is the MD5 of the fixed key, then the typed code, then the
                    // phone, in that order, appended to the path after key/; the same code and
                    // phone also go in the form body.
                    String body = MD5Util.MD5("YOUR_SMS_API_KEY" + code.getText().toString()
                            + user.getPhone());
                    String newUrl = content.toString() + body;
                    Request request = new Request.Builder().url(newUrl).post(bodyForm.build()).build();
                    //new call
                    Call call = client.newCall(request);
                    //请求加入调度
                    call.enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Runs on an OkHttp worker thread, so the dialog and toast work is
                            // posted to the handler, which runs on the main thread.
                            e.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    ToastUtil.showCustomToast("网络错误，请检查网络");
                                }
                            });
                        }

                        @Override
                        public void onResponse(final Call call, final Response response) throws IOException {
                            if (response != null) {
                                if (response.isSuccessful()) {
                                    // 响应体需在后台线程读取
                                    final String result = response.body().string();
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                dismissDialog();
                                                JSONObject jsonObject = new JSONObject(result);
                                                // Server code "0" means the code was accepted, and
                                                // step two opens with request code 1, which
                                                // onActivityResult matches; any other code shows the
                                                // server's msg. A missing key or malformed body ends
                                                // in the catch, with the dialog already dismissed.
                                                if (jsonObject.getString("code").equals("0")) {
                                                    Intent intent = new Intent(UpdateTel1Activity.this, UpdateTel2Activity.class);
                                                    startActivityForResult(intent, 1);
                                                } else {
                                                    ToastUtil.showCustomToast(jsonObject.getString("msg"));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } else {
                                    // A non-2xx response is closed here because its body is never
                                    // read, then handled as a network failure, so the user sees
                                    // the same toast and the dialog is dismissed.
                                    response.close();
                                    onFailure(call, new IOException("HTTP " + response.code()));
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 请求发送服务器验证码
     */
    private void sendVerifitionCode() {
        // Shows a dialog and posts the phone, signed as the MD5 of the fixed key plus the phone;
        // on server code "0" it switches the screen to code entry through getCodeOnSuccess.
        showDialog("请求发送中...");
        OkHttpClient client = new OkHttpClient();
        //创建一个Request
        StringBuilder content = new StringBuilder("http://api.example/interface/Sms/sendVerifitionCode/key/");
        FormBody.Builder bodyForm = new FormBody.Builder();
        bodyForm.add("mobile", user.getPhone());
        String body = MD5Util.MD5("YOUR_SMS_API_KEY" + user.getPhone());
        String newUrl = content.toString() + body;
        Request request = new Request.Builder().url(newUrl).post(bodyForm.build()).build();
        //new call
        Call call = client.newCall(request);
        //请求加入调度
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        ToastUtil.showCustomToast("网络错误，请检查网络");
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                if (response != null) {
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = null;
                        try {
                            // The body is read and parsed on the worker thread; a parse failure
                            // leaves jsonObject null, and the posted runnable then only dismisses
                            // the dialog.
                            jsonObject = new JSONObject(response.body().string());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final JSONObject finalJsonObject = jsonObject;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    dismissDialog();
                                    if (finalJsonObject == null) {
                                        return;
                                    }
                                    if (finalJsonObject.getString("code").equals("0")) {
                                        ToastUtil.showCustomToast("验证码已发送");
                                        // getCodeOnSuccess ignores its argument, so an empty
                                        // string is passed.
                                        getCodeOnSuccess("");
                                    } else {
                                        ToastUtil.showCustomToast(finalJsonObject.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        response.close();
                        // Same handling as the verify request: close the unread body and reuse the
                        // failure path.
                        onFailure(call, new IOException("HTTP " + response.code()));
                    }
                }
            }
        });
    }


    /**
     * Created on the main thread as a field initializer, so every runnable posted to it, including
     * the countdown, runs on the UI thread and may update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Used only as a Runnable posted to handler and never started, so run executes on the UI
     * thread once per second.
     */
    Thread thread = new Thread() {
        @Override
        public void run() {
            super.run();
            // Trace from 60: each tick decrements and shows the remaining seconds (59, 58, … 1).
            // The tick that finds time at 1 shows the resend text, enables next whatever the code
            // field holds, and re-enables timemsg. That is 60 ticks, about 60 seconds.
            if (time > 1) {
                time--;
                timemsg.setText(time + "秒后重新发送");

                handler.postDelayed(thread, 1000);
            } else {
                handler.removeCallbacks(thread);
                timemsg.setText("重新发送");
                next.setEnabled(true);
                next.setBackgroundColor(Color.parseColor("#7fbe26"));
                next.setTextColor(Color.parseColor("#FFFFFF"));
                timemsg.setEnabled(true);
            }
        }
    };
    /**
     * Not reset by getCodeOnSuccess; only the resend click sets it back to 60, so a first send
     * relies on this initial value.
     */
    int time = 60;

    @Override
    public void getCodeOnSuccess(String code) {
        // Hides the first-send button and shows the code field, keeping timemsg disabled until the
        // countdown finishes.
        getcode.setVisibility(View.GONE);
        timemsg.setEnabled(false);
        coderelativelayout.setVisibility(View.VISIBLE);
        // A resend has already started the countdown; it is restarted here, not run twice.
        handler.removeCallbacks(thread);
        handler.postDelayed(thread, 1000);
    }

    //设置返回码
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the step-two launch; only result code 2 is forwarded, by copying its
        // phone extra into a SET_PHONE_OK result and closing this step.
        if (requestCode == 1) {
            if (resultCode == 2) {
                Intent intent = new Intent();
                intent.putExtra("phone", data.getStringExtra("phone"));
                setResult(PersonInfoActivity.SET_PHONE_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks and messages cancels any countdown tick or UI runnable already
        // queued, so none runs against views after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
