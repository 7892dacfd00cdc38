/*
 * Shows the screen reached once a teacher application is under review. In onCreate it asks
 * AppManager to finish any ApplyTeacherActivity and WriteInforActivity that isHasClass reports as
 * present. The title bar's back action and the complete view both just call finish on this screen.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.applyteacher;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.utils.AppManager;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

public class ApplyTeacherCheckActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.mytitlebar)
    MyTitleBar mytitlebar;
    @InjectView(R.id.complete)
    TextView complete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_teacher_check);
        ButterKnife.inject(this);
        mytitlebar.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightTextClick() {

            }
        });
        // The two checks below run once, at creation, so screens opened after this one are not
        // affected.
        AppManager appManager = AppManager.getAppManager();


        // finishSameActivity is called only when isHasClass reports the class, so each check is
        // skipped when that screen is not open.
        if (appManager.isHasClass(ApplyTeacherActivity.class)){
            appManager.finishSameActivity(ApplyTeacherActivity.class);
        }

        if (appManager.isHasClass(WriteInforActivity.class)){
            appManager.finishSameActivity(WriteInforActivity.class);
        }
        complete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.complete:
                finish();
                break;
        }
    }
}
