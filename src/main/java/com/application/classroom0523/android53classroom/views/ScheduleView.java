package com.application.classroom0523.android53classroom.views;

import com.application.classroom0523.android53classroom.model.CourseInfo;

import java.util.List;
import java.util.Map;

/**
 * The schedule tab driven by SchedulePresenter: paged course plan, calendar states per month,
 * courses of a day, unsubscribe and sign-in.
 */
public interface ScheduleView {
    void loadFirstSuccess(List<CourseInfo.ClassInfo> list);

    void NoMoreSuccess();

    void loadMoreSuccess(List<CourseInfo.ClassInfo> list);

    void NOFirstSuccess();

    void closeRefreshing();

    void showNowCanclener(Map<String, String> map);

    void showNextCanclener(Map<String, String> map);

    void showBackCanclener(Map<String, String> map);

    void getCourseTuidingSuccess(int postion);

    void getCourseQiandaoSuccess();

    void setBooeanLoading();

    void coursePlanListByDaySuccess(List<CourseInfo.ClassInfo> list);
}
