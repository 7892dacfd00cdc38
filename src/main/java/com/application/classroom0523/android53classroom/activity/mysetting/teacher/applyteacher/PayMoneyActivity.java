/*
 * Shows the deposit screen of a teacher application and turns a tap on pay into an order request.
 * The pay click passes the current texts of bondMoney and remark to
 * PayMoneyPresenter.applyTeacherBondOrder. The presenter answers through the PayMoneyView
 * callbacks. paySuccess then opens PayActivity with the returned order id, and this screen stays
 * open.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.applyteacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.activity.PayActivity;
import com.application.classroom0523.android53classroom.model.UserInfo;
import com.application.classroom0523.android53classroom.presenter.PayMoneyPresenter;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.views.PayMoneyView;

public class PayMoneyActivity extends BaseActivity implements PayMoneyView{
    @InjectView(R.id.bond_money)
    TextView bondMoney;
    @InjectView(R.id.remark)
    TextView remark;
    @InjectView(R.id.mytitlebar)
    MyTitleBar mytitlebar;
    @InjectView(R.id.pay)
    TextView pay;
    private PayMoneyPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymoney);
        ButterKnife.inject(this);
        // The presenter gets this activity both as context and as the PayMoneyView that receives
        // its callbacks.
        presenter = new PayMoneyPresenter(this,this);

        mytitlebar.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightTextClick() {

            }
        });

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both texts are read at tap time, so whatever the two views show at that moment
                // is sent.
                presenter.applyTeacherBondOrder(bondMoney.getText().toString(),remark.getText().toString());
            }
        });
    }

    @Override
    public void paySuccess(String orderid) {
        // PayActivity receives a fixed course name, the baozhengjing flag set to true, and money
        // as the literal string "2000", whatever bondMoney shows. It also receives the order id
        // from the presenter.
        Intent intent = new Intent(PayMoneyActivity.this,PayActivity.class);
        intent.putExtra("course_name","讲师保证金");
        intent.putExtra("baozhengjing",true);
        intent.putExtra("money","2000");
        intent.putExtra("order_id",orderid);
        startActivity(intent);
    }

    /**
     * Left empty, so user data delivered through this callback is not used on this screen.
     */
    @Override
    public void getUserInfo(UserInfo.UserBean userBean) {

    }
}
