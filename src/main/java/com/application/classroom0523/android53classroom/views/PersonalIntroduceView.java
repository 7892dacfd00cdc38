package com.application.classroom0523.android53classroom.views;

/**
 * The self-introduction screen, told by PersonalIntroducePresenter when it was updated.
 */
public interface PersonalIntroduceView {
    void updateIntroduceSuccess();
}
