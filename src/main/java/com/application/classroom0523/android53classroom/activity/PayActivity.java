package com.application.classroom0523.android53classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.applyteacher.ApplyTeacherCheckActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.applyteacher.PayMoneyActivity;
import com.application.classroom0523.android53classroom.model.UserInfo;
import com.application.classroom0523.android53classroom.presenter.PayPresenter;
import com.application.classroom0523.android53classroom.utils.AppManager;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.utils.common.Constants;
import com.application.classroom0523.android53classroom.views.PayMoneyView;

/**
 * 支付界面, paid from the account balance. SeatActivity opens it for a course order (iscourse,
 * order_id, courseid, course_name, course_time, money); PayMoneyActivity for the teacher's deposit
 * (baozhengjing, order_id, course_name, money).
 */
public class PayActivity extends BaseActivity implements PayMoneyView {
    private TextView payName;
    private TextView payTime;
    private TextView payMoney;
    private TextView payBalance;
    private Button payButton;

    private PayPresenter presenter;
    private boolean isCourse;
    private String orderId;
    private String courseId;
    private String courseName;
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        initHeadTitle("支付", "返回");
        payName = (TextView) findViewById(R.id.pay_name);
        payTime = (TextView) findViewById(R.id.pay_time);
        payMoney = (TextView) findViewById(R.id.pay_money);
        payBalance = (TextView) findViewById(R.id.pay_balance);
        payButton = (Button) findViewById(R.id.pay_button);

        isCourse = getIntent().getBooleanExtra("iscourse", false);
        orderId = getIntent().getStringExtra("order_id");
        courseId = getIntent().getStringExtra("courseid");
        courseName = getIntent().getStringExtra("course_name");
        money = getIntent().getStringExtra("money");
        String courseTime = getIntent().getStringExtra("course_time");

        payName.setText(courseName);
        if (isCourse && !TextUtils.isEmpty(courseTime)) {
            payTime.setText("上课时间：" + courseTime);
        } else {
            payTime.setVisibility(View.GONE);
        }
        payMoney.setText("支付金额：" + money + "元");

        presenter = new PayPresenter(this, this);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCourse) {
                    presenter.payCourseOrderByPass(courseId, money, orderId);
                } else if (getIntent().getBooleanExtra("baozhengjing", false)) {
                    // The deposit order was made with the remark PayMoneyActivity shows as
                    // course_name; the payment carries the same text.
                    presenter.applyTeacherBond(money, courseName);
                }
            }
        });
        presenter.sendUserInfoRequest();
    }

    @Override
    public void getUserInfo(UserInfo.UserBean userBean) {
        String balance = userBean.getPass_balance();
        payBalance.setText("账户余额：" + (TextUtils.isEmpty(balance) ? "0" : balance) + "元");
    }

    /**
     * The order is paid: a course payment makes the course lists reload (Constants.ISPAY), and the
     * screen that made the order is closed with this one, since its order is used up. A paid
     * deposit puts the teacher application under review, which ApplyTeacherCheckActivity shows.
     */
    @Override
    public void paySuccess(String orderid) {
        ToastUtil.showCustomToast("支付成功");
        AppManager appManager = AppManager.getAppManager();
        if (isCourse) {
            Constants.ISPAY = true;
            if (appManager.isHasClass(SeatActivity.class)) {
                appManager.finishSameActivity(SeatActivity.class);
            }
        } else {
            if (appManager.isHasClass(PayMoneyActivity.class)) {
                appManager.finishSameActivity(PayMoneyActivity.class);
            }
            startActivity(new Intent(this, ApplyTeacherCheckActivity.class));
        }
        finish();
    }
}
