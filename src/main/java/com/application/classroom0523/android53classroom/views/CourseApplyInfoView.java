package com.application.classroom0523.android53classroom.views;

import com.application.classroom0523.android53classroom.model.KeJian;

import java.util.List;

/**
 * The course application form: courseware list and application result from
 * CourseApplyInfoPresenter.
 */
public interface CourseApplyInfoView {
    void onSuccessZhengShiKejianRequest(List<KeJian> keJianList);

    void onSuccessApplyTeacherCourseRequest();
}
