/*
 * Shows the completion screen after a real-name verification is submitted. On creation it asks
 * AppManager about open instances of ApplyTeacherActivity, WriteInforActivity and
 * AuthResultActivity. For each class it reports, it calls finishSameActivity. The conplete view's
 * only action is to finish this activity.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.personalinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.applyteacher.ApplyTeacherActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.applyteacher.WriteInforActivity;
import com.application.classroom0523.android53classroom.utils.AppManager;

/**
 * 实名认证成功的提交界面
 */
public class NameAuthCompleteActivity extends BaseActivity {

    @InjectView(R.id.conplete)
    TextView conplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_name_auth_complete);
        ButterKnife.inject(this);
        // Each finishSameActivity call runs only when isHasClass reports that same class, so a
        // class with no open instance is skipped.
        AppManager appManager = AppManager.getAppManager();
        if(appManager.isHasClass(ApplyTeacherActivity.class)){
            appManager.finishSameActivity(ApplyTeacherActivity.class);
        }
        if(appManager.isHasClass(WriteInforActivity.class)){
            appManager.finishSameActivity(WriteInforActivity.class);
        }
        if(appManager.isHasClass(ApplyTeacherActivity.class)){
            appManager.finishSameActivity(ApplyTeacherActivity.class);
        }
        if(appManager.isHasClass(AuthResultActivity.class)){
            appManager.finishSameActivity(AuthResultActivity.class);
        }

        conplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 finish();
            }
        });
    }
}
