/*
 * Sends the two teacher-bond requests for a payment screen. Each public method shows a progress
 * dialog, fills the matching api object with the amount and a note, and posts it asynchronously
 * with this presenter as the callback. Both api objects report back through the same onSuccess and
 * onFailed, and each of those dismisses the dialog first. onSuccess does not check which api
 * finished, so a completed bond request and a completed order request both reach view.paySuccess
 * with that api's result cast to String. A failure only closes the dialog and shows nothing to the
 * user.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.presenter.api.ApplyTeacherBondApi;
import com.application.classroom0523.android53classroom.presenter.api.ApplyTeacherBondOrderApi;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.views.PayMoneyView;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;

public class PayMoneyPresenter implements BaseHttpApi.RequestCallBack {
    private ProgressDialogView dialogView; //dialog辅助接口
    private PayMoneyView view; //view辅助接口
    private ApplyTeacherBondApi applyTeacherBondApi; //申请保证金接口
    private ApplyTeacherBondOrderApi applyTeacherBondOrderApi; //生成订单获取订单号接口

    /**
     *构造方法
     *  @param dialogView
     * @param view
     */
    public PayMoneyPresenter(ProgressDialogView dialogView, PayMoneyView view) {
        this.dialogView = dialogView;
        this.view = view;
        // The api objects are created once here and reused by every later call of the matching
        // method, so each call sets its fields again before posting.
        applyTeacherBondApi = new ApplyTeacherBondApi("c=user&a=applyTeacherBond"); //实例化申请保证金接口
        applyTeacherBondOrderApi= new ApplyTeacherBondOrderApi("c=user&a=applyTeacherBondOrder"); //实例化生成订单获取订单号接口
    }

    /**
     * 实现接口的方法，接收成功请求的api返回值
     * @param httpApi
     */
    @Override
    public void onSuccess(BaseHttpApi<?> httpApi) {
        dialogView.dismissDialog();//让Dialog消失
        // The cast expects getResult to yield a String for both api types; any other result type
        // throws ClassCastException here.
        view.paySuccess((String) httpApi.getResult()); //然后调用View层的支付成功方法
    }

    /**
     * 实现接口的方法，接口请求失败，返回失败的原因
     * @param errMsg
     */
    @Override
    public void onFailed(String errMsg) {
        // The error message is dropped, so the view is not told the payment failed.
        dialogView.dismissDialog(); //让Dialog消失
    }

    /**
     * 方法，发送申请保证金请求
     * @param bond_money
     * @param remark
     */
    public void applyTeacherBond(String bond_money, String remark) {
        dialogView.showDialog("支付中。。。"); //显示支付中。。。的字样
        applyTeacherBondApi.setBond_money(bond_money); //给接口设置申请的金额
        applyTeacherBondApi.setRemark(remark); // 给接口设置备注
        applyTeacherBondApi.asyncPostInvoke(this); //异步访问post请求，访问需要的服务器返回值
    }

    /**
     * 发送生成订单获取订单号请求
     * @param bond_money
     * @param remark
     */
    public void applyTeacherBondOrder(String bond_money, String remark) {
        dialogView.showDialog("正在生成订单"); //显示生成订单，让用户等待
        applyTeacherBondOrderApi.setBond_money(bond_money); //设置生成订单的金额
        applyTeacherBondOrderApi.setRemark("讲师保证金"); //设置生成订单的说明
        applyTeacherBondOrderApi.asyncPostInvoke(this); //异步请求接口
    }
}
