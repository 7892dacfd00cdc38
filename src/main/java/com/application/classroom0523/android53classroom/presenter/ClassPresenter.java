/*
 * Runs the course requests for any screen that implements RequestSuccessCallBack. Each request
 * method builds a new API object with its own action string and params, stores it in baseHttpApi
 * and posts it asynchronously with this presenter as the callback. onSuccess checks the API's type
 * and passes the typed result to the callback along with a fixed int code, so the receiver tells
 * replies apart by that code alone. No progress dialog is used, and failures are only shown as a
 * toast.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.model.ClassRequestParams;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.GetCourseApi;
import com.application.classroom0523.android53classroom.presenter.api.GetCourseCategoryApi;
import com.application.classroom0523.android53classroom.presenter.api.GetCourseDetailApi;
import com.application.classroom0523.android53classroom.presenter.api.GetCoursePlaceApi;
import com.application.classroom0523.android53classroom.presenter.api.GetCourseSearchResultApi;
import com.application.classroom0523.android53classroom.presenter.api.GetSeatApi;
import com.application.classroom0523.android53classroom.presenter.api.SendSeatApi;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.RequestSuccessCallBack;

public class ClassPresenter implements BaseHttpApi.RequestCallBack {

    private RequestSuccessCallBack callBack;
    public ClassPresenter(RequestSuccessCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Each request method overwrites this, so it refers to the request started most recently.
     */
    private BaseHttpApi baseHttpApi;
    @Override
    public void onSuccess(BaseHttpApi<?> api) {
        // This is an else-if chain where the first matching type wins. The codes are GetCourseApi
        // 10002, GetCourseSearchResultApi 10003, GetCourseDetailApi 10004, GetCourseCategoryApi
        // 10000, GetCoursePlaceApi 10001, GetSeatApi 10005 and SendSeatApi 10006. Receivers tell
        // results apart by these numbers, so changing one here means matching it in the callback.
        if(api instanceof GetCourseApi){
            callBack.onRequestSuccess(10002,((GetCourseApi)api).getResult());
        }else if(api instanceof GetCourseSearchResultApi){
            callBack.onRequestSuccess(10003,((GetCourseSearchResultApi)api).getResult());
        }else if(api instanceof GetCourseDetailApi){
            callBack.onRequestSuccess(10004,((GetCourseDetailApi)api).getResult());
        }else if(api instanceof GetCourseCategoryApi){
            callBack.onRequestSuccess(10000,((GetCourseCategoryApi)api).getResult());
        }else if(api instanceof GetCoursePlaceApi){
            callBack.onRequestSuccess(10001,((GetCoursePlaceApi)api).getResult());
        }else if(api instanceof GetSeatApi){
            callBack.onRequestSuccess(10005,((GetSeatApi)api).getResult());
        }else if(api instanceof SendSeatApi){
            callBack.onRequestSuccess(10006,((SendSeatApi)api).getResult());
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        ToastUtil.showCustomToast(errorMsg);
    }

    public void getCourseRequest(ClassRequestParams params) {
        // The params go in through the constructor, so each call sends its own params without
        // touching earlier requests.
        baseHttpApi = new GetCourseApi("c=course&a=getCourse",params);
        baseHttpApi.asyncPostInvoke(this);
    }

    public void getCourseSearchRequest(ClassRequestParams params){
        baseHttpApi = new GetCourseSearchResultApi("c=course&a=getCourseSearch",params);
        baseHttpApi.asyncPostInvoke(this);
    }

    public void getCourseDetailRequest(ClassRequestParams params){
        baseHttpApi = new GetCourseDetailApi("c=course&a=getCourseInfo",params);
        baseHttpApi.asyncPostInvoke(this);
    }

    public void getCourseCategoryRequest() {
        // The category request is the only one here that takes no params.
        baseHttpApi = new GetCourseCategoryApi("c=course&a=getCategory");
        baseHttpApi.asyncPostInvoke(this);
    }

    public void getCoursePlaceRequest(ClassRequestParams params) {
        baseHttpApi = new GetCoursePlaceApi("c=course&a=getPlace",params);
        baseHttpApi.asyncPostInvoke(this);
    }
}
