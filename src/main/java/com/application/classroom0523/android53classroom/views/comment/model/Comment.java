package com.application.classroom0523.android53classroom.views.comment.model;

/**
 * 评论 对象: one comment of a Moment. Nothing reads its content yet.
 */
public class Comment {
}
