/*
 * Loads seat details for one course. showSeatInfo shows a dialog, sets the course id on
 * showSeatInfoApi and posts it. On success the result is cast to Seat.SeatInfo and passed to the
 * view. On failure the dialog closes, no message is shown and the view is not told.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.model.Seat;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.ShowSeatInfoApi;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;
import com.application.classroom0523.android53classroom.views.SeeSeatView;

public class SeeSeatPresent implements BaseHttpApi.RequestCallBack {
    private ProgressDialogView progressDialogView;
    private SeeSeatView view;
    private ShowSeatInfoApi showSeatInfoApi;

    /**
     *构造函数
     * @param progressDialogView
     * @param view
     */
    public SeeSeatPresent(ProgressDialogView progressDialogView, SeeSeatView view) {
        this.progressDialogView = progressDialogView;
        this.view = view;
        this.showSeatInfoApi = new ShowSeatInfoApi("c=course&a=showSeatInfo");
    }

    /**
     * 成功回调
     * @param httpApi
     */
    @Override
    public void onSuccess(BaseHttpApi<?> httpApi) {
        progressDialogView.dismissDialog();
        // There is no type check because showSeatInfoApi is the only api this presenter posts. The
        // cast relies on its result being a Seat.SeatInfo, or a ClassCastException is thrown.
        view.showSeatInfoOnSuccess((Seat.SeatInfo) httpApi.getResult());
    }

    @Override
    public void onFailed(String errorMsg) {
        progressDialogView.dismissDialog();
    }

    /**
     * 方法，发送显示座位详情请求
     * @param course_id
     */
    public void showSeatInfo(String course_id) {
        progressDialogView.showDialog("加载中...");
        // The api object is reused, so each call replaces the course id from the previous request
        // before posting.
        showSeatInfoApi.setCourse_id(course_id);
        showSeatInfoApi.asyncPostInvoke(this);
    }
}
