/*
 * Entry menu for starting a course, with two rows that open other screens and a back button in the
 * title bar. Both rows use this activity as their click listener, and onClick dispatches on the
 * tapped view's id: item1 opens CoursewareActivity and item2 opens CourseManageActivity. The
 * listeners are attached only after ButterKnife has bound the fields in onCreate.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

/**
 * 开课主界面
 */

public class StartCoureMainActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.item1)
    RelativeLayout item1;
    @InjectView(R.id.item2)
    RelativeLayout item2;
    @InjectView(R.id.mytitlebar)
    MyTitleBar mytitlebar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startcoursemain);
        ButterKnife.inject(this);
        initListener();
    }

    private void initListener() {
        mytitlebar.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {
                // Back just finishes; no result is set.
                finish();
            }

            @Override
            public void onRightTextClick() {

            }
        });
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two rows fall through and do nothing; this screen stays open beneath
        // the screen it starts.
        switch (v.getId()) {
            case R.id.item2:
                Intent manageIntent = new Intent(StartCoureMainActivity.this, CourseManageActivity.class);
                startActivity(manageIntent);
                break;
            case R.id.item1:
                Intent intent = new Intent(StartCoureMainActivity.this, CoursewareActivity.class);
                startActivity(intent);
                break;
        }
    }
}
