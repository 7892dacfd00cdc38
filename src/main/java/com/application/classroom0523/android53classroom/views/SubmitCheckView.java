package com.application.classroom0523.android53classroom.views;

/**
 * The submit-for-review screen, told by SubmitCheckPresenter when the auth info was updated.
 */
public interface SubmitCheckView {
    void updateUserAuthInfo();
}
