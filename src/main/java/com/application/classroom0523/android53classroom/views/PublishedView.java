package com.application.classroom0523.android53classroom.views;

/**
 * The publish-courseware screen, told by PublishedPresenter when the courseware was added.
 */
public interface PublishedView {
    void addKejianSuccess();
}
