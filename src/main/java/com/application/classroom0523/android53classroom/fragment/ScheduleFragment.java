/*
 * Shows a month's course schedule in a RecyclerView whose row 0 is always a header item holding
 * the displayed year and month, with course rows after it. On start the adapter is built and, for
 * a logged-in user, the presenter is asked for the month's calendar status; the
 * showNow/Next/BackCanclener callbacks store that status map and request the first course page,
 * which loadFirstSuccess puts behind the header. A static Handler runs a once-per-second ticker
 * (message 1) that advances each row's server time, and also handles GOPREVIOUS and GONEXT. Swipe
 * refresh, month changes, cancelling, signing in and returning from rating all reset the list to
 * the header alone and reload using the year and month read from MainActivity1. infoList,
 * headinfo, page, map and handler are shared by all of these paths.
 */
package com.application.classroom0523.android53classroom.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.ClassDetailActivity;
import com.application.classroom0523.android53classroom.activity.MainActivity1;
import com.application.classroom0523.android53classroom.activity.mysetting.RatingActivity;
import com.application.classroom0523.android53classroom.adapter.MyCurriculumRecyclerViewAdapter;
import com.application.classroom0523.android53classroom.model.CourseInfo;
import com.application.classroom0523.android53classroom.presenter.SchedulePresenter;
import com.application.classroom0523.android53classroom.utils.TimeUtils;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.utils.UserUtils;
import com.application.classroom0523.android53classroom.views.ScheduleView;
import com.application.classroom0523.android53classroom.views.dialog.TiShiDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleFragment extends BaseFragment implements Handler.Callback, ScheduleView{
    private Context context;
    private View view;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Index 0 holds headinfo after every reset, so loops over courses start at 1; entries may be
     * null, which both the ticker and setBooeanLoading check for.
     */
    List<CourseInfo
            .ClassInfo> infoList = new ArrayList<>();
    /**
     * Number of course pages loaded so far. Every first-page request sets it to 0, and each
     * successful page load adds one, so it is 1 after loadFirstSuccess.
     */
    private int page = 0;
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;
    private String currentDate = "";
    /**
     * Static, so all instances share one handler and the most recent onCreate replaces it;
     * onDestroy sets it to null, and getHandler then returns null.
     */
    public static Handler handler;
    /**
     * The first time the fragment is shown, onHiddenChanged starts the ticker; once this is false,
     * loadFirstSuccess restarts the ticker itself.
     */
    public boolean isFirstVisible = true;
    private CourseInfo.ClassInfo headinfo;

    /**
     * Request code for RatingActivity; onActivityResult checks it together with
     * RatingActivity.RatingResultCode.
     */
    public static  int PingJiaRequest = 1;


    /**
     * Builds the header item from today's date so that infoList has its row 0 before any view or
     * adapter exists.
     */
    public ScheduleFragment(){
        Date date = new Date();

       SimpleDateFormat  sdf=new SimpleDateFormat("yyyy-MM-dd");

        currentDate = sdf.format(date);

        // The yyyy-MM-dd string is split on "-" into year, month and day; a part such as "07"
        // parses to 7.
        this.year_c = Integer.parseInt(currentDate.split("-")[0]);
        this.month_c = Integer.parseInt(currentDate.split("-")[1]);
        this.day_c = Integer.parseInt(currentDate.split("-")[2]);

        headinfo = new CourseInfo.ClassInfo();
        headinfo.setYearhead(year_c);
        headinfo.setMonthhead(month_c);
        infoList.add(0,headinfo);
        //以此设一个头部空值，每次刷新的时候，会执行一次，以后每次赋予当前年月是否可以加载更多数据则可以判断
    }

    public static Handler getHandler(){
        return handler;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the handler is created in onCreate with this fragment as its Callback,
        // handleMessage runs on the main thread's looper, where it can touch the adapter safely.
        handler = new Handler(this);

        }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_schedule, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first: loadCoursePlanStatusData attaches the adapter to recyclerView,
        // which initView looks up.
        initView();
        loadCoursePlanStatusData();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Starts the ticker only on the first show; later shows send nothing, so a second
        // self-rescheduling loop is never started here.
        if (!hidden && isFirstVisible) {
            isFirstVisible = false;
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Message codes that handleMessage turns into a reload of the previous or next month, with the
     * matching action string.
     */
    public static final int GOPREVIOUS=101;
    public static final int GONEXT=102;

    /**
     * Builds a year+month key from headinfo: month 7 becomes "07" and month 11 stays "11", so the
     * key is always the year followed by two month digits.
     */
    private void loadCoursePlanStatusData(){
        StringBuffer buffer=new StringBuffer("");
        buffer.append(headinfo.getYearhead());//初始化默认是当月日历状态
        if( headinfo.getMonthhead()<10){
            buffer.append("0").append(headinfo.getMonthhead());
        }else{
            buffer.append(headinfo.getMonthhead());
        }
        // The action is set before the status request so that the presenter knows which month
        // change the response belongs to; the refresh, GOPREVIOUS and GONEXT paths set "cuttern",
        // "back" and "next" in the same way.
        presenter.setCalendarAction("cuttern");//说明是进来的第一次
        adapter = new MyCurriculumRecyclerViewAdapter(getmActivity(),infoList,callBack);
        adapter.setMap(map);
        adapter.setCalendarRefresh(true);
        recyclerView.setAdapter(adapter);
        // A logged-out user gets only the adapter with its header row; nothing is requested.
        if(UserUtils.isLogin()){
            presenter.getCoursePlanStatusRequest(buffer.toString());
        }
    }

    private void initData() {
        loadPageFirstData();
    }

    private void loadMoreData(){
        presenter.getCoursePlanListRequest(page,getHeadTime());
    }

    /**
     * 加载第一页数据
     */
    private void loadPageFirstData() {
        // Resets paging before the first-page request; loadFirstSuccess then clears the list and
        // increments page.
        page = 0;
        presenter.getCoursePlanListRequest(page,getHeadTime());
    }


    /**
     * Same two-digit month padding as loadCoursePlanStatusData, but the year and month come from
     * MainActivity1, so the host activity must be that class or the cast throws.
     */
    public String getHeadTime(){
        StringBuffer buffer =  new StringBuffer(""+((MainActivity1)getActivity()).getYear());
        if( ((MainActivity1)getActivity()).getMonth()<10){
            buffer.append("0").append(((MainActivity1)getActivity()).getMonth());
        }else{
            buffer.append(""+((MainActivity1)getActivity()).getMonth());
        }
        return   buffer.toString();
    }

    /**
     * 初始化view
     */
    private void initView() {

        swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView)view.findViewById(R.id.my_curriculum);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#ff99cc00"));
        linearLayoutManager = new LinearLayoutManager(getmActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(true);


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The refresh path stops the ticker, shrinks the list back to the header with the
                // month taken from the activity, and asks for calendar status; the status callback
                // then loads the courses.
                if(UserUtils.isLogin()){//登录状态下，刷新，否则提示要先登录

                    adapter.setCalendarRefresh(true);
                    misLoading = false;
                    // Removes any pending tick so that none runs against the list while it is
                    // cleared and rebuilt.
                    handler.removeCallbacksAndMessages(null);
                    adapter.setCalendarRefresh(true);
                    page = 0;
                    infoList.clear();
                    adapter.notifyItemRangeChanged(0,infoList.size()-1);
                    headinfo.setYearhead(((MainActivity1)getActivity()).getYear());//重置头部月份信息，防止赋值后被日历局部修改
                    headinfo.setMonthhead(((MainActivity1)getActivity()).getMonth());
                    infoList.add(headinfo);
                    adapter.notifyDataSetChanged();
                    presenter.setCalendarAction("cuttern");//说明是进来的第一次
                    presenter.getCoursePlanStatusRequest(getHeadTime());//刷新日历课程信息
                }else {
                    // Without login the spinner started by the swipe gesture is stopped here,
                    // since no request will close it.
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtil.showCustomToast("请先登录");
                }
            }
        });


    }

    /**
     * Calendar status from the presenter, handed to the adapter. The show*Canclener methods clear
     * this object before replacing the reference, which also empties the map the adapter was
     * holding until setMap gives it the new one.
     */
    private Map<String,String> map = new HashMap<>();



    /**
     * Always returns false. Message 1 is the ticker; GOPREVIOUS and GONEXT reset and reload the
     * month.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // For each non-null course row for which TimeUtils.compareTo holds for start and
            // server time, the server time string moves forward by one second, so the adapter's
            // countdown advances without a server call.
            case 1://每秒推进服务器时间，刷新倒计时
                for(int i=1;i<infoList.size();i++){

                    CourseInfo.ClassInfo courseInfo =   infoList.get(i);
                    if(courseInfo!=null){
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        if(TimeUtils.compareTo(courseInfo.getCourse_start_time(),courseInfo.getServer_time())){
                                 long totaldistance =   TimeUtils.twoDatelongDistance(courseInfo.getCourse_start_time(),courseInfo.getServer_time());
                                            long day = totaldistance/(3600*24*1000);
                                            long hour = (totaldistance / (3600 * 1000) - day * 24);
                                                    long minute = (totaldistance / (60 * 1000) - day * 24 * 60 - hour * 60);
                                                      // The time is advanced only while more than 1000 ms
                                                      // remain between the two times: at 1500 ms it
                                                      // advances, and at the next tick 500 ms remain and
                                                      // it stays put.
                                                      if(totaldistance>1000){
                                                          Date date = null;
                                                          try {
                                                              date = df.parse(courseInfo.getServer_time());
                                                              Date  date1 = new Date(date.getTime() + 1000);
                                                              courseInfo.setServer_time(df.format(date1.getTime()));
                                                          } catch (Exception e) {
                                                              e.printStackTrace();
                                                          }
                                                      }
                           }
                        infoList.set(i,courseInfo);
                    }

                }
                // Ticks redraw with calendar refresh false, while every reload path sets it true
                // before notifying.
                adapter.setCalendarRefresh(false);
                adapter.notifyDataSetChanged();
                // The ticker reschedules itself every second; only
                // removeCallbacksAndMessages(null) on the reload paths or in onDestroy stops it.
                handler.sendEmptyMessageDelayed(1,1000);
                break;
            // Previous month: stops the ticker, shows the spinner, resets paging and leaves only
            // the header with the activity's year and month; showBackCanclener receives the status
            // afterwards.
            case GOPREVIOUS:
                misLoading = false;
                handler.removeCallbacksAndMessages(null);
                swipeRefreshLayout.setRefreshing(true);
                page = 0;
                infoList.clear();
                adapter.setCalendarRefresh(true);
                headinfo.setYearhead(((MainActivity1)getActivity()).getYear());//重置头部月份信息，防止赋值后被日历局部修改
                headinfo.setMonthhead(((MainActivity1)getActivity()).getMonth());
                infoList.add(headinfo);
                adapter.notifyDataSetChanged();
                presenter.setCalendarAction("back");
                presenter.getCoursePlanStatusRequest(getHeadTime());
                break;
            // Same reset as GOPREVIOUS, with the "next" action, so showNextCanclener handles the
            // status response.
            case GONEXT:
                misLoading = false;
                handler.removeCallbacksAndMessages(null);
                adapter.setCalendarRefresh(true);
                swipeRefreshLayout.setRefreshing(true);
                page = 0;
                infoList.clear();
                headinfo.setYearhead(((MainActivity1)getActivity()).getYear());//重置头部月份信息，防止赋值后被日历局部修改
                headinfo.setMonthhead(((MainActivity1)getActivity()).getMonth());
                infoList.add(headinfo);
                adapter.notifyDataSetChanged();
                presenter.setCalendarAction("next");
                presenter.getCoursePlanStatusRequest(getHeadTime());
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public void loadFirstSuccess(List<CourseInfo.ClassInfo> list) {
        // Stops the ticker while the first page replaces the list. It is restarted below if
        // onHiddenChanged has started it already, so that only one ticker runs.
        handler.removeCallbacksAndMessages(null);
        closeRefreshing();
        // The page counter moves from 0 to 1 here after a first-page reset.
        page++;
        infoList.clear();
        // The header is put back at index 0 because the list was cleared on the line above.
        infoList.add(0,headinfo);
        infoList.addAll(list);
        adapter.setCalendarRefresh(true);
        adapter.notifyDataSetChanged();
        if (!isFirstVisible) {
            handler.sendEmptyMessage(1);
        }
    }

   /**
    * Shared reset-and-reload used after cancelling, signing in and rating. It matches GONEXT but
    * with the "cuttern" action, and it needs the adapter and swipeRefreshLayout to exist already.
    */
   public void chongxinrefresh(){
            misLoading = false;
            handler.removeCallbacksAndMessages(null);
            adapter.setCalendarRefresh(true);
            swipeRefreshLayout.setRefreshing(true);
            page = 0;
            infoList.clear();
            headinfo.setYearhead(((MainActivity1)getActivity()).getYear());//重置头部月份信息，防止赋值后被日历局部修改
            headinfo.setMonthhead(((MainActivity1)getActivity()).getMonth());
            infoList.add(headinfo);
            adapter.notifyDataSetChanged();
            presenter.setCalendarAction("cuttern");
            presenter.getCoursePlanStatusRequest(getHeadTime());
    }

    @Override
    public void NoMoreSuccess() {
        ToastUtil.showCustomToast("没有更多数据了");
    }

    @Override
    public void loadMoreSuccess(List<CourseInfo.ClassInfo> list) {
        // Rows are appended after the existing ones; the header is not touched.
        page++;
        infoList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * An empty first page leaves the list as the header alone and the counter at 0.
     */
    @Override
    public void NOFirstSuccess() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        page = 0;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void closeRefreshing() {
        // The null check covers calls that arrive before initView has found the layout.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The current-month status arrives; the course list is then loaded through initData and
     * loadPageFirstData.
     */
    @Override
    public void showNowCanclener(Map<String, String> map) {
        this.map.clear();
        this.map= map;
        adapter.setCalendarRefresh(true);
        adapter.setMap(this.map);
        initData();//刷新日历状态基础上刷新课程信息

    }

    /**
     * Same as showNowCanclener, but it resets page and requests the first page directly.
     */
    @Override
    public void showNextCanclener(Map<String, String> map) {
        this.map.clear();
        this.map= map;
        adapter.setCalendarRefresh(true);
        adapter.setMap(this.map);
        page = 0;
        presenter.getCoursePlanListRequest(page,getHeadTime());

    }

    @Override
    public void showBackCanclener(Map<String, String> map) {
        this.map.clear();
        this.map= map;
        adapter.setMap(this.map);
        adapter.setCalendarRefresh(true);
        page = 0;
        presenter.getCoursePlanListRequest(page,getHeadTime());
    }


    /**
     * Reloads the whole list and then shows the confirmation dialog, whose button only dismisses
     * it.
     */
    @Override
    public void getCourseTuidingSuccess(final int postion) {

          chongxinrefresh();
        TiShiDialog.getInstance(context).setAttribute(TiShiDialog.CANCELSUCCESS, "退订成功", "", "", new TiShiDialog.ComfirmCallback() {
            @Override
            public void successCallBack(int layoustflag, String courseid, String number, Dialog dialog) {
                if(dialog != null) {
                    dialog.dismiss();
                }
            }
        });


    }

    @Override
    public void getCourseQiandaoSuccess() {
        // The dialog is shown first and the list reloaded afterwards; the order is the reverse of
        // the cancel case.
        TiShiDialog.getInstance(context).setAttribute(TiShiDialog.SIGNINSUCCESS, "签到成功", "", "", new TiShiDialog.ComfirmCallback() {
            @Override
            public void successCallBack(int layoustflag, String courseid, String number, Dialog dialog) {
                if(dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        chongxinrefresh();
    }



    /**
     * Removes a trailing null entry when there is one. With five entries and a null at index 4,
     * index 4 is removed and the size becomes 4; since totalSize-1 equals the new size, no extra
     * change is sent.
     */
    @Override
    public void setBooeanLoading() {
        if(infoList.get(infoList.size()-1)==null){
            int  totalSize = infoList.size();
            infoList.remove(totalSize-1);
            adapter.notifyItemRemoved(totalSize - 1);
            if (totalSize - 1 != infoList.size())
                adapter.notifyItemChanged(totalSize - 1, infoList.size());
        }
         misLoading = false;
    }

    /**
     * Replaces the list with the header plus the chosen day's courses and restarts the ticker. The
     * page counter is left as it was.
     */
    @Override
    public void coursePlanListByDaySuccess(List<CourseInfo.ClassInfo> list) {
                handler.removeCallbacksAndMessages(null);
                swipeRefreshLayout.setRefreshing(false);
                infoList.clear();
                headinfo.setYearhead(((MainActivity1)getActivity()).getYear());//重置头部月份信息，防止赋值后被日历局部修改
                headinfo.setMonthhead(((MainActivity1)getActivity()).getMonth());
                infoList.add(headinfo);
                infoList.addAll(list);
                adapter.notifyDataSetChanged();
                handler.sendEmptyMessage(1);

    }


    /**
     * Built as a field initializer, with this fragment passed as both constructor arguments.
     */
    private SchedulePresenter presenter = new SchedulePresenter(this,this);
    /**
     * Every reload path and setBooeanLoading set this back to false.
     */
    private boolean misLoading = false;//上拉加载标志位

    MyCurriculumRecyclerViewAdapter adapter;
    /**
     * The adapter calls OnclickListener with a row position and one of the state constants
     * declared at the end of the class.
     */
    public MyCurriculumRecyclerViewAdapter.MyCurriculumCallBack  callBack = new MyCurriculumRecyclerViewAdapter.MyCurriculumCallBack(){

        @Override
        public void OnclickListener(final int postion, int state) {
            final CourseInfo.ClassInfo courseInfo = infoList.get(postion);
            // The money string is parsed and halved before the switch for every state: "25" gives
            // 12.5, shown as "12.50" in the cancel dialog. A non-numeric value throws here.
            float halfMoney = Float.valueOf(courseInfo.getMoney())/2;
            switch (state){
                case tuiding://退课
                    TiShiDialog.getInstance(getActivity()).setAttribute(TiShiDialog.COURSECANCEL, "课程退订", courseInfo.getId(), String.format("%.2f",halfMoney), new TiShiDialog.ComfirmCallback() {
                        @Override
                        public void successCallBack(int layoustflag, String courseid, String number, Dialog dialog) {
                            if(dialog != null) {
                                dialog.dismiss();
                            }
                            // The position goes to the presenter along with the course id, and
                            // comes back in getCourseTuidingSuccess.
                            presenter.getCourseTuidingRequest(courseid,postion);
                        }
                    });
                    break;
                case nosing://签到未开始
                    ToastUtil.showCustomToast("目前时间无法签到!");
                    break;
                case cansign://签到
                    TiShiDialog.getInstance(getActivity()).setAttribute(TiShiDialog.SIGNIN, "签到!", courseInfo.getId(), "", new TiShiDialog.ComfirmCallback() {
                        @Override
                        public void successCallBack(int layoustflag, String courseid, String number, Dialog mDialog) {
                            // An empty sign-in number keeps the dialog open and shows a toast;
                            // only a non-empty number dismisses it and sends the request.
                            if (TextUtils.isEmpty(number)) {
                                ToastUtil.showCustomToast("请输入签到号");
                            } else {
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                }
                                presenter.getCourseQiandaoRequest(courseid, number,postion);
                            }
                        }
                    });
                    break;
                case nocancomments://未到评论时间
                    ToastUtil.showCustomToast("亲，评论时间还没到哦");
                    break;
                case cancomments://可以评论
                    Intent intent = new Intent(context, RatingActivity.class);
                    intent.putExtra("course_id",courseInfo.getId());
                    intent.putExtra("recycleviewpostion",postion);
                    // The position is passed in the extras, but a successful rating makes
                    // onActivityResult reload the whole list.
                    startActivityForResult(intent,PingJiaRequest);
                    break;
                case seecomments://查看评价
                    Intent intent2 = new Intent(context, ClassDetailActivity.class);
                    intent2.putExtra("course_id",courseInfo.getId());
                    intent2.putExtra("issignup",true);
                    startActivity(intent2);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void refreshCourseByDay(String timestr) {
            swipeRefreshLayout.setRefreshing(true);
            adapter.setCalendarRefresh(false);
            presenter.getCoursePlanListByDayRequest(timestr);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticker and clears the static field, so getHandler returns null from here on.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
    /**
     * State codes the adapter passes to OnclickListener, each matched by a case in its switch.
     */
    public static final int nosing = 2;
    public static  final int cansign = 3;
    public static  final int nocancomments = 4;
    public static  final int cancomments = 5;
    public static  final int seecomments = 6;
    public static final int tuiding = 1;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with RatingActivity.RatingResultCode for this request code triggers the
        // reload; any other result is ignored.
        if (requestCode == PingJiaRequest && resultCode == RatingActivity.RatingResultCode) {
            int position = data.getIntExtra("recycleviewpostion", 0);
           chongxinrefresh();
        }
    }
}
