package com.application.classroom0523.android53classroom.views;

import com.application.classroom0523.android53classroom.model.UserAuth;
import com.application.classroom0523.android53classroom.model.UserInfo;

/**
 * The personal info screen: user info, auth state and the uploaded head picture from
 * PersonInfoPresenter.
 */
public interface PersonInfoView {
    void getUserInfo(UserInfo.UserBean user);

    void getUserAuth(UserAuth userAuth);

    void updateUserHeadPic(String imageUrl);
}
