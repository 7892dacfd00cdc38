/*
 * Login screen that takes an 11-character account and a password, checks them locally and passes
 * them to LoginPresenter. `loginSuccess` is the LoginView callback that ends the screen. Two
 * intent extras read in `onCreate` steer how the screen exits. With "home", leaving through the
 * close icon or the back key posts a HOME message to MainActivity1's handler. With "quit", a
 * successful login starts MainActivity1. Otherwise it sets result 2016, but only when "home" is
 * absent. Taps on two text links open the reset-password and register screens.
 */
package com.application.classroom0523.android53classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.presenter.LoginPresenter;
import com.application.classroom0523.android53classroom.utils.ConfigManger;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.LoginView;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginView {

    @InjectView(R.id.logintv)
    TextView logintv;
    @InjectView(R.id.usernameet)
    EditText usernameet;
    @InjectView(R.id.passwordet)
    EditText passwordet;
    @InjectView(R.id.forgetusername)
    TextView forgetusername;
    @InjectView(R.id.phoneregister)
    TextView phoneregister;
    @InjectView(R.id.wrongpic)
    ImageView wrongpic;
    @InjectView(R.id.passeyes)
    ImageView passeyes;
    private String tag = LoginActivity.class.getSimpleName();
    private LoginPresenter presenter;
    /**
     * True while the password is masked, so the next eye tap reveals it.
     */
    private boolean ishide = true;
    /**
     * Set from the mere presence of the "home" extra, so even a false value counts as true.
     */
    boolean home = false;
    private boolean quit = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Must follow `setContentView`, because the injected views are found in that layout. It
        // must also precede the listener calls below, which would otherwise hit null fields.
        ButterKnife.inject(this);
        home = getIntent().hasExtra("home");
        if (getIntent().hasExtra("quit")) {
            // The close icon is hidden whenever the extra exists, even if its value is false,
            // while `quit` takes the extra's actual value.
            quit = getIntent().getBooleanExtra("quit", false);
            wrongpic.setVisibility(View.GONE);
        }
        presenter = new LoginPresenter(this, this);
        logintv.setOnClickListener(this);
        forgetusername.setOnClickListener(this);
        phoneregister.setOnClickListener(this);
        wrongpic.setOnClickListener(this);
        passeyes.setOnClickListener(this);
        // Prefills the account saved under the key "accout"; with no saved value the field keeps
        // its layout text.
        if (!TextUtils.isEmpty(ConfigManger.getInstance(this).getString("accout"))) {
            usernameet.setText(ConfigManger.getInstance(this).getString("accout"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wrongpic:
                // HOME is posted before `finish`, so MainActivity1 is told even though this screen
                // closes right after.
                if (home){
                    Message message = Message.obtain();
                    message.what= MainActivity1.HOME;
                    MainActivity1.getHandler().sendMessage(message);
                }
                finish();
                break;
            case R.id.passeyes:
                if (ishide) {
                    // Visible-password is a text variation, so it is combined with TYPE_CLASS_TEXT
                    // to take effect; the icon then shows the "no eyes" image.
                    passwordet.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    ishide = false;
                    passeyes.setImageDrawable(getResources().getDrawable(R.drawable.login_pass_noeyes));
                } else {
                    passwordet.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    ishide = true;
                    passeyes.setImageDrawable(getResources().getDrawable(R.drawable.login_pass_haseye));
                }
                break;
            case R.id.forgetusername:
               Intent intent = new Intent(this, ResetPasswordActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.phoneregister:
                Intent registerIntent = new Intent(this,RegisterActivity.class);
                startActivity(registerIntent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                break;
            // Checks run in order: empty account, then length, then empty password. Each failure
            // shows a toast and breaks without a request. For example, "1380013800" (10
            // characters) stops at the length check. Only length is tested, so 11 letters pass.
            case R.id.logintv:
                String name = usernameet.getText().toString();
                String pass = passwordet.getText().toString();
                if (TextUtils.isEmpty(name)){
                    ToastUtil.showCustomToast("账号不能为空");
                    break;
                }
                if (name.length()!=11){
                    ToastUtil.showCustomToast("账号格式不正确");
                    break;
                }
                if (TextUtils.isEmpty(pass)){
                    ToastUtil.showCustomToast("密码不能为空");
                    break;
                }
                presenter.loginRequest(name,pass);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Posts HOME but still returns the default handling, so back continues to close the
        // screen.
        if (keyCode==KeyEvent.KEYCODE_BACK&&home){
            Message message = Message.obtain();
            message.what= MainActivity1.HOME;
            MainActivity1.getHandler().sendMessage(message);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void loginSuccess() {
        // After a "quit" entry, MainActivity1 is started afresh. Otherwise an empty intent with
        // code 2016 is returned to the caller, unless the screen was opened with "home". The
        // screen finishes in every case.
        if (quit) {
            Intent intent = new Intent(this,MainActivity1.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            if (!home) {
                setResult(2016, intent);
            }
        }
        finish();
    }
}
