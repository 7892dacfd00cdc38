package com.application.classroom0523.android53classroom.views;

/**
 * The rating screen, told by RatingPresenter when the rating was sent.
 */
public interface RatingView {
    void onSuccessAddAndwer(String msg);
}
