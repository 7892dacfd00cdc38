package com.application.classroom0523.android53classroom.views;

/**
 * The nickname screen, told by NickNamePresenter when the nickname was updated.
 */
public interface NickNameView {
    void updateNickName();
}
