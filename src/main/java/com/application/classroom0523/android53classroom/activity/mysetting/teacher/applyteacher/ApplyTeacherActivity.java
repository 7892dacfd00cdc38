/*
 * Shows the screen where a user asks to become a teacher, and sends a tap on the apply view to the
 * next screen based on the locally stored user. onCreate injects the views, loads the user once
 * from SqlDbUser, and makes the title bar's back action finish the activity. onClick then reads
 * that cached user's real-name state and teacher review state to choose which activity to start.
 * The user is loaded only in onCreate, so changes made on later screens are not seen here until
 * this activity is created again.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.applyteacher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.personalinfo.NameAuthCompleteActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.personalinfo.SubmitCheckActivity;
import com.application.classroom0523.android53classroom.model.UserInfo;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

/**
 * 申请成为老师
 */

public class ApplyTeacherActivity extends BaseActivity implements  View.OnClickListener {

    @InjectView(R.id.applyteacher)
    TextView applyteacher;
    @InjectView(R.id.titleBar)
    MyTitleBar titleBar;
    private UserInfo.UserBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applyteacher);
        ButterKnife.inject(this);
        // onClick reads this single snapshot on every tap.
        user = SqlDbUser.getInstance(this).queryUser();

        titleBar.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightTextClick() {
            }
        });
        applyteacher.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.applyteacher:
                // An empty is_auth or the value "2" takes the else branch, which opens
                // SubmitCheckActivity. Every other value is handled inside this branch.
                if (!TextUtils.isEmpty(user.getIs_auth()) && !user.getIs_auth().equals("2")){//已完成实名制认证
                    // "0" opens NameAuthCompleteActivity. Any other non-empty value except "2"
                    // goes on to the teacher review state.
                    if (user.getIs_auth().equals("0")){
                        Intent intent = new Intent(this, NameAuthCompleteActivity.class);
                        startActivity(intent);
                    }else {
                        // The null check guards the comparisons with int literals below, which
                        // unbox the value. A null state, or a state other than 0, 2 or 3 (for
                        // example 1), starts nothing, so the tap has no visible effect.
                        if (user.getTeacher_auth_state() != null) {

                            if (user.getTeacher_auth_state() == 0){//审核中
                                Intent intent = new Intent(this, ApplyTeacherCheckActivity.class);
                                startActivity(intent);
                            }else if (user.getTeacher_auth_state() == 2 || user.getTeacher_auth_state() == 3){//审核粗线或者过期
                                Intent intent = new Intent(this, WriteInforActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                }else {
                    //先实名认证
                    Intent intent = new Intent(this,SubmitCheckActivity.class);
                    startActivity(intent);
                }
                break;
        }

    }
}
