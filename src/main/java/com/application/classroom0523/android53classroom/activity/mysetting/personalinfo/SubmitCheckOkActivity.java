/*
 * Confirmation screen for a real-name check that has already been submitted. PersonInfoActivity
 * opens it for any status other than empty, "1" or "2". Tapping conplete closes it.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.personalinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;

public class SubmitCheckOkActivity extends BaseActivity {
    @InjectView(R.id.conplete)
    TextView conplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_name_auth_complete);
        // Binding must come before the listener below, which uses conplete.
        ButterKnife.inject(this);
        conplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
