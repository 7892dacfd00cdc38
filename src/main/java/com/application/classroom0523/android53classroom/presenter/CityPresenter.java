/*
 * Handles city data for a CityView: it loads the city list and saves the user's chosen city. Both
 * requests share one callback, so after closing the dialog the request opened, onSuccess tells
 * them apart. It first checks for identity with the update API and then checks for the
 * GetCityListApi type. Failures close the dialog without any message.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.GetCityListApi;
import com.application.classroom0523.android53classroom.presenter.api.GetUserCityApi;
import com.application.classroom0523.android53classroom.presenter.api.UpdateUserCityApi;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.CityView;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;

public class CityPresenter implements BaseHttpApi.RequestCallBack {


    private ProgressDialogView dialogView;
    private CityView view;
    private UpdateUserCityApi updateUserCityApi;
    private GetUserCityApi getUserCityApi;
    private GetCityListApi getCityListApi;


    public CityPresenter(ProgressDialogView dialogView,CityView view) {
        this.dialogView = dialogView;
        this.view = view;
        // The update is sent to the user-info action, with the city set on this shared instance.
        updateUserCityApi = new UpdateUserCityApi("c=user&a=updateUserInfo");
        getCityListApi = new GetCityListApi("c=user&a=getCityList");
    }

    @Override
    public void onSuccess(BaseHttpApi<?> api) {
        dialogView.dismissDialog();
        // Identity, not type, marks the update reply, so only this presenter's own instance
        // matches.
        if(api == updateUserCityApi){
            // The update's result is cast to String and shown as a toast before the view is told.
            ToastUtil.showCustomToast((String)api.getResult());
            view.updateUserCitySuccess();
        }else if(api instanceof GetCityListApi){
            view.getCityListSuccess(((GetCityListApi)api).getResult());
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        dialogView.dismissDialog();
    }

    public void updateUserCity(String city){
        dialogView.showDialog("更新中...");
        // The city is set before posting so the request carries it.
        updateUserCityApi.setCity(city);
        updateUserCityApi.asyncPostInvoke(this);
    }

    public void sendCityListRequest(){
        dialogView.showDialog("加载中...");
        getCityListApi.asyncPostInvoke(this);
    }

}
