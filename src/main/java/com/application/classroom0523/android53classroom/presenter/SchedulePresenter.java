/*
 * Backs a schedule screen with five request kinds: paged course plans, plan status per day for the
 * calendar, the plans of a single day, unsubscribing from a course and signing in to one. Before
 * posting, each request method stores the context its reply needs, such as page, calendarAction or
 * postion, in a field. onSuccess compares the finished api by reference and routes the reply to
 * the matching view method. These fields keep only the latest value, so every reply is read with
 * the state of the most recent call. Only unsubscribe and sign-in show a progress dialog, but
 * every callback dismisses it.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.model.ConvertCoursePlanStatus;
import com.application.classroom0523.android53classroom.model.CourseInfo;
import com.application.classroom0523.android53classroom.model.CoursePlanStatus;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.GetCoursePlanListApi;
import com.application.classroom0523.android53classroom.presenter.api.GetCoursePlanListByDayApi;
import com.application.classroom0523.android53classroom.presenter.api.GetCoursePlanStatusApi;
import com.application.classroom0523.android53classroom.presenter.api.GetCourseQianDaoApi;
import com.application.classroom0523.android53classroom.presenter.api.GetCourseTuidingApi;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;
import com.application.classroom0523.android53classroom.views.ScheduleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明： 日程表的业务逻辑处理类
 */
public class SchedulePresenter implements BaseHttpApi.RequestCallBack {

    public ScheduleView view;
    /**
     * Must be set through setCalendarAction to cuttern, next or back before a status reply
     * arrives. onSuccess calls equals on it, so a null value throws NullPointerException.
     */
    private String calendarAction;
    private ProgressDialogView progressDialogView;
    private GetCoursePlanListApi getCoursePlanListApi;
    /**
     * cuttern, next and back are the only values the status branch of onSuccess recognises for
     * calendarAction.
     */
    public static final String cuttern = "cuttern";
    private GetCoursePlanStatusApi getCoursePlanStatusApi;
    public static  final  String next="next";
    public static final  String back = "back";
    private GetCourseTuidingApi getCourseTuidingApi;
    private GetCourseQianDaoApi getCourseQianDaoApi;
    /**
     * Index of the course being unsubscribed or signed in, stored by those request methods. Only
     * the unsubscribe success hands it back to the view.
     */
    private int postion;
    private GetCoursePlanListByDayApi getCoursePlanListByDayApi;
    /**
     * Also read by onFailed for every failure, not only for plan-list requests.
     */
    private int page; //如果等于零加载第一页；如果不等于零加载更多

    /**
     * 构造方法
     */
    public SchedulePresenter(ScheduleView view, ProgressDialogView progressDialogView) {
        this.progressDialogView = progressDialogView; //progressDialogView代理
        this.view = view; //view
        getCoursePlanListApi = new GetCoursePlanListApi("c=plan&a=getCoursePlanList"); //实例化日程表数据获取接口
        getCoursePlanStatusApi = new GetCoursePlanStatusApi("c=plan&a=getCoursePlanStatus"); //实例化日程状态加载接口
        getCourseTuidingApi = new GetCourseTuidingApi("c=plan&a=getCourseTuiding"); //实例化退订课程的接口
        getCourseQianDaoApi = new GetCourseQianDaoApi("c=plan&a=getCourseQiandao"); //实例化课程签到接口
        getCoursePlanListByDayApi = new GetCoursePlanListByDayApi("c=plan&a=getCoursePlanListByDay");
        //实例化指定日期的日程表数据加载接口
    }

    /**
     * get方法，日历切换动作（cuttern、next、back）
     * @return
     */
    public String getCalendarAction() {
        return calendarAction;
    }
    /**
     * set方法，日历切换动作（cuttern、next、back）
     */
    public void setCalendarAction(String calendarAction) {
        this.calendarAction = calendarAction;
    }

    /**
     *get方法，获取操作课程的位置
     * @return
     */
    public int getPostion() {
        return postion;
    }


    public void setPostion(int postion) {
        this.postion = postion;
    }

