/*
 * Three success callbacks: the user's saved city names, confirmation that the saved cities were
 * updated, and the full City list.
 */
package com.application.classroom0523.android53classroom.views;

import com.application.classroom0523.android53classroom.model.City;

import java.util.List;

/**
 * The resident-city screen driven by CityPresenter.
 */
public interface CityView {
    void getUserCitySuccess(List<String> choosecity);

    void updateUserCitySuccess();

    void getCityListSuccess(List<City> citys);
}
