/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package com.application.classroom0523.android53classroom.presenter.api;

public class GetCoursePlanStatus {
}
