/*
 * Loads the category list for a ChooseZhuanYeView through a single CategoryApi. sendGetCategory
 * shows the progress dialog and posts asynchronously with no parameters. onSuccess closes the
 * dialog and passes on the typed result, while onFailed only closes the dialog.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.CategoryApi;
import com.application.classroom0523.android53classroom.views.ChooseZhuanYeView;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;

public class ChooseZhuanYePresenter implements BaseHttpApi.RequestCallBack {

    private ProgressDialogView progressDialogView;
    private ChooseZhuanYeView view;
    private CategoryApi categoryApi;

    public ChooseZhuanYePresenter(ProgressDialogView progressDialogView,ChooseZhuanYeView view) {
        this.progressDialogView = progressDialogView;
        this.view = view;
        categoryApi = new CategoryApi("c=course&a=getCategory");
    }

    @Override
    public void onSuccess(BaseHttpApi<?> api) {
        progressDialogView.dismissDialog();
        // Only a CategoryApi reply reaches the view, and this check is what keeps the cast safe.
        if(api instanceof CategoryApi){
            view.onSuccess(((CategoryApi)api).getResult());
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        progressDialogView.dismissDialog();
    }

    public void sendGetCategory(){
        progressDialogView.showDialog("正在加载");
        categoryApi.asyncPostInvoke(this);
    }
}
