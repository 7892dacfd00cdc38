package com.application.classroom0523.android53classroom.views;

import com.application.classroom0523.android53classroom.model.Message;

import java.util.List;

/**
 * The message list, paged by CommentPresenter: first page or later pages, with or without rows.
 */
public interface CommentView {
    void firstSuccess(List<Message> list);

    void noFirstSuccess();

    void noMoreSuccess();

    void moreSuccess(List<Message> list);
}