    /**
     * 方法，网络请求成功调用
     *
     * @param httpApi
     */
    @Override
    public void onSuccess(BaseHttpApi<?> httpApi) {
        progressDialogView.dismissDialog(); //让进度条消失掉
        //对不同的请求有不同的处理
        if (httpApi == getCoursePlanListApi) { //日程表数据加载接口
            List<CourseInfo.ClassInfo> list = getCoursePlanListApi.getResult(); //获取数据
            // An empty list is reported according to page: page 0 means there was nothing at all,
            // and any other page means there is nothing more to load.
            if (list.size() == 0) {//没有对应的数据
                if(page==0){
                    view.NOFirstSuccess(); //告诉View初次加载为空
                }
                if (page!=0){
                    //告诉View更多为空
                    view.NoMoreSuccess();
                    // Only the load-more empty case resets the view's loading flag; the first-load
                    // empty case does not.
                    view.setBooeanLoading(); //设置不在加载
                }
            } else { //有数据的
                if(page==0){
                    //初次加载
                    view.loadFirstSuccess(list); //View初次加载数据
                }
                if (page!=0){
                    view.loadMoreSuccess(list); //View加载更多，存在数据
                }
            }
        } else if (httpApi==getCoursePlanStatusApi){  //日程状态数据加载接口
            List<CoursePlanStatus> list = ((GetCoursePlanStatusApi)httpApi).getResult();
            Map<String,String> map = new HashMap<String, String>(); //初始化
            // A null or empty status list still leads to a view call, with an empty map.
            if(list!=null&&list.size()>0){ //数据不为空
                for(CoursePlanStatus yue:list){ //遍历
                    //添加日程状态
                    ConvertCoursePlanStatus cate = new ConvertCoursePlanStatus();
                    //获取天
                    cate.setDay(yue.getOrder_date().split("-")[2]);
                    // Keyed by day, so two statuses on the same day leave only the later one in
                    // the map.
                    map.put(cate.getDay(),yue.getOrder_status());
                }
            }

            // The three checks are separate ifs. Because the constants differ, at most one
            // matches, and a value matching none makes no view call.
            if (calendarAction.equals(cuttern)){ //当前日历
                view.showNowCanclener(map);
            }
            if(calendarAction.equals(next)){ //下一个日历
                view.showNextCanclener(map);
            }
            if(calendarAction.equals(back)){ //上一个日历
                view.showBackCanclener(map);
            }
        }else if(httpApi == getCoursePlanListByDayApi){ //对应的是指定日期的课程数据加载
            view.coursePlanListByDaySuccess( ((GetCoursePlanListByDayApi)httpApi).getResult());
        }else if(httpApi == getCourseTuidingApi){
            // postion is the value saved by getCourseTuidingRequest, so the view can remove the
            // row that was unsubscribed.
            view.getCourseTuidingSuccess(postion); //退订课程成功
        }else if(httpApi == getCourseQianDaoApi){
            view.getCourseQiandaoSuccess(); //签到
        }
    }

    /**
     * 方法，网络请求失败调用
     *
     * @param errMsg
     */
    @Override
    public void onFailed(String errMsg) {
        progressDialogView.dismissDialog(); //让进度条消失掉
        ToastUtil.showCustomToast(errMsg); //显示错误信息
        // page is whatever the last getCoursePlanListRequest set, whichever request failed. Zero
        // stops the refresh indicator; any other value ends the load-more state.
        if(page==0){
            //第一次加载
            view.closeRefreshing();
        }
        if(page!=0){
            view.setBooeanLoading(); //设置不加载
        }
    }

    /**
     * 方法，发送日程表数据请求
     * @param page
     */
    public void getCoursePlanListRequest(int page, String order_data) {
        this.page= page;
        // The same number serves as the page marker read by onSuccess and as the api's start
        // value.
        getCoursePlanListApi.setStart(page); //将page赋值给接口的start
        getCoursePlanListApi.setOrder_date(order_data);
        getCoursePlanListApi.asyncPostInvoke(this); //执行异步请求
    }

    /**
     * 方法，发送日程表日程状态数据请求
     * @param data
     */
    public void getCoursePlanStatusRequest(String data) {
        getCoursePlanStatusApi.setOrder_date(data);
        // Status and by-day requests show no dialog, so the calendar can update without blocking
        // the screen.
        getCoursePlanStatusApi.asyncPostInvoke(this); //执行异步post
    }

    /**
     * 方法，发送课程退订请求
     * @param course_id
     */
    public void getCourseTuidingRequest(String course_id, int postion) {
        // Saved before posting, so a second unsubscribe sent before the first reply replaces the
        // position that the first reply reports.
        this.postion=postion; //退订课程的位置的赋值
        progressDialogView.showDialog("正在退订..."); //显示进度条
        getCourseTuidingApi.setCourse_id(course_id);
        getCourseTuidingApi.asyncPostInvoke(this); //异步post
    }

    /**
     * 方法，课程签到请求方法
     * @param course_id
     * @param key
     */
    public void getCourseQiandaoRequest(String course_id, String key, int postion) {
        this.postion= postion;
        progressDialogView.showDialog("正在签到...");
        getCourseQianDaoApi.setCourse_id(course_id);
        getCourseQianDaoApi.setQiandao_key(key);
        getCourseQianDaoApi.asyncPostInvoke(this);
    }

    /**
     * 方法，发送指定日期的课程数据请求，就是得到那一天开课的课程
     * @param data
     */
    public void getCoursePlanListByDayRequest(String data) {
        getCoursePlanListByDayApi.setOrder_date(data);
        getCoursePlanListByDayApi.asyncPostInvoke(this);
    }
}
