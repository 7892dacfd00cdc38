package com.application.classroom0523.android53classroom.views;

import com.application.classroom0523.android53classroom.model.ClassCategory;

import java.util.List;

/**
 * Picks a subject from the course categories loaded by ChooseZhuanYePresenter.
 */
public interface ChooseZhuanYeView {
    void onSuccess(List<ClassCategory.CategoryI> list);
}
