package com.application.classroom0523.android53classroom.views;

/**
 * First step of changing the phone number: the code was sent (UpdateTel1Presenter).
 */
public interface UpdateTel1View {
    void getCodeOnSuccess(String code);
}
