package com.application.classroom0523.android53classroom.views;

import com.application.classroom0523.android53classroom.model.UserAuth;

/**
 * The real-name review screen: receives the user's auth info from AuthResultPresenter.
 */
public interface AuthResultView {
    void onSuccess(UserAuth userAuth);
}
