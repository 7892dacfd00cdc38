/*
 * Edits the user's personal introduction. The text arrives in the "introduce" extra and is limited
 * to 500 characters, with a live remaining-count label. The commit button sends the trimmed text
 * to PersonalIntroducePresenter when the network is up. The presenter gets this activity as its
 * PersonalIntroduceView; updateIntroduceSuccess hands the presenter's introduction back under the
 * same extra with result MySettingFragment.SET_INTRODUCE_OK and closes. The title bar only handles
 * back; its right text does nothing.
 */
package com.application.classroom0523.android53classroom.activity.mysetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.fragment.MySettingFragment;
import com.application.classroom0523.android53classroom.presenter.PersonalIntroducePresenter;
import com.application.classroom0523.android53classroom.utils.Filestool;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.views.PersonalIntroduceView;

public class PersonalIntroduceActivity extends BaseActivity implements PersonalIntroduceView {

    private EditText content;
    private Button commit;
    private PersonalIntroducePresenter presenter;
    private TextView num;
    private String introduce;

    MyTitleBar title;
    /**
     * Returns true when c falls in one of the listed Unicode blocks. These are the CJK ideographs
     * (including extensions A and B and the compatibility block), CJK symbols and punctuation,
     * halfwidth and fullwidth forms, and general punctuation. For example '中' and the fullwidth
     * comma '，' give true, while 'a' gives false.
     */
    public static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        // initView runs before the text is set, so the TextWatcher is already attached and the
        // setText below also updates the remaining-count label.
        initView();
        introduce = getIntent().getStringExtra("introduce");
        content.setText(introduce);
        // The cursor goes after the prefilled text; the extra must be present, because its length
        // is read here.
        content.setSelection(introduce.length());
        presenter = new PersonalIntroducePresenter(this, this);
    }

    private void initView() {
        num = (TextView) findViewById(R.id.tv_num);
        content = (EditText) findViewById(R.id.edt_content);
        // The filter caps the text at 500 characters whether typed, pasted or set in code. This
        // keeps the counter in onTextChanged from going below zero.
        content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        content.addTextChangedListener(new MyTextWatch());
        commit = (Button) findViewById(R.id.btn_commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network is checked before content. Text that is blank after trimming is refused
                // with a toast and nothing is sent.
                if (Filestool.isConnect(PersonalIntroduceActivity.this)) {
                    if (!TextUtils.isEmpty(content.getText().toString().trim())) {
                        presenter.updateUserIntroduceRequest(content.getText().toString().trim());
                    } else {
                        Toast.makeText(getApplicationContext(), "个人简介为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "请连接网络后再提交", Toast.LENGTH_SHORT).show();
                }
            }
        });
        title = (MyTitleBar) findViewById(R.id.titleBar);
        title.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightTextClick() {

            }
        });
    }

    /**
     * Keeps the remaining-count label in step with the field. It reads the EditText itself rather
     * than the s argument.
     */
    public class MyTextWatch implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the characters left out of 500; for example, 120 characters give "380/500".
            if (content.getText().length() <= 500) {
                num.setText(500 - content.getText().length() + "/500");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * PersonalIntroduceView callback, invoked after the presenter reports success; the returned
     * text is read from the presenter.
     */
    @Override
    public void updateIntroduceSuccess() {
        Intent intent = new Intent();
        intent.putExtra("introduce", presenter.getIntroduce());
        setResult(MySettingFragment.SET_INTRODUCE_OK, intent);
        finish();
    }
}
