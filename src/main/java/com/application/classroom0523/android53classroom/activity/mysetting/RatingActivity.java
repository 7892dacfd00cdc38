/*
 * Collects a course rating from a star bar, whose value is doubled into ratingValue, and a comment
 * with a live count of characters left out of 140. The title bar's right text validates both and
 * passes course_id, the integer score and the comment to RatingPresenter.sendAddAssess. On
 * onSuccessAddAndwer it opens RatingCompleteActivity for result. When that screen returns, this
 * activity hands its list position back to its caller with result code RatingResultCode and
 * closes.
 */
package com.application.classroom0523.android53classroom.activity.mysetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.presenter.RatingPresenter;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.RatingView;

public class RatingActivity extends BaseActivity implements RatingView {
    @InjectView(R.id.titleBar)
    MyTitleBar titleBar;
    @InjectView(R.id.tv_level)
    TextView level;
    @InjectView(R.id.et_content)
    EditText et_content;
    @InjectView(R.id.counts)
    TextView counts;
    @InjectView(R.id.room_ratingbar)
    RatingBar roomRatingbar;
    /**
     * Result code returned to the caller; RatingCompleteActivity declares the same value.
     */
    public static int RatingResultCode=11;
    /**
     * Request code used to start RatingCompleteActivity and matched again in onActivityResult.
     */
    public static int RatingRequestCode=1;
    private RatingPresenter presenter;
    /**
     * Stays null unless the launching intent carries this extra; it is passed on unchanged in both
     * outgoing intents.
     */
    private Integer recycleviewpostion;
    /**
     * Score out of ten, twice the star value. It stays 0 until the user moves the bar, which is
     * how an unrated form is detected.
     */
    private float ratingValue;
    private String course_id;
    private float pingjiavalue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);
        ButterKnife.inject(this);
        course_id = getIntent().getStringExtra("course_id");
        roomRatingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // For example, 3.5 stars give 7.0, which is sent as the int 7; with half-star
                // steps the doubled value is a whole number.
                ratingValue = rating * 2;
            }
        });
        presenter=new RatingPresenter(this,this);
        if (getIntent().hasExtra("recycleviewpostion")){
            recycleviewpostion=getIntent().getIntExtra("recycleviewpostion",0);
        }

        setListener();
    }

    private void setListener() {
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the characters left out of 140; for example, 30 characters give 110.
                // Anything past 140 shows 0, since no input filter stops longer text.
                if (s.toString().length() >= 140) {
                    counts.setText("0");
                } else {
                    counts.setText("" + (140 - s.toString().length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        titleBar.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightTextClick() {
                // Checks run in order: a rating, a non-empty comment, then a length of at most
                // 140. Only a form passing all three is sent. The comment is not trimmed here, so
                // a comment of spaces passes.
                if (ratingValue ==0) {
                    ToastUtil.showCustomToast("请打个分吧");
                } else if (TextUtils.isEmpty(et_content.getText().toString())) {
                    ToastUtil.showCustomToast("请输入评价内容");
                } else if (et_content.getText().toString().length() > 140) {
                    ToastUtil.showCustomToast("你输入的内容太多了");
                } else {
                    presenter.sendAddAssess(course_id,(int)ratingValue,et_content.getText().toString());
                }
            }
        });

    }
    @Override
    public void onSuccessAddAndwer(String msg){
        Intent intent = new Intent(this, RatingCompleteActivity.class);
        intent.putExtra("recycleviewpostion",recycleviewpostion);
        startActivityForResult(intent,RatingRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the completion screen, whether from its title bar or the back key, ends
        // this screen too, so the user returns straight to the caller.
        if (requestCode==RatingRequestCode){
            Intent intent = new Intent();
            intent.putExtra("recycleviewpostion",recycleviewpostion);
            setResult(RatingResultCode,intent);
            finish();
        }
    }
}
