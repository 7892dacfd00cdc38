package com.application.classroom0523.android53classroom.views;

import com.application.classroom0523.android53classroom.model.City;

import java.util.List;

/**
 * The location screen: hot cities loaded by LocationPresenter.
 */
public interface LocationView {
    void onHotCitysSuccess(List<City> citys);
}
