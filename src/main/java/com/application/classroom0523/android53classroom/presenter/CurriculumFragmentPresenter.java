/*
 * Reports the results of course-related HTTP requests to one RequestSuccessCallBack listener,
 * tagging each result with an integer code. Each send method builds a fresh request object from
 * its action string and parameters, then starts it asynchronously with this presenter as the
 * callback. onSuccess picks the code from the concrete request type and hands that request's typed
 * result to the listener. Failures never reach the listener; they only show a toast with the error
 * text.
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

public class CurriculumFragmentPresenter implements BaseHttpApi.RequestCallBack
{
    /**
     * Holds only the most recently started request, since every send method overwrites it. Results
     * are routed by request type in onSuccess, not by comparing against this field, so requests
     * still in flight from earlier calls reach the listener too.
     */
    private BaseHttpApi baseHttpApi;
    private RequestSuccessCallBack callBack;

    public CurriculumFragmentPresenter(RequestSuccessCallBack callBack)
    {
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(BaseHttpApi<?> serviceApi)
    {

        // Codes by type: GetCourseApi 10002, GetCourseSearchResultApi 10003, GetCourseDetailApi
        // 10004, GetCourseCategoryApi 10000, GetCoursePlaceApi 10001, GetSeatApi 10005,
        // SendSeatApi 10006. A request of any other type gets no callback. A code changed here
        // must still match what the listener checks for.
        if (serviceApi instanceof GetCourseApi)
        {
            callBack.onRequestSuccess(10002, ((GetCourseApi) serviceApi).getResult());
        }else if (serviceApi instanceof GetCourseSearchResultApi){
            callBack.onRequestSuccess(10003, ((GetCourseSearchResultApi) serviceApi).getResult());
        }else if (serviceApi instanceof GetCourseDetailApi){
            callBack.onRequestSuccess(10004, ((GetCourseDetailApi) serviceApi).getResult());
        }else if (serviceApi instanceof GetCourseCategoryApi){
            callBack.onRequestSuccess(10000, ((GetCourseCategoryApi) serviceApi).getResult());
        }else if (serviceApi instanceof GetCoursePlaceApi){
            callBack.onRequestSuccess(10001, ((GetCoursePlaceApi) serviceApi).getResult());
        }else if (serviceApi instanceof GetSeatApi){
            callBack.onRequestSuccess(10005,((GetSeatApi) serviceApi).getResult());
        }else if (serviceApi instanceof SendSeatApi){
            callBack.onRequestSuccess(10006,((SendSeatApi) serviceApi).getResult());
        }
    }

    @Override
    public void onFailed(String error)
    {
        ToastUtil.showCustomToast(error);
    }


    public void sendCourseRequest(ClassRequestParams crp)
    {
        baseHttpApi = new GetCourseApi("c=course&a=getCourse", crp);
        baseHttpApi.asyncPostInvoke(this);
    }

    public void getCourseDetailRequest(ClassRequestParams crp)
    {
        baseHttpApi = new GetCourseDetailApi("c=course&a=getCourseInfo", crp);
        baseHttpApi.asyncPostInvoke(this);
    }

    public void sendCourseCategoryRequest()
    {
        // The category request is built without request parameters, unlike the other send methods.
        baseHttpApi = new GetCourseCategoryApi("c=course&a=getCategory");
        baseHttpApi.asyncPostInvoke(this);
    }

    public void sendCoursePlaceRequest(ClassRequestParams crp)
    {
        baseHttpApi = new GetCoursePlaceApi("c=course&a=getPlace", crp);
        baseHttpApi.asyncPostInvoke(this);
    }

    public void sendSeatRequest(ClassRequestParams crp)
    {
        baseHttpApi = new SendSeatApi("c=course&a=addCourseOrder",crp);
        baseHttpApi.asyncPostInvoke(this);
    }
}
