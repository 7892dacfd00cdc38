/*
 * Loads one order's details for a BillDetailView. Callers set the order id with setOrderId before
 * calling getOrderInfoRequest, because the id is stored on the shared GetOrderDetailApi and sent
 * with the next async POST. The API's callback then closes the dialog and, on success, passes the
 * untyped result to the view.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.GetOrderDetailApi;
import com.application.classroom0523.android53classroom.views.BillDetailView;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;

public class BillDetailPresenter implements BaseHttpApi.RequestCallBack {
    private BillDetailView view;
    private GetOrderDetailApi getOrderDetailApi;
    private ProgressDialogView dialogView;

    public BillDetailPresenter(ProgressDialogView dialogView ,BillDetailView view) {
        this.dialogView = dialogView;
        this.view = view;
        getOrderDetailApi = new GetOrderDetailApi("c=user&a=getOrderInfo");
    }

    @Override
    public void onSuccess(BaseHttpApi<?> api) {
        dialogView.dismissDialog();
        view.getDetailSuccess(api.getResult());
    }

    @Override
    public void onFailed(String errorMsg) {
        // On failure the dialog closes, but neither the view nor the user gets a message.
        dialogView.dismissDialog();
    }

    public void getOrderInfoRequest(){
        dialogView.showDialog("正在加载");
        getOrderDetailApi.asyncPostInvoke(this);
    }

    /**
     * The id stays on the API object, so it applies to every later request until it is set again.
     */
    public void setOrderId(String orderId){
        getOrderDetailApi.setOrder_id(orderId);
    }
}
