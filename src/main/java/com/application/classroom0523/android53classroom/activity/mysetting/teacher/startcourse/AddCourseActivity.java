/*
 * Lets a teacher enter a courseware name and description and shows a live character count against
 * 200. On commit it validates the input and hands both texts to Published1Activity as intent
 * extras. onCreate sets the layout and binds the views with ButterKnife, and only then wires the
 * listeners in initView, since the listeners use the bound fields.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.utils.ToastUtil;

/**
 * 课件发布
 */
public class AddCourseActivity extends BaseActivity {
    @InjectView(R.id.titleBar)
    MyTitleBar titleBar;
    @InjectView(R.id.tv_courseName)
    TextView tvCourseName;
    @InjectView(R.id.title_content)
    EditText titleContent;
    @InjectView(R.id.tv_introduce)
    TextView tvIntroduce;
    @InjectView(R.id.edt_content)
    EditText edtContent;
    @InjectView(R.id.tv_num)
    TextView tvNum;
    @InjectView(R.id.rl)
    RelativeLayout rl;
    @InjectView(R.id.tv_fix)
    TextView tvFix;
    @InjectView(R.id.btn_commit)
    Button btnCommit;
    Button nextStep;
    /**
     * Extra keys under which the description and the name reach Published1Activity, which must
     * read them with the same keys.
     */
    public static final String kj_content="kj_content";
    public static final String kj_name="kj_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_course);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        titleBar.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightTextClick() {

            }
        });
        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher only updates the label, e.g. 37 characters show as 37/200; the limit
                // itself is checked at commit.
                tvNum.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // The checks run in order and only the first failing one shows a toast: empty
                    // name, then empty description, then a description over 200 characters. A
                    // description of exactly 200 characters passes.
                    if(TextUtils.isEmpty(titleContent.getText().toString())){
                        ToastUtil.showCustomToast("课件名字不能为空");
                    }else
                    if(TextUtils.isEmpty(edtContent.getText().toString())){
                        ToastUtil.showCustomToast("课件简介不能为空");
                    }else
                    if(edtContent.getText().toString().length()>200){
                        ToastUtil.showCustomToast("你输入的课程简介超过了字数限制");
                    }else{
                        // Reached only when all three checks pass; the texts are read at the
                        // moment of the click.
                        Intent intent = new Intent(AddCourseActivity.this, Published1Activity.class);
                        intent.putExtra(kj_name,titleContent.getText().toString());
                        intent.putExtra(kj_content,edtContent.getText().toString());
                        startActivity(intent);
                    }
            }
        });
    }


}
