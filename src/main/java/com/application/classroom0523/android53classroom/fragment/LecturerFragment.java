/*
 * Shows a paged list of lecturers with pull-to-refresh, a load-more footer, a two-tab filter menu
 * (category and follow-first) and per-row follow toggling. onActivityCreated builds the presenters
 * and views, then asks for lecturers and categories when the network is connected. All results
 * come back through onRequestSuccess, told apart by a type code. trp holds the shared query (page,
 * category, location, follow flag) that every path edits before requesting. isPullUpRefresh
 * decides whether the next lecturer result replaces teacherInfoList or is appended to it.
 */
package com.application.classroom0523.android53classroom.fragment;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.LoginActivity;
import com.application.classroom0523.android53classroom.adapter.DropMenuAdapter;
import com.application.classroom0523.android53classroom.adapter.TeacherRecyclerViewAdapter;
import com.application.classroom0523.android53classroom.model.ClassCategory;
import com.application.classroom0523.android53classroom.model.FilterType;
import com.application.classroom0523.android53classroom.model.FilterUrl;
import com.application.classroom0523.android53classroom.model.TeacherInfo;
import com.application.classroom0523.android53classroom.model.TeacherRequestParams;
import com.application.classroom0523.android53classroom.presenter.CurriculumFragmentPresenter;
import com.application.classroom0523.android53classroom.presenter.TeacherPresenter;
import com.application.classroom0523.android53classroom.utils.Filestool;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.utils.UserUtils;
import com.application.classroom0523.android53classroom.views.RequestSuccessCallBack;
import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 讲师页面
 *
 */
