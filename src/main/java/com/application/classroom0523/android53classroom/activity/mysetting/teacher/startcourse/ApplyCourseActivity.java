/*
 * Shows the apply-course screen, and each tap on the button with ID btn_commit starts
 * CourseManageActivity. This screen does not finish itself, so it stays beneath the new one.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.application.classroom0523.android53classroom.R;

public class ApplyCourseActivity extends AppCompatActivity{
    Button complete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apply_course);

        initView();
    }

    private void initView() {
        // The lookup must come after setContentView, or findViewById has no layout to search.
        complete=(Button)findViewById(R.id.btn_commit);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ApplyCourseActivity.this, CourseManageActivity.class);
                startActivity(intent);
            }
        });
    }
}
