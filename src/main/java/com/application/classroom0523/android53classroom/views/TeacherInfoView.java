package com.application.classroom0523.android53classroom.views;

/**
 * The lecturer detail screen, told by TeacherInfoPresenter the result of following the teacher.
 */
public interface TeacherInfoView {
    void onSuccessFollowTeacher(String msg);
}
