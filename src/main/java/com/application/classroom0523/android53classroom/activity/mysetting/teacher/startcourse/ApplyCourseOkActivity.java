package com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;

/**
 * Shown after Published1Activity sent the courseware (and closed itself and AddCourseActivity);
 * the button closes this screen too, back to the courseware list.
 */
public class ApplyCourseOkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_submit_ok);
        initHeadTitle("提交成功", "返回");
        ((TextView) findViewById(R.id.okmsg)).setText("课件已提交");
        findViewById(R.id.okbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
