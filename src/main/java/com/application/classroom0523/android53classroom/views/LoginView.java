package com.application.classroom0523.android53classroom.views;

/**
 * The login screen, told by LoginPresenter once the user info has loaded.
 */
public interface LoginView {
    void loginSuccess();
}
