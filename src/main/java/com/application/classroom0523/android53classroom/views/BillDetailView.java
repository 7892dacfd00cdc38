package com.application.classroom0523.android53classroom.views;

/**
 * One order's detail screen. The presenter hands over the untyped api result, an
 * OrderDetail.OrderDetailBean.
 */
public interface BillDetailView {
    void getDetailSuccess(Object data);
}
