/*
 * Requests the order list starting from a given start value. getOrderListRequest sets that value
 * on one reused MyBillApi and starts it, and onSuccess passes the list to the bill view.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.model.Order;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.MyBillApi;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.MyBillView;

import java.util.List;

public class MyBillPresenter implements BaseHttpApi.RequestCallBack
{
    private MyBillView view;
    private MyBillApi myBillApi;

    public MyBillPresenter(MyBillView myBillView)
    {
        this.view = myBillView;
        myBillApi = new MyBillApi("c=user&a=getOrderList");
    }

    @Override
    public void onSuccess(BaseHttpApi<?> serviceApi)
    {
        if (serviceApi == myBillApi){
            // The raw List is cast to OrderInfo items without a check. Because of type erasure, a
            // list of another element type would only fail where the view reads its items.
            List<Order.OrderInfo> list = (List) serviceApi.getResult();
            view.getOrderListSuccess(list);
        }
    }

    @Override
    public void onFailed(String error)
    {
        ToastUtil.showCustomToast(error);
    }


    public void getOrderListRequest(int start){
        myBillApi.setStart(start);
        myBillApi.asyncPostInvoke(this);
    }
}
