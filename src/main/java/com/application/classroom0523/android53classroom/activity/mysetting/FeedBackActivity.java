/*
 * Collects a written opinion of up to 500 characters and keeps a remaining-count label under the
 * box up to date. On submit it checks for a network connection, non-blank text and the length
 * before handing the text to FeedBackPresenter. Its success callback shows a toast and closes the
 * screen.
 */
package com.application.classroom0523.android53classroom.activity.mysetting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.presenter.FeedBackPresenter;
import com.application.classroom0523.android53classroom.utils.Filestool;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.FeedBackView;

/**
 * 反馈意见界面
 */
public class FeedBackActivity extends BaseActivity implements FeedBackView {

    @InjectView(R.id.mytitlebar)
    MyTitleBar mytitlebar;
    @InjectView(R.id.submit)
    TextView submit;
    @InjectView(R.id.maxfont)
    TextView maxfont;
    @InjectView(R.id.remark)
    EditText remark;
    private FeedBackPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        // Binding follows setContentView because the views come from that layout, and setListener
        // needs them bound.
        ButterKnife.inject(this);
        presenter = new FeedBackPresenter(this, this);
        setListener();
    }

    private void setListener() {
        mytitlebar.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightTextClick() {

            }
        });
        remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is not clamped: 520 characters shows -20/500.
                int i = 500 - s.length();
                maxfont.setText("您还可以输入" + i + "/500");
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked first, so an offline tap gets the network toast whatever
                // the text.
                if (Filestool.isConnect(getApplicationContext())) {
                    // Whitespace-only input counts as empty because of trim, though the length
                    // check and the sent text below use the untrimmed text.
                    if (TextUtils.isEmpty(remark.getText().toString().trim())) {
                        ToastUtil.showCustomToast("意见内容不能为空");

                    } else {
                        // Exactly 500 characters passes; 501 is rejected.
                        if (remark.getText().toString().length() > 500) {
                            ToastUtil.showCustomToast("你输入的字太多了");

                        } else {
                            presenter.sendFeedbackRequest(remark.getText().toString());
                        }
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "请连接网络后再提交", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    @Override
    public void sendFeedbackSuccess() {
        // The toast uses the application context, so it still shows after finish closes this
        // screen.
        Toast.makeText(getApplicationContext(), "反馈成功", Toast.LENGTH_SHORT).show();

        finish();

    }
}
