package com.application.classroom0523.android53classroom.views;

import com.application.classroom0523.android53classroom.model.PlacePaike;

import java.util.List;

/**
 * Picks a lesson time from the place schedule loaded by ChooseTimePresenter.
 */
public interface ChooseTimeView {
    void onGetPlacePaikeCallBack(List<PlacePaike> data);
}