public class LecturerFragment extends BaseFragment implements Handler.Callback,
                                                              OnFilterDoneListener,
                                                              DropDownMenu.CallBackTcpLinstener,
                                                              RequestSuccessCallBack,
                                                   TeacherRecyclerViewAdapter.TeacherRecyclerViewAdapterCallBack {

    private View view;
    boolean isFirst = true;
    private Context mContext;
    private String categoryTopName;//讲师下拉菜单第一个标题

    /**
     * Created with this fragment as its callback, but handleMessage handles nothing, so the
     * handler serves only to post the delayed runnables used throughout.
     */
    private Handler handler = new Handler(this);
    private LinearLayoutManager layoutManager;
    private  DropDownMenu dropDownMenu;
    private  ImageView emptyView;
    /**
     * Set while the 1000 ms load-more delay is pending, so further idle-scroll events in that
     * window start no second request.
     */
    boolean isLoading ;//是否正在加载数据
    /**
     * True only for a page requested by scrolling to the bottom; every reset path sets it false
     * together with trp.start = "0", so that result replaces the list instead of appending.
     */
    boolean isPullUpRefresh ;//是否上拉刷新
    //下拉刷新
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView  recyclerView;//展示讲师列表的recyclerView
    private TeacherRecyclerViewAdapter adapter;//讲师RecyclerView的adapter

    //分类筛选的数据
    private List<FilterType> doubleList = new ArrayList<>();
    /**
     * Scratch list reused while building category filters in onRequestSuccess; a new list is made
     * for each category, so earlier FilterTypes keep their own children.
     */
    private List<Map<String, String>> doubleListRight;
    //配置请求参数的model（TeacherRequestParams）
    private TeacherRequestParams trp;
    private CurriculumFragmentPresenter classPresenter;//做课程分类请求的封装接口
    private TeacherPresenter teacherPresenter;//做讲师列表请求的封装的接口
    private FilterType filterType = new FilterType();
    private Map<String, String> map = new HashMap<>();

    /**
     * Passed to the adapter in initRecyclerView, so it is changed in place and each change is
     * followed by a notify call. A bean built with flag "0" at the end serves as the loading
     * footer row.
     */
    private List<TeacherInfo.TeacherBean> teacherInfoList = new ArrayList<>();//讲师列表的数据

    /**
     * Toggled by handleCallBack and copied into trp.guanzhu as "1" or "0".
     */
    private boolean isGuanZhu ;//是否要关注过滤

    //获取handler对象
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_lecturer, container, false);
        return view;
    }

    /**
     * When the fragment is shown again the filter menu is closed; when it is hidden a running
     * refresh spinner is stopped.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (isFirst) {
                isFirst = false;
            }
            dropDownMenu.close();
        } else {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * The order matters: trp and the presenters must exist before any listener can request, the
     * views must be found before listeners attach to them, and the adapter must exist before the
     * scroll listener reads its count; checkNetworkState runs last because it starts the first
     * request.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("LecturerFragment", "MyLecturer"+Thread.currentThread().getName());
        initRequestParams();
        initView();
        setListener();
        initSwipeRefresh();
        initRecyclerView();
        checkNetworkState();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Both presenters receive this fragment, and their results return through onRequestSuccess.
     */
    private void initRequestParams() {
        trp = new TeacherRequestParams();
        teacherPresenter = new TeacherPresenter(this,this);
        classPresenter = new CurriculumFragmentPresenter(this);
    }

    private void initView() {
        emptyView = (ImageView) view.findViewById(R.id.emptyView);
        dropDownMenu = (DropDownMenu)view.findViewById(R.id.dropDownMenu);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mySwipeRefreshLayout);
        recyclerView =  (RecyclerView)view.findViewById(R.id.mFilterContentView);
        layoutManager = new LinearLayoutManager(getmActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Load-more trigger: when scrolling stops with the last row visible, a footer is appended and,
     * after 1000 ms, the next page is requested in append mode.
     */
    private void setListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                if (lastVisibleItemPosition + 1 == adapter.getItemCount() && newState==RecyclerView.SCROLL_STATE_IDLE) {
                    // On an empty list lastVisibleItemPosition is -1 and the item count is 0, so
                    // the first test passes; this check keeps teacherInfoList.get(size - 1) from
                    // running with index -1.
                    if(lastVisibleItemPosition!=-1) {
                        // A last row flagged "0" is the loading footer of a page still on its
                        // way, so no second footer or page is added then.
                        if (!isLoading && !teacherInfoList.get(teacherInfoList.size()-1).getIsFlag().equals("0")) {
                            // A list shorter than ten rows never triggers a further page.
                            if (adapter.getItemCount()>=10) {
                                //在此做添加加载item出现的代码
                                teacherInfoList.add(new TeacherInfo.TeacherBean("0"));
                                adapter.notifyDataSetChanged();
                                // isLoading blocks repeat idle-scroll triggers during the 1000 ms
                                // delay; the footer blocks them until the page arrives.
                                isLoading = true;
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isPullUpRefresh = true;
                                        isLoading = false;
                                        try {
                                            // start is a page counter kept as a string, e.g. "0"
                                            // becomes "1" for the second page; a pull refresh or
                                            // filter change resets it to "0".
                                            trp.start = String.valueOf(Integer.parseInt(trp.start)+1);
                                            teacherPresenter.getTeachersRequest(trp);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 1000);
                            }
                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    /**
     * A pull refresh reloads page 0 in replace mode only when connected, and clears the no-network
     * background that checkNetworkState may have set.
     */
    private void initSwipeRefresh() {
        // 进度圈的颜色
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#7EBD28"));
        //监听下拉刷新动作
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Filestool.isConnect(getActivity())) {
                            isPullUpRefresh = false;
                            trp.start = "0";
                            teacherPresenter.getTeachersRequest(trp);
                            recyclerView.setBackgroundResource(0);
                            recyclerView.setBackgroundColor(Color.parseColor("#EBEBEB"));
                        }
                    }
                });
            }

        });
    }

    private void initRecyclerView() {
        adapter = new TeacherRecyclerViewAdapter(getmActivity(),teacherInfoList,this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the two menu tabs: the category tab, whose entries come from doubleList, and the
     * follow-first tab marked with needPic "1". It runs only after the category result arrives, so
     * the menu has no adapter before then.
     */
    private void initFilterDropDownView() {
        List<Map<String, String>> titleLists = new ArrayList<>();
        String[] titleList = {"全部分类","关注优先"};

        Map<String, String> map = new HashMap<>();
        map.put("title", titleList[0]);
        map.put("needPic", "0");
        titleLists.add(map);

        map = new HashMap<>();
        map.put("title", titleList[1]);
        map.put("needPic", "1");
        titleLists.add(map);

        dropDownMenu.setCallBackTcpLinstener(this);

        DropMenuAdapter dropMenuAdapter = new DropMenuAdapter(getmActivity(), this, titleLists,doubleList);
        dropDownMenu.setMenuAdapter(dropMenuAdapter);
    }

    /**
     * Menu callback for the follow-first tab. A user who is not logged in is sent to the login
     * screen and the filter stays unchanged.
     */
    @Override
    public void handleCallBack() {
        if (!UserUtils.isLogin()){
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        dropDownMenu.close();
        // Each call of a logged-in user flips the follow-first filter.
        isGuanZhu = isGuanZhu ? false : true;
        trp.guanzhu = isGuanZhu ? "1" : "0";
        isPullUpRefresh = false;
        trp.start = "0";
        swipeRefreshLayout.setRefreshing(true);
        teacherPresenter.getTeachersRequest(trp);
    }

    //添加关注的TextView的点击响应的回调
    @Override
    public void loginTextColor(TextView textView,int postion) {
        if (UserUtils.isLogin()){
            textView.setTextColor(0xff7FBE26);
            dropDownMenu.getFixedTabIndicator().setPos2Selected(1);
            dropDownMenu.getFixedTabIndicator().setmLastIndicatorPosition(postion);
        } else {
            textView.setTextColor(0xff666666);
        }
    }

    @Override
    public void checkIfRefresh() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Clears the shared FilterUrl instance so filter choices do not outlive this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FilterUrl.instance().clear();
    }

    /**
     * Initial load. When offline, only the no-network background is shown and neither lecturers
     * nor categories are requested.
     */
    private void checkNetworkState() {
        //判断网络是否连接
        if (Filestool.isConnect(getActivity())) {
            swipeRefreshLayout.setRefreshing(true);
            getRequest();
        } else {
            recyclerView.setBackgroundResource(R.drawable.no_network);
        }
    }

    /**
     * Both requests go out together; their results can arrive in either order because
     * onRequestSuccess handles each type on its own.
     */
    private void getRequest() {
        teacherPresenter.getTeachersRequest(trp);
        classPresenter.sendCourseCategoryRequest();
    }

    /**
     * Reloads page 0 in replace mode for a new city and area, sending the request 1000 ms after
     * the spinner starts.
     */
    public void refreshLectureByLocationChange(String city,String area){
        trp.city = city;
        trp.area = area;
        isPullUpRefresh = false;
        trp.start = "0";
        swipeRefreshLayout.setRefreshing(true);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                teacherPresenter.getTeachersRequest(trp);
            }
        }, 1000);
    }

    @Override
    public void onRequestSuccess(int type, Object data) {
        // Category result: each top category becomes one FilterType whose children are maps with
        // category_id, subcategory_id and left_text; a category with three subcategories gets
        // three children. A category with no subcategory list gets one placeholder child with no
        // ids.
        if (type == 10000){
            List<ClassCategory.CategoryI> list = (List<ClassCategory.CategoryI>) data;
            doubleList.clear();
            for (int i = 0 ;i < list.size();i++){
                if (list.get(i).getSe_list() != null){
                    doubleListRight = new ArrayList<>();
                    for (int j = 0; j < list.get(i).getSe_list().size(); j++) {
                        map = new HashMap<>();
                        map.put("category_id",list.get(i).getCategory_id());
                        map.put("subcategory_id", list.get(i).getSe_list().get(j).getSe_category_id());
                        map.put("left_text",list.get(i).getSe_list().get(j).getSe_name());
                        map.put("right_text", "");
                        doubleListRight.add(map);
                    }
                    filterType = new FilterType();
                    filterType.desc = list.get(i).getName();
                    filterType.category_id = list.get(i).getCategory_id();
                    filterType.child = doubleListRight;
                }else {
                    map = new HashMap<>();
                    map.put("left_text","没有东西了");
                    map.put("right_text","");

                    doubleListRight = new ArrayList<>();
                    doubleListRight.add(map);
                    filterType = new FilterType();
                    filterType.desc = list.get(i).getName();
                    filterType.child = doubleListRight;
                }
                doubleList.add(filterType);
            }
            // Rebuilt after every category result, so the menu always reflects the latest
            // doubleList.
            initFilterDropDownView();   //获取分类成功后初始化的filter下拉菜单
        }else if (type == 11000){
            //非上拉加载时先清空列表
            if (!isPullUpRefresh) {
                // Lecturer result: in replace mode the old rows are dropped before the new page is
                // applied.
                teacherInfoList.clear();
            }
            // An empty page while loading more means the end was reached, so the footer is removed
            // if it is the last row and a toast says there is no more data.
            if (((List<TeacherInfo.TeacherBean>) data).size() == 0 && isPullUpRefresh){
                if (teacherInfoList.get(teacherInfoList.size()-1).getIsFlag().equals("0")){
                    adapter.notifyItemRemoved(teacherInfoList.size()-1);
                    teacherInfoList.remove(teacherInfoList.size()-1);
                    adapter.notifyDataSetChanged();
                }
                ToastUtil.showCustomToast("没有更多数据了");
            }else if (((List<TeacherInfo.TeacherBean>) data).size() == 0 || !isPullUpRefresh) {
                if (data != null && ((List<TeacherInfo.TeacherBean>) data).size() != 0) {
                    emptyView.setVisibility(View.GONE);
                    adapter.notifyItemRangeChanged(0, teacherInfoList.size()-1);
                    teacherInfoList.addAll((List<TeacherInfo.TeacherBean>) data);
                    adapter.notifyDataSetChanged();
                    recyclerView.smoothScrollToPosition(0);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }else {
                // Append mode with data: the footer is taken off before the new rows are added
                // after the existing ones.
                if (teacherInfoList.get(teacherInfoList.size()-1).getIsFlag().equals("0")){
                    adapter.notifyItemRemoved(teacherInfoList.size()-1);
                    teacherInfoList.remove(teacherInfoList.size()-1);
                    adapter.notifyItemRangeChanged(0, teacherInfoList.size());
                }
                teacherInfoList.addAll((List<TeacherInfo.TeacherBean>) data);
                adapter.notifyDataSetChanged();
            }
            // Every lecturer result stops the refresh spinner 1000 ms later.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 1000);
            Log.d("LecturerFragment", "MyLecturer"+Thread.currentThread().getName());
        }else if (type == 11001){
            // Follow result: data is the server message, shown as a toast. The row index comes
            // from the presenter, which recorded it in getFollowRequest; the exact
            // unfollow-success text sets is_guanzhu to "0", and any other message sets "1".
            ToastUtil.showCustomToast((String)data);
            int followPostion = teacherPresenter.getFollowPostion();
            TeacherInfo.TeacherBean teacherBean = teacherInfoList.get(followPostion);
            if (((String)data).equals("取消关注成功")){
                teacherBean.setIs_guanzhu("0");
            }else {
                teacherBean.setIs_guanzhu("1");
            }
            teacherInfoList.set(followPostion,teacherBean);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * No messages are sent to this handler, so returning false leaves any message unhandled.
     */
    @Override
    public boolean handleMessage(Message msg) {

        return false;
    }

    @Override
    public void onPlaceDone(Map<String, String> map) {
        dropDownMenu.close();
    }

    /**
     * Picking a category empties the list at once, shows the chosen subcategory name on the first
     * tab and filters by both ids. On the placeholder row neither id key exists, so both fields
     * become null.
     */
    @Override
    public void onCategoryDone(String desc, Map<String, String> map) {
        //点击分类后关闭下拉菜单并设置标题为所选内容,再重新请求讲师列表
        dropDownMenu.close();
        teacherInfoList.clear();
        adapter.notifyDataSetChanged();

        categoryTopName = map.get("left_text");
        dropDownMenu.setPositionIndicatorText(0,categoryTopName);
        String subcategory_id = map.get("subcategory_id");
        trp.category_id = map.get("category_id");
        trp.se_category_id = subcategory_id;
        isPullUpRefresh = false;
        trp.start = "0";
        recyclerView.setBackgroundResource(0);
        swipeRefreshLayout.setRefreshing(true);
        recyclerView.setBackgroundColor(Color.parseColor("#EBEBEB"));

        // The request goes out 1000 ms later in replace mode, while the spinner already shows.
        handler.postDelayed(new Runnable() {
        @Override
        public void run() {
           teacherPresenter.getTeachersRequest(trp);
        }
    },1000);
    }

    @Override
    public void onMyItemClick(final int postion, final TeacherRequestParams params) {
        isPullUpRefresh = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                teacherPresenter.getFollowRequest(params,postion);
            }
        }, 1000);
    }

    @Override
    public void startLoginNoUser() {
        Intent intent = new Intent(getContext(),LoginActivity.class);
        startActivityForResult(intent,1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2016) {
            swipeRefreshLayout.setRefreshing(true);
            isPullUpRefresh = false;
            trp.start = "0";
            teacherPresenter.getTeachersRequest(trp);
        }
    }
}
