package com.application.classroom0523.android53classroom.views;

/**
 * The work time screen, told by WorkTimePresenter when the times were saved.
 */
public interface WorkTimeView {
    void saveSuccess();
}
