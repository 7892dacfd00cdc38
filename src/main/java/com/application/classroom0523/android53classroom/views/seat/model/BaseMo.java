/*
 * Empty serializable base type that fixes a serialVersionUID for the model classes extending it.
 */
package com.application.classroom0523.android53classroom.views.seat.model;

import java.io.Serializable;

/**
 * 描述：座位列表model
 */

public class BaseMo implements Serializable {
	private static final long serialVersionUID = -6726765348119986275L;
}
