/*
 * Issues teacher-related requests (list, follow, detail and history course list) and forwards each
 * parsed result to one RequestSuccessCallBack, along with an integer code that tells the receiver
 * which request it came from. A new api object is built for every call, and onSuccess dispatches
 * on the concrete api type, so several requests can be in flight at once. The progress dialog is
 * optional: with the one-argument constructor it stays null and every dialog call is skipped.
 * Failures toast the error message without saying which request failed.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.model.GetTeacherCourseListParam;
import com.application.classroom0523.android53classroom.model.TeacherRequestParams;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.GetTeacherApi;
import com.application.classroom0523.android53classroom.presenter.api.GetTeacherDetailApi;
import com.application.classroom0523.android53classroom.presenter.api.GetTeacherFollowApi;
import com.application.classroom0523.android53classroom.presenter.api.GetTeacherHistoryCourseListApi;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;
import com.application.classroom0523.android53classroom.views.RequestSuccessCallBack;

public class TeacherPresenter implements BaseHttpApi.RequestCallBack {

	/**
	 * Holds only the most recently created api; results are not matched against it.
	 */
	private BaseHttpApi baseHttpApi;
	/**
	 * Row position of the follow action, stored by getFollowRequest so the caller can read it back
	 * through getFollowPostion once the result arrives.
	 */
	private int followPostion;
	private RequestSuccessCallBack callBack;
	private ProgressDialogView progressDialogView;
	public TeacherPresenter(RequestSuccessCallBack callBack){
		this.callBack=callBack;
	}
	
	public TeacherPresenter(RequestSuccessCallBack callBack,ProgressDialogView progressDialogView){
		this.callBack=callBack;
		this.progressDialogView=progressDialogView;
	}
	

	@Override
	public void onSuccess(BaseHttpApi<?> api) {
		if(progressDialogView!=null){
			progressDialogView.dismissDialog();
		}
		// For example, a GetTeacherDetailApi result arrives as code 11002, while the history
		// course list uses 10002.
		if(api instanceof GetTeacherApi){
			callBack.onRequestSuccess(11000,((GetTeacherApi) api).getResult());
		}else if(api instanceof GetTeacherFollowApi){
			callBack.onRequestSuccess(11001,((GetTeacherFollowApi) api).getResult());
		}else if(api instanceof GetTeacherDetailApi){
			callBack.onRequestSuccess(11002,((GetTeacherDetailApi) api).getResult());
		}else if(api instanceof GetTeacherHistoryCourseListApi){
			callBack.onRequestSuccess(10002,((GetTeacherHistoryCourseListApi) api).getResult());
		}

	}

	@Override
	public void onFailed(String errorMsg) {
		if(progressDialogView!=null){
			progressDialogView.dismissDialog();
		}
		ToastUtil.showCustomToast(errorMsg);
	}

	
	/**
	 * No dialog is shown for this request, yet onSuccess and onFailed still dismiss it when one
	 * exists.
	 */
	public void getTeachersRequest(TeacherRequestParams params){
		baseHttpApi=new GetTeacherApi("c=teacher&a=getTeacher",params);
		baseHttpApi.asyncPostInvoke(this);	
	}
	
	public void getFollowRequest(TeacherRequestParams params,int position){
		if(progressDialogView!=null){
			progressDialogView.showDialog("亲，正在操作");
		}
		this.followPostion=position;
		baseHttpApi=new GetTeacherFollowApi("c=teacher&a=followTeacher",params);
		baseHttpApi.asyncPostInvoke(this);
	}
	
	
	public void getTeacherDetailRequest(TeacherRequestParams params){
		baseHttpApi=new GetTeacherDetailApi("c=teacher&a=getTeacherInfo",params);
		baseHttpApi.asyncPostInvoke(this);
	}

	GetTeacherHistoryCourseListApi getTeacherHistoryCourseListApi;

	public void getTeacherCourseListRequest(GetTeacherCourseListParam param){
		getTeacherHistoryCourseListApi = new GetTeacherHistoryCourseListApi("c=user&a=getTeacherCourseList");
		getTeacherHistoryCourseListApi.setModule(param);
		getTeacherHistoryCourseListApi.asyncPostInvoke(this);
	}

	
	public void setFollowPostion(int followPostion) {
		this.followPostion = followPostion;
	}
	
	public int getFollowPostion(){
		return followPostion;
	}
}
