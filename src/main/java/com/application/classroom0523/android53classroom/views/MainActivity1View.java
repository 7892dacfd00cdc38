package com.application.classroom0523.android53classroom.views;

import org.json.JSONObject;

/**
 * The launcher screen: app version reply and unread message count from MainActivity1Presenter.
 */
public interface MainActivity1View {
    void checkAppVersion(JSONObject result);

    void getUnreadNums(String unreadCount);
}
