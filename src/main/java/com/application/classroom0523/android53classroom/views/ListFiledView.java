package com.application.classroom0523.android53classroom.views;

import com.application.classroom0523.android53classroom.model.Place;

import java.util.List;

/**
 * The place list loaded by ListFiledPresenter.
 */
public interface ListFiledView {
    void onSuccessGetPlaceResponse(List<Place> places);
}
