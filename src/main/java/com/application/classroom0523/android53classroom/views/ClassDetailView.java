package com.application.classroom0523.android53classroom.views;

import com.application.classroom0523.android53classroom.model.CourseDetail;
import com.application.classroom0523.android53classroom.model.PingJia;

import java.util.List;

/**
 * The course detail screen: follow result, assessment list and course info from
 * ClassDetailPresenter.
 */
public interface ClassDetailView {
    void onSuccessFollow(String msg);

    void getAssessListSuccess(List<PingJia> list);

    void getCourseInfoSuccess(CourseDetail.CourseDetailInfo courseDetailInfo);
}
