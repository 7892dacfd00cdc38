/*
 * Confirms a finished phone change and ends the session. It reads the stored user and shows a
 * message with the masked new number in red. When complete is tapped, it clears the login flag,
 * deletes the stored user, opens LoginActivity and exits the app. The back key is swallowed, so
 * complete is the only control here that leaves the screen.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.personalinfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.activity.LoginActivity;
import com.application.classroom0523.android53classroom.model.UserInfo;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.utils.AppManager;
import com.application.classroom0523.android53classroom.utils.ConfigManger;

public class UpdateTelCompleteActivity extends BaseActivity {
    @InjectView(R.id.complete)
    TextView complete;
    @InjectView(R.id.tv)
    TextView tv;
    private UserInfo.UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_tel_complete);
        ButterKnife.inject(this);
        // Reads the user record that UpdateTel2Activity updated just before opening this screen,
        // so getUser_phone already holds the new masked number.
        userBean = SqlDbUser.getInstance(this).queryUser();
        SpannableStringBuilder builder = new SpannableStringBuilder("修改成功，绑定手机\n已变更为"+userBean.getUser_phone());

        // Highlight the new phone number, which follows the 14-character prefix
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        // With user_phone "138****5678" the span covers indexes 14 to 25, the whole number;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps it from growing when text is inserted at either edge.
        builder.setSpan(redSpan,14,builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the user out before leaving: the flag is cleared and the local user row is
                // removed by id, so the login screen starts without a stored account.
                ConfigManger.getInstance(UpdateTelCompleteActivity.this).setBool("islogin", false);
                SqlDbUser.getInstance(UpdateTelCompleteActivity.this).delete(userBean.getUser_id());
                Intent mIntent = new Intent(UpdateTelCompleteActivity.this, LoginActivity.class);
                mIntent.putExtra("quit",true);
                startActivity(mIntent);
                finish();
                AppManager.getAppManager().AppExit(UpdateTelCompleteActivity.this);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so pressing back never leaves this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
