/*
 * Shows one order's details as a block of labelled lines. BillDetailPresenter fetches the order
 * for the order_id extra, and getDetailSuccess receives it as an Object, casts it to
 * OrderDetail.OrderDetailBean and builds the text through line.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.bill;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.model.OrderDetail;
import com.application.classroom0523.android53classroom.presenter.BillDetailPresenter;
import com.application.classroom0523.android53classroom.views.BillDetailView;

/**
 * 订单详情: MyBillActivity passes the order's "order_id"; the fields that came back are listed one
 * per line, empty ones left out.
 */
public class BillDetailActivity extends BaseActivity implements BillDetailView {
    private TextView detailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        initHeadTitle("订单详情", "返回");
        detailText = (TextView) findViewById(R.id.bill_detail_text);

        BillDetailPresenter presenter = new BillDetailPresenter(this, this);
        presenter.setOrderId(getIntent().getStringExtra("order_id"));
        presenter.getOrderInfoRequest();
    }

    @Override
    public void getDetailSuccess(Object data) {
        // The cast relies on the presenter delivering an OrderDetailBean.
        OrderDetail.OrderDetailBean detail = (OrderDetail.OrderDetailBean) data;
        if (detail == null) {
            return;
        }
        // bill_type "0" is income, anything else an expense, as in the bill list.
        String sign = "0".equals(detail.getBill_type()) ? "+" : "-";
        StringBuilder text = new StringBuilder();
        line(text, "课程", detail.getCourse_name());
        line(text, "课件", detail.getKj_name());
        line(text, "课件介绍", detail.getKj_content());
        // The sign is added only when there is an amount: bill_type "0" with money 50 gives
        // 金额：+50元, and any other type gives 金额：-50元.
        line(text, "金额", TextUtils.isEmpty(detail.getMoney()) ? "" : sign + detail.getMoney() + "元");
        // The original price is shown without a sign.
        line(text, "原价", TextUtils.isEmpty(detail.getInit_money()) ? "" : detail.getInit_money() + "元");
        line(text, "支付方式", detail.getCharge_type());
        line(text, "下单时间", detail.getOrder_time());
        line(text, "支付时间", detail.getBill_time());
        line(text, "用户", detail.getName());
        line(text, "备注", detail.getRemark());
        // trim removes the newline after the last line; when every field is empty the text is
        // empty.
        detailText.setText(text.toString().trim());
    }

    /**
     * Null or empty values are skipped, so no label appears without a value.
     */
    private void line(StringBuilder text, String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            text.append(label).append("：").append(value).append('\n');
        }
    }
}
