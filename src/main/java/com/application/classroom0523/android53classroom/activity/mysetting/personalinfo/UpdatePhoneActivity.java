/*
 * Lets the user edit a phone number in a text box filled from the "phone" extra, reusing the
 * updatenickname layout. cancel closes the screen, clear empties the box, and save only checks
 * that something was typed.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.personalinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.utils.ToastUtil;

public class UpdatePhoneActivity extends BaseActivity {

    @InjectView(R.id.cancel)
    TextView cancel;
    @InjectView(R.id.save)
    TextView save;
    @InjectView(R.id.name)
    EditText name;
    @InjectView(R.id.clear)
    ImageView clear;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatenickname);
        ButterKnife.inject(this);
        phone = getIntent().getStringExtra("phone");
        // A missing extra gives null, which the EditText shows as empty.
        name.setText(phone);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name.setText("");
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty tests length only, so input of three spaces passes. An empty box gets a
                // prompt toast and nothing else happens.
                if(TextUtils.isEmpty(name.getText().toString())){
                    ToastUtil.showCustomToast("请输入手机号");
                }
            }
        });
    }


}
