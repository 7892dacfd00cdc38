package com.application.classroom0523.android53classroom.views;

import com.application.classroom0523.android53classroom.model.UserInfo;

/**
 * Payment screens (PayMoneyPresenter, PayPresenter): payment done and the refreshed user info.
 */
public interface PayMoneyView {
    void paySuccess(String orderid);

    void getUserInfo(UserInfo.UserBean userBean);
}
