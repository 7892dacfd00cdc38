/*
 * Implements the request callback with empty bodies, so any result passed to it, success or
 * failure, is ignored.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;

public class UpdatePhonePresenter implements BaseHttpApi.RequestCallBack {
    @Override
    public void onSuccess(BaseHttpApi<?> api) {

    }

    @Override
    public void onFailed(String errorMsg) {

    }
}
