package com.application.classroom0523.android53classroom.views;

import com.application.classroom0523.android53classroom.model.CourseInfo;

import java.util.List;

/**
 * The history course list loaded by HistoryCoursePresenter.
 */
public interface HistoryCourseView {
    void getCourseListSuccess(List<CourseInfo.ClassInfo> data);
}
