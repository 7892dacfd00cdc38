package com.application.classroom0523.android53classroom.views;

/**
 * The feedback screen, told by FeedBackPresenter when the feedback was sent.
 */
public interface FeedBackView {
    void sendFeedbackSuccess();
}
