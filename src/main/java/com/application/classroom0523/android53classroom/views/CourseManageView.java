package com.application.classroom0523.android53classroom.views;

import com.application.classroom0523.android53classroom.model.TeacherCourseList;

/**
 * The teacher's course list loaded by CourseManagePresenter.
 */
public interface CourseManageView {
    void onSuccessRequest(TeacherCourseList teacherCourseList);
}
