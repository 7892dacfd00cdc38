package com.application.classroom0523.android53classroom.views;

import com.application.classroom0523.android53classroom.model.Seat;

/**
 * The read-only seat map loaded by SeeSeatPresent.
 */
public interface SeeSeatView {
    void showSeatInfoOnSuccess(Seat.SeatInfo seatInfo);
}
