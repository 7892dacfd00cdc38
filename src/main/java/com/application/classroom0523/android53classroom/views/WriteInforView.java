package com.application.classroom0523.android53classroom.views;

/**
 * The teacher application form, told by WriteInforPresenter when the user info was updated.
 */
public interface WriteInforView {
    void onSuccessUpdateUser();
}
