/*
 * Drives the second step of changing the account's phone number. The user enters a new
 * 11-character number, requests an SMS code, types the 6-character code and confirms. Every
 * request goes out asynchronously through OkHttp, and each callback posts its UI work back through
 * the shared handler, which also runs the 60-second resend countdown by re-posting thread. A
 * successful code check leads to updatePhone, which signs and posts the new number, saves it in
 * the local user record and opens UpdateTelCompleteActivity; when that screen returns result 2,
 * the number is passed back to this screen's caller.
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
import com.application.classroom0523.android53classroom.presenter.UpdateTel2Presenter;
import com.application.classroom0523.android53classroom.utils.MD5Util;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.UpdateTel2View;
import com.jakewharton.rxbinding.view.RxView;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class UpdateTel2Activity extends BaseActivity implements UpdateTel2View {

    @InjectView(R.id.phone)
    EditText phone;
    @InjectView(R.id.code)
    EditText code;
    @InjectView(R.id.getcode)
    TextView getcode;
    @InjectView(R.id.comfirm)
    TextView comfirm;
    @InjectView(R.id.coderelativelayout)
    RelativeLayout coderelativelayout;
    @InjectView(R.id.timemsg)
    TextView timemsg;
    @InjectView(R.id.titleBar)
    MyTitleBar titleBar;
    private UpdateTel2Presenter presenter;
    /**
     * Seconds left in the resend countdown; each tick of thread decrements it, and tapping the
     * resend link resets it to 60.
     */
    private int time = 60;
    /**
     * Created while the activity is constructed on the main thread, so every Runnable posted to it
     * runs where views may be touched, including the network callbacks' UI work and the countdown
     * ticks. handleMessage adds nothing; only post, postDelayed and removeCallbacks are used on
     * it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    // Countdown tick, re-posted to the handler every second until the resend becomes available
    Thread thread = new Thread() {
        // Used as a Runnable posted to handler, so run executes on the main thread and may update
        // timemsg directly.
        @Override
        public void run() {
            super.run();
            // Worked count starting from 60: the first tick, one second later, shows 59 and the
            // 59th tick shows 1. The 60th tick finds time equal to 1 and takes the else branch, so
            // the resend link comes back about 60 seconds after the countdown starts.
            if (time > 1) {
                time--;
                timemsg.setText(time + "秒后重新发送");
                handler.postDelayed(thread, 1000);
            } else {

                // Drops any pending tick before turning the link into a resend option and
                // re-enabling the confirm button.
                handler.removeCallbacks(thread);
                timemsg.setText("重新发送");
                comfirm.setEnabled(true);
                timemsg.setEnabled(true);

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_tel2);
        ButterKnife.inject(this);

        // Stays disabled until the phone field holds exactly 11 characters, which the watcher
        // below checks.
        getcode.setEnabled(false);
        presenter = new UpdateTel2Presenter(this, this);
        // The title bar's back button closes this step; its right-hand text does nothing.
        titleBar.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {
                UpdateTel2Activity.this.finish();
            }

            @Override
            public void onRightTextClick() {

            }
        });

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Length is the only check: exactly 11 characters turns the button green and
                // enables it, and any other length grays it out and disables it.
                if (editable.length() == 11) {
                    getcode.setTextColor(Color.parseColor("#FFFFFF"));
                    getcode.setBackgroundColor(Color.parseColor("#7fbe26"));
                    getcode.setEnabled(true);
                } else {
                    getcode.setTextColor(Color.parseColor("#b3b3b3"));
                    getcode.setBackgroundColor(getResources().getColor(R.color.gray_e7e7e7));
                    getcode.setEnabled(false);
                }
            }
        });
        // throttleFirst keeps the first click and drops further clicks for the next five seconds,
        // so a quick double tap sends one request.
        RxView.clicks(getcode).throttleFirst(5, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override

            public void call(Void aVoid) {
                showDialog("请求发送中...");
                OkHttpClient client = new OkHttpClient();
                StringBuilder content = new StringBuilder("http://sms.example/interface/Sms/sendVerifitionCode/key/");
                FormBody.Builder bodyForm = new FormBody.Builder();
                bodyForm.add("mobile", phone.getText().toString());

                // key = MD5(salt + mobile)
                String body = MD5Util.MD5("SMS_KEY_SALT_PLACEHOLDER" + phone.getText().toString());

                // The digest is appended as the last path segment of the URL, while the mobile
                // number also travels in the form body.
                String newUrl = content.toString() + body;
                Request request = new Request.Builder()
                        .url(newUrl)
                        .post(bodyForm.build())
                        .build();

                // enqueue runs the call on OkHttp's worker threads, so neither callback touches
                // views directly; both hand their work to handler.
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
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
                        // A non-2xx status closes the response and is routed into onFailure, which
                        // gives the same network-error toast as a failed connection.
                        if (response != null && response.isSuccessful()) {
                            JSONObject jsonObject = null;
                            // If the body does not parse, jsonObject stays null; the getString
                            // call in the posted Runnable then throws inside its try, so the
                            // dialog is dismissed and no toast appears.
                            try {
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
                                        // The SMS service reports success with code "0"; for any
                                        // other code, the service's msg text is shown.
                                        if (finalJsonObject.getString("code").equals("0")) {
                                            ToastUtil.showCustomToast("验证码已发送");
                                            // Calls the interface method getcodeOnSuccess, which
                                            // also locks the phone field, unlike getCodeOnSuccess
                                            // on the resend path.
                                            UpdateTel2Activity.this.getcodeOnSuccess("");
                                        } else {
                                            ToastUtil.showCustomToast(finalJsonObject.getString("msg"));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } else {
                            response.close();
                            onFailure(call, new IOException("HTTP " + response.code()));
                        }
                    }
                });
            }
        });
        // Resend resets the countdown to 60 and disables the link so it can't be tapped mid-count.
        // It then schedules the first tick one second later and requests a new code.
        timemsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time = 60;
                timemsg.setEnabled(false);
                handler.postDelayed(thread, 1000);
                sendVerifitionCode();
            }
        });

        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the phone watcher, except that exactly 6 characters enables the
                // confirm button.
                if (editable.length() == 6) {
                    comfirm.setBackgroundColor(Color.parseColor("#7fbe26"));
                    comfirm.setTextColor(Color.parseColor("#FFFFFF"));
                    comfirm.setEnabled(true);
                } else {
                    comfirm.setBackgroundColor(Color.parseColor("#e7e7e7"));
                    comfirm.setTextColor(Color.parseColor("#b3b3b3"));
                    comfirm.setEnabled(false);
                }
            }
        });
        // Throttled to one click per five seconds, like the code button; with an empty code field
        // the click does nothing.
        RxView.clicks(comfirm).throttleFirst(5, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                if (!TextUtils.isEmpty(code.getText().toString())) {
                    showDialog("验证中...");
                    OkHttpClient client = new OkHttpClient();
                    StringBuilder content = new StringBuilder("http://sms.example/interface/Sms/verifyCode/key/");
                    FormBody.Builder bodyForm = new FormBody.Builder();
                    bodyForm.add("code", code.getText().toString());
                    bodyForm.add("mobile", phone.getText().toString());

                    // key = MD5(salt + code + mobile)
                    String body = MD5Util.MD5("SMS_KEY_SALT_PLACEHOLDER" + code.getText().toString() + phone.getText().toString());

                    // Verification uses its own endpoint, and the signed string is the salt, then
                    // the code, then the mobile number, in that order; changing the order changes
                    // the key.
                    String newUrl = content.toString() + body;
                    Request request = new Request.Builder()
                            .url(newUrl)
                            .post(bodyForm.build())
                            .build();

                    client.newCall(request).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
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
                            if (response != null && response.isSuccessful()) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(response.body().string());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                final JSONObject finalJsonObject = jsonObject;
                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            // On code "0" the dialog stays open: updatePhone keeps
                                            // showing it and dismisses it when its own request
                                            // finishes. Only a rejected code dismisses it here.
                                            if (finalJsonObject.getString("code").equals("0")) {
                                                //开始网络请求
                                                updatePhone(phone.getText().toString());
                                            } else {
                                                dismissDialog();
                                                ToastUtil.showCustomToast(finalJsonObject.getString("msg"));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                response.close();
                                onFailure(call, new IOException("HTTP " + response.code()));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The resend path uses the same endpoint, key and form as the code button. The difference is
     * that the body is read into a string on the worker thread and parsed inside the posted
     * Runnable, after the dialog is dismissed. Success calls getCodeOnSuccess.
     */
    private void sendVerifitionCode() {
        showDialog("请求发送中...");
        OkHttpClient client = new OkHttpClient();
        StringBuilder content = new StringBuilder("http://sms.example/interface/Sms/sendVerifitionCode/key/");
        FormBody.Builder bodyForm = new FormBody.Builder();
        bodyForm.add("mobile", phone.getText().toString());

        // key = MD5(salt + mobile)
        String body = MD5Util.MD5("SMS_KEY_SALT_PLACEHOLDER" + phone.getText().toString());

        String newUrl = content.toString() + body;
        Request request = new Request.Builder()
                .url(newUrl)
                .post(bodyForm.build())
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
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
                if (response != null && response.isSuccessful()) {
                    // 响应体需在后台线程读取
                    final String result = response.body().string();
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                dismissDialog();
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.getString("code").equals("0")) {
                                    ToastUtil.showCustomToast("验证码已发送");
                                    UpdateTel2Activity.this.getCodeOnSuccess("");
                                } else {

                                    ToastUtil.showCustomToast(jsonObject.getString("msg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } else {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * Shows the code area and hides the request button after a successful resend; unlike
     * getcodeOnSuccess, it leaves the phone field's key listener as it is. The restarted countdown
     * continues from the current value of time, which the resend click set to 60 shortly before.
     */
    public void getCodeOnSuccess(String msg) {
        getcode.setVisibility(View.GONE);
        timemsg.setEnabled(false);
        coderelativelayout.setVisibility(View.VISIBLE);
        // The resend has already started the countdown; it is restarted here, not run twice.
        handler.removeCallbacks(thread);
        handler.postDelayed(thread, 1000);
    }

    /**
     * Posts the new number for the user stored locally. The form body and the signed string come
     * from the same map, so both carry the values in the same order.
     */
    private void updatePhone(String phone) {
        // The parameter values, in insertion order, are concatenated and signed with a salted MD5 key
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // queryUser must return a stored user here; its id is the first value in the signed
        // string.
        map.put("user_id", SqlDbUser.getInstance(this).queryUser().getUser_id());
        map.put("phone", phone);
        StringBuilder params = new StringBuilder("");
        StringBuilder content = new StringBuilder();
        FormBody.Builder bodyForm = new FormBody.Builder();

        if (map != null && map.size() > 0) {
            // Worked case: for user_id 42 and phone 13812345678, params becomes "4213812345678"
            // and the form carries user_id=42 and phone=13812345678; the key is the MD5 of the
            // salt followed by "4213812345678".
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                params.append(entry.getValue() + "");
                bodyForm.add(entry.getKey(), entry.getValue() + "");
            }
        }
        if (!params.equals("")) {

            // The key is sent as an extra query parameter after the URL's fixed c and a
            // parameters, which is why it starts with "&".
            content.append("&key=" + MD5Util.MD5("UPDATE_KEY_SALT_PLACEHOLDER" + params));
        } else {
            content.append("&key=" + MD5Util.MD5("UPDATE_KEY_SALT_PLACEHOLDER"));
        }
        String url = "http://api.example/interface.php?c=user&a=updateUserInfo";
        url += content.toString();
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(url)
                .post(bodyForm.build())
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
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
                if (response != null && response.isSuccessful()) {
                    // 响应体需在后台线程读取
                    final String result = response.body().string();
                    handler.post(new Runnable() {

                        @Override
                        public void run() {

                            try {
                                dismissDialog();
                                JSONObject jsonObject = new JSONObject(result);
                                // The user endpoint reports success with "200", not the "0" used
                                // by the SMS service.
                                if (jsonObject.getString("code").equals("200")) {
                                    UserInfo.UserBean userBean = SqlDbUser.getInstance(UpdateTel2Activity.this).queryUser();
                                    userBean.setPhone(phone);
                                    // Masks the stored display number: 13812345678 keeps "138",
                                    // gains "****" and keeps characters 7 to 10, giving
                                    // "138****5678". The number must have at least 11 characters
                                    // here, or substring throws inside the try.
                                    userBean.setUser_phone(phone.substring(0, 3) + "****" + phone.substring(7, 11));
                                    SqlDbUser.getInstance(UpdateTel2Activity.this)._update(userBean);
                                    Intent intent = new Intent(UpdateTel2Activity.this, UpdateTelCompleteActivity.class);
                                    // Request code 1 is the one that onActivityResult checks.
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
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    @Override
    public void getcodeOnSuccess(String msg) {
        // Removing the key listener stops typing in the phone field, so the number that received
        // the code is the one verified and saved.
        phone.setKeyListener(null);
        timemsg.setEnabled(false);
        getcode.setVisibility(View.GONE);
        coderelativelayout.setVisibility(View.VISIBLE);
        handler.postDelayed(thread, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 2 for request 1 closes this step, passing the phone number back as extra
        // "phone" with the same result code 2; any other result leaves this screen open.
        if (requestCode == 1 && resultCode == 2) {

            Intent intent = new Intent();
            intent.putExtra("phone", phone.getText().toString());
            setResult(2, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks and posted network results so that none of them runs
        // against this activity's views after it is destroyed.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }
}
