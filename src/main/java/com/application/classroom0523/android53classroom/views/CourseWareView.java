package com.application.classroom0523.android53classroom.views;

import com.application.classroom0523.android53classroom.model.KeJian;

import java.util.List;
import java.util.Map;

/**
 * The courseware screen: lists grouped by review state and the submit-for-review result, from
 * CoursewarePresenter.
 */
public interface CourseWareView {
    void onSuccessGetKejianList(Map<String, List<KeJian>> map);

    void onSuccessAuthKejian(String msg);
}
