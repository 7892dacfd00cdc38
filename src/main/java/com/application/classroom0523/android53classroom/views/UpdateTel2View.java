package com.application.classroom0523.android53classroom.views;

/**
 * Second step of changing the phone number: the code was sent (UpdateTel2Presenter).
 */
public interface UpdateTel2View {
    void getcodeOnSuccess(String msg);
}
