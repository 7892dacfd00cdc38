/*
 * Pairs a numeric id with a name, both public fields filled by the constructor.
 */
package com.application.classroom0523.android53classroom.views.comment.model;

/**
 * 用户 对象
 */
public class User {
	public long mId;//ID
	public String mName;//姓名

	public User(long id, String name) {
		this.mId = id;
		this.mName = name;
	}
}
