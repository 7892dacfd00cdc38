package com.application.classroom0523.android53classroom.views;

import com.application.classroom0523.android53classroom.model.Order;

import java.util.List;

/**
 * The order list loaded page by page by MyBillPresenter.
 */
public interface MyBillView {
    void getOrderListSuccess(List<Order.OrderInfo> list);
}
