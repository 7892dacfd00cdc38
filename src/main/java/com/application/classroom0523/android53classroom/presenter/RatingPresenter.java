/*
 * Submits a course rating. sendAddAssess shows a dialog, sets the course id, star level and text
 * on ratingApi, and posts it with this presenter as the callback. On success the dialog closes and
 * the api's result goes to view.onSuccessAddAndwer. On failure the dialog closes and the error
 * text is toasted.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.RatingApi;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;
import com.application.classroom0523.android53classroom.views.RatingView;

public class RatingPresenter implements BaseHttpApi.RequestCallBack {
    private ProgressDialogView progressDialogView;//进度条辅助接口
    private RatingView view; //view辅助接口
    private RatingApi ratingApi; //获取发送评价的接口

    /**
     *   构造方法
     * @param progressDialogView
     * @param view
     */
    public RatingPresenter(ProgressDialogView progressDialogView, RatingView view) {
        this.progressDialogView = progressDialogView;
        this.view = view;
        ratingApi = new RatingApi("c=user&a=addAssess");
    }

    /**
     * 成功回调函数
     * @param httpApi
     */
    @Override
    public void onSuccess(BaseHttpApi<?> httpApi) {
        progressDialogView.dismissDialog();//Dialog消失

        // The instanceof guard means a reply from any other api type only closes the dialog.
        if (httpApi instanceof RatingApi) { //如果回调是评价接口产生
            // The cast to RatingApi gives a typed getResult, so the view receives the rating reply
            // without a further cast.
            view.onSuccessAddAndwer(((RatingApi) httpApi).getResult()); //获得返回结果
        }
    }

    /**
     * 失败回调函数
     * @param errMsg
     */
    @Override
    public void onFailed(String errMsg) {
        progressDialogView.dismissDialog();//Dialog消失
        ToastUtil.showCustomToast(errMsg); //Toast提示
    }

    /**
     * 发送发布评价接口
     * @param course_id
     * @param star_level
     * @param content
     */
    public void sendAddAssess(String course_id, int star_level, String content) {
        progressDialogView.showDialog("提交中...");
        ratingApi.setCourse_id(course_id);
        // star_level is passed as an int with no range check here; whatever value the caller gives
        // is sent.
        ratingApi.setStar_level(star_level);
        ratingApi.setContent(content);
        ratingApi.asyncPostInvoke(this);
    }
}
