/*
 * Confirmation screen shown after a rating is submitted. Every way out sets result code
 * RatingResultCode and finishes: the title bar's back, its right text, and the back key.
 * RatingActivity matches this screen's request code and closes itself when it returns.
 */
package com.application.classroom0523.android53classroom.activity.mysetting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

public class RatingCompleteActivity extends AppCompatActivity {
    @InjectView(R.id.titleBar)
    MyTitleBar titleBar;
    private int recycleviewpostion;
    public static int RatingResultCode=11;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_complete);
        recycleviewpostion =getIntent().getIntExtra("recycleviewpostion",0);
        initView();
        setListener();
    }

    private void initView() {
        // Binds titleBar after setContentView, so setListener can use it right away.
        ButterKnife.inject(this);
    }
    private void setListener() {
        titleBar.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {
                setResult(RatingResultCode);
                finish();
            }

            @Override
            public void onRightTextClick() {
                setResult(RatingResultCode);
                finish();
            }
        });
    }
    /**
     * Handles back on key release and returns true, so the default back handling does not run as
     * well. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                setResult(RatingResultCode);
                finish();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }
}
