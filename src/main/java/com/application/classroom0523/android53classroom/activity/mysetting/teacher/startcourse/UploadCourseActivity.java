/*
 * Shows an upload screen whose commit button opens ApplyCourseActivity; views are found with
 * findViewById rather than ButterKnife, so initView must run after setContentView.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.LoadingLine;

public class UploadCourseActivity extends AppCompatActivity {

    LoadingLine loading ;
    Button complete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_course);
        initView();

    }

    private void initView(){
        // These casts fail at runtime if the layout's views under these ids are of other types.
        loading = (LoadingLine)findViewById(R.id.LoadingLine);
        complete = (Button) findViewById(R.id.btn_commit) ;
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UploadCourseActivity.this,ApplyCourseActivity.class);
                // This screen is not finished, so going back from ApplyCourseActivity returns
                // here.
                startActivity(intent);
            }
        });

    }
}
