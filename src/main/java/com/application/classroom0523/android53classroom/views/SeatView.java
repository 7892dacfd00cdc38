package com.application.classroom0523.android53classroom.views;

import com.application.classroom0523.android53classroom.model.Seat;

/**
 * The seat booking screen: seat map and the created order id from SeatPresenter.
 */
public interface SeatView {
    void onSuccessGetCourseSeatInfo(Seat.SeatInfo data);

    void onSuccessAddCourseOrder(String order_id);
}
