/*
 * Shows the result of the user's real-name verification. onCreate binds the views, reads the
 * boolean extra "auth", creates an AuthResultPresenter and then asks it for the user's
 * verification record. The presenter answers through onSuccess from the AuthResultView interface,
 * which fills the name, ID card number and audit time. The auth flag given at launch, not the
 * returned record, decides whether the screen reports approval or rejection. A rejected result
 * also shows the reason and makes the item5rel area visible, and its shenqing view opens
 * SubmitCheckActivity.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.personalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.model.UserAuth;
import com.application.classroom0523.android53classroom.presenter.AuthResultPresenter;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.views.AuthResultView;

public class AuthResultActivity extends BaseActivity implements AuthResultView {


    @InjectView(R.id.titleBar)
    MyTitleBar titleBar;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.card)
    TextView card;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.reason)
    TextView reason;
    @InjectView(R.id.item5rel)
    RelativeLayout item5rel;
    @InjectView(R.id.shenqing)
    TextView shenqing;
    @InjectView(R.id.authtv)
    TextView authtv;
    private AuthResultPresenter presenter;

    private boolean auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renzhengresult);
        ButterKnife.inject(this);
        // A missing extra counts as false, so the screen then treats the verification as not
        // passed.
        auth = getIntent().getBooleanExtra("auth",false);
        presenter = new AuthResultPresenter(this,this);
        if(!auth){
            item5rel.setVisibility(View.VISIBLE);
        }

        //前往申请实名认证
        shenqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AuthResultActivity.this ,SubmitCheckActivity.class);
                startActivity(intent);
            }
        });

        titleBar.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {
             finish();
            }

            @Override
            public void onRightTextClick() {

            }
        });
        // The request is sent last, after binding and listener setup, so that onSuccess can write
        // to the bound views.
        presenter.sendUserAuthInfoRequest();
    }

    @Override
    public void onSuccess(UserAuth userAuth) {
        name.setText(userAuth.getReal_name());
        card.setText(userAuth.getIdcard());
        time.setText(userAuth.getAudit_time());
        // When auth is true the reason view is left unset and only the approved text is shown.
        if(auth){
            authtv.setText("审核通过");
        }else{
            authtv.setText("审核不通过");
            reason.setText(userAuth.getReason());
        }
    }
}
