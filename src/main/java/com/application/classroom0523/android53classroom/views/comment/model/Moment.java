/*
 * Holds one feed post: its text content plus the comment list it was given, stored as passed in.
 */
package com.application.classroom0523.android53classroom.views.comment.model;

import java.util.ArrayList;

/**
 * MomentModel 朋友圈的内容数据
 */
public class Moment {
	public ArrayList<Comment> mComment;//评论集合
	public String mContent;//朋友圈内容

	public Moment(String content, ArrayList<Comment> comment) {
		this.mComment = comment;
		this.mContent = content;
	}
}
