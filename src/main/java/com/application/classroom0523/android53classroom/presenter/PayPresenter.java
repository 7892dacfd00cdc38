/*
 * Runs three requests for a payment screen: applying for the teacher bond, paying a course order,
 * and loading user info. Each sender shows a dialog with its own text, sets the api's fields and
 * posts asynchronously with this presenter as the callback. onSuccess picks its handler by the
 * runtime type of the finished api. Both payment kinds end in view.paySuccess with an empty
 * string, while user info goes to view.getUserInfo. A failure closes the dialog and toasts the
 * message it received.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.presenter.api.ApplyTeacherBondApi;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.GetUserInfoApi;
import com.application.classroom0523.android53classroom.presenter.api.PayCourseOrderByPassApi;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.PayMoneyView;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;

public class PayPresenter implements BaseHttpApi.RequestCallBack {


    private ProgressDialogView dialogView;//Dialog展示接口
    private PayMoneyView view;//支付回调接口

    private PayCourseOrderByPassApi payCourseOrderByPassApi; //支付请求接口
    private ApplyTeacherBondApi applyTeacherBondApi; //申请保证金接口

    private GetUserInfoApi getUserInfoApi;//获取用户信息接口

    public PayPresenter(ProgressDialogView dialogView, PayMoneyView view) {
        this.dialogView = dialogView;
        this.view = view;
        payCourseOrderByPassApi = new PayCourseOrderByPassApi("c=course&a=payCourseOrderByPass"); //初始化支付请求接口
        applyTeacherBondApi = new ApplyTeacherBondApi("c=user&a=applyTeacherBond");  //初始化申请保证金接口
        getUserInfoApi = new GetUserInfoApi("c=user&a=getUserInfo"); //初始化用户信息获取接口
    }

    /**
     * 收到服务器返回的成功的回调消息，按请求的接口类型分别处理
     * @param httpApi
     */
    @Override
    public void onSuccess(BaseHttpApi<?> httpApi) {
        // The dialog is dismissed before the type checks, so it also closes when the api type
        // matches no branch.
        dialogView.dismissDialog(); //Dialog消失
        //-----------判断属性实例
        if(httpApi instanceof ApplyTeacherBondApi){ //判断该返回值是不是申请保证金接口实现
            // The bond reply is not read; the view gets an empty string as the success signal, the
            // same as for a course payment.
            view.paySuccess(""); //告诉View申请保证金成功
        }else if(httpApi instanceof GetUserInfoApi){ //判断该返回值是不是获取用户信息接口实现
            view.getUserInfo(((GetUserInfoApi) httpApi).getResult()); //将该返回值获取的数据同步给View层面
        }else if(httpApi instanceof PayCourseOrderByPassApi){
            view.paySuccess(""); //告诉View支付成功
        }
    }

    /**
     * 收到服务器返回的失败的回调消息，显示失败原因
     * @param errMsg
     */
    @Override
    public void onFailed(String errMsg) {
        dialogView.dismissDialog(); //让Dialog消失
        // Unlike the other presenters that stay silent on failure, this one shows the error text
        // so the user sees why the payment stopped.
        ToastUtil.showCustomToast(errMsg);

    }

    /**
     * 方法，发送申请保证金请求
     */
    public void applyTeacherBond(String bond_money, String remark) {
        dialogView.showDialog("支付中。。。");//显示支付中弹窗
        applyTeacherBondApi.setBond_money(bond_money);//给接口设置bond_money
        applyTeacherBondApi.setRemark(remark);//给接口设置remark
        applyTeacherBondApi.asyncPostInvoke(this); //异步请求，本类作为回调
    }


    /**
     * 发送个人支付请求
     * @param course_id
     * @param money
     * @param order_id
     */
    public void payCourseOrderByPass(String course_id, String money, String order_id) {
        dialogView.showDialog("正在支付");
        payCourseOrderByPassApi.setCourse_id(course_id);//设置字段
        payCourseOrderByPassApi.setMoney(money);
        payCourseOrderByPassApi.setOrder_id(order_id);
        // The course id, money and order id set just above are all carried on the same reused api
        // object for this post.
        payCourseOrderByPassApi.asyncPostInvoke(this);//提交服务器
    }

    /**
     * 发送获取用户信息请求
     */
    public void sendUserInfoRequest() {
        dialogView.showDialog("加载中...");
        // No parameters are set on getUserInfoApi here before posting.
        getUserInfoApi.asyncPostInvoke(this); //异步请求，本类作为回调
    }
}
