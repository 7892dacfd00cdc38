/*
 * Loads a paged message list for a CommentView. The caller sets page and then calls
 * getMessageListRequest, which sends page as the start value through the single GetMessageListApi.
 * onSuccess reads the list back and uses the same page to choose between the first-load and
 * load-more callbacks, each split on whether the list is empty.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.model.Message;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.GetMessageListApi;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.CommentView;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;

import java.util.List;

public class CommentPresenter implements BaseHttpApi.RequestCallBack {

    private CommentView view;
    private ProgressDialogView dialogView;
    private GetMessageListApi getMessageListApi;

    /**
     * onSuccess reads this field to pick its callback, so it should not change while a request is
     * pending. For example, page 0 with an empty list calls noFirstSuccess, while page 2 with an
     * empty list calls noMoreSuccess.
     */
    private int page;

    public int getPage() {
        return page;
    }
    public void setPage(int page) {
        this.page = page;
    }

    public CommentPresenter(CommentView view,ProgressDialogView dialogView) {
        this.view = view;
        getMessageListApi = new GetMessageListApi("c=user&a=getMessageList");
        this.dialogView = dialogView;
    }

    @Override
    public void onSuccess(BaseHttpApi<?> api) {
        // The reply is matched by identity against this presenter's own API instance.
        if(api == getMessageListApi){
            List<Message> list = getMessageListApi.getResult();
            if (page == 0) {
                // A null list is treated the same as an empty one.
                if (list == null || list.size() == 0) {
                    view.noFirstSuccess();
                } else {
                    view.firstSuccess(list);
                }
            }else {
                if (list == null || list.size() == 0) {
                    view. noMoreSuccess();
                } else {
                    view.moreSuccess(list);
                }
            }
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        // No dialog is involved, so failure only shows a toast.
        ToastUtil.showCustomToast(errorMsg);
    }

    public void getMessageListRequest(){
        getMessageListApi.setStart(page);
        getMessageListApi.asyncPostInvoke(this);
    }
}
