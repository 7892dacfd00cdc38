package com.application.classroom0523.android53classroom.views;

/**
 * Generic success callback: type names the request (for example 10002 course list, 11000 teacher
 * list, 13000 user info), data is that api's result.
 */
public interface RequestSuccessCallBack {
    void onRequestSuccess(int type, Object data);
}
