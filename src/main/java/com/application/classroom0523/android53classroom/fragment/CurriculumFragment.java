/*
 * Shows a filterable course list with pull-to-refresh and load-more at the bottom. Requests go
 * through CurriculumFragmentPresenter, which answers in onRequestSuccess with a type code: 10002
 * for courses, 10000 for categories and 10001 for places. The drop-down menu is built once both
 * filter lists have arrived. courseParams is the shared request state. Filtering, following and
 * pull-to-refresh set start to "0" and isPullUpRefresh to false, so the answer replaces the list;
 * load-more raises start by one and sets isPullUpRefresh, so the answer is appended. Handler
 * messages 11001 and 11002 rebuild the params and reload everything.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.LoginActivity;
import com.application.classroom0523.android53classroom.activity.MainActivity1;
import com.application.classroom0523.android53classroom.adapter.DropMenuAdapter;
import com.application.classroom0523.android53classroom.adapter.RecyclerViewAdapter;
import com.application.classroom0523.android53classroom.model.ClassCategory;
import com.application.classroom0523.android53classroom.model.ClassRequestParams;
import com.application.classroom0523.android53classroom.model.CourseInfo;
import com.application.classroom0523.android53classroom.model.FilterType;
import com.application.classroom0523.android53classroom.model.FilterUrl;
import com.application.classroom0523.android53classroom.model.PlaceCategory;
import com.application.classroom0523.android53classroom.presenter.CurriculumFragmentPresenter;
import com.application.classroom0523.android53classroom.utils.ConfigManger;
import com.application.classroom0523.android53classroom.utils.DensityUtil;
import com.application.classroom0523.android53classroom.utils.Filestool;
import com.application.classroom0523.android53classroom.utils.ListStringConvertUtils;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.utils.UserUtils;
import com.application.classroom0523.android53classroom.utils.common.Constants;
import com.application.classroom0523.android53classroom.views.RequestSuccessCallBack;
import com.application.classroom0523.android53classroom.views.WrapContentLinearLayoutManager;
import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @function 课程 展示课程列表的fragment
 */
public class CurriculumFragment extends BaseFragment implements Handler.Callback, OnFilterDoneListener, DropDownMenu.CallBackTcpLinstener, RequestSuccessCallBack {

    //课程分类中特定的值
    boolean categoryReady = false;
    /**
     * Set when the place list arrives; together with categoryReady it gates refreshFilter, and
     * both are cleared once the menu is built.
     */
    boolean placeReady = false;
    private View view;
    private String[] titleList;
    private RecyclerView recyclerView;
    private DropDownMenu dropDownMenu;
    private RecyclerViewAdapter adapter;
    private List<Map<String, String>> placeList;
    private List<Map<String, String>> titleLists;
    private LinearLayout jiatab;
    private TextView tab1, tab2, tab3;
    private ImageView emptyView;
    /**
     * Scratch map reused while building the filter lists; each entry gets a new HashMap, so
     * entries already added are not overwritten.
     */
    private Map<String, String> map = new HashMap<>();
    private List<Map<String, String>> doubleListRight;
    private FilterType filterType;
    private List<FilterType> categoryList;
    /**
     * Rows of the course list; while more items load, a ClassInfo whose isFlag is "0" sits at the
     * end as a footer and is removed when the answer arrives.
     */
    private List<CourseInfo.ClassInfo> classInfos = new ArrayList<>();
    /**
     * Built with this fragment as its Callback, so sent messages reach handleMessage; it is also
     * used to post and delay requests.
     */
    private Handler handler = new Handler(this);
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shared request state for courses; start is a number kept as a string, "0" for a fresh list
     * and raised by one per load-more.
     */
    private ClassRequestParams courseParams;
    private ClassRequestParams placeParams;
    private DropMenuAdapter dropMenuAdapter;
    private String placeTopName, categoryTopName; //左上角的展示
    private MainActivity1 mainActivity;
    private WrapContentLinearLayoutManager layoutManager;


    /**
     * Mirrors courseParams.guanzhu: each toggle flips it and writes "1" for true and "0" for
     * false.
     */
    private boolean isGuanZhu = false;    //两个变量联动互斥表达的值
    private CurriculumFragmentPresenter curriculumFragmentPresenter;

    /**
     * Exposes the handler so messages such as 11001 and 11002 can be sent to handleMessage.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * When shown, the drop-down menu is closed; when hidden, a running refresh spinner is stopped
     * so it is not left spinning.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            dropDownMenu.close();
        } else {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    // 页面滑动过程中是否允许加载同一个数据
    boolean isLoading;
    // 判断是不是上拉加载，为更多查询提供条件
    boolean isPullUpRefresh;

    /**
     * The cast requires the host to be MainActivity1, or a ClassCastException is thrown;
     * mainActivity must be set here because onCreate reads its toolbar in initRequestParams.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i("oncare", "==================onAttach=" + context.toString());
        mainActivity = (MainActivity1) context;
    }

    /**
     * Runs after onAttach, so mainActivity is available; the two filter lists are created empty
     * here and refilled in place by each filter answer.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("oncare", "==================oncreate");

        initRequestParams();
        placeList = new ArrayList<>();
        categoryList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_curriculum, container, false);
        return view;
    }

    /**
     * Views must be found before listeners are set and the adapter is attached; the first requests
     * are sent last.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setListener();
        initRecyclerView(classInfos);
        loadDataFromNet();
    }

    /**
     * Reloads the first batch when Constants.ISPAY is set and the user is logged in;
     * onRequestSuccess clears ISPAY after the next replacing course answer, so later onStart calls
     * skip this until ISPAY is set again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Constants.ISPAY && UserUtils.isLogin()) {
            swipeRefreshLayout.setRefreshing(true);
            isPullUpRefresh = false;
            courseParams.start = "0";
            curriculumFragmentPresenter.sendCourseRequest(courseParams);
        }
    }

    /**
     * 初始化请求参数（根据页面传递过来的值赋予请求参数）
     */
    private void initRequestParams() {
        // Keeps the previous objects so their location can be copied; on the first call, from
        // onCreate, both are null.
        ClassRequestParams lastPlace = placeParams, lastCourse = courseParams;
        placeParams = new ClassRequestParams();
        courseParams = new ClassRequestParams();
        // Later calls keep the city and area already set, e.g. by refreshCourseByLoactionChange.
        // The first call takes the toolbar city text for both param sets. Only the place params
        // get the "市" suffix, added when absent, e.g. "杭州" → "杭州市". Without a toolbar,
        // "杭州" is used for both.
        if (lastCourse != null) {
            courseParams.city = lastCourse.city;
            courseParams.area = lastCourse.area;
            placeParams.city = lastPlace.city;
            placeParams.area = lastPlace.area;
        } else if (mainActivity.getToolbar_city() != null) {
            courseParams.city = mainActivity.getToolbar_city().getText().toString();
            placeParams.city = mainActivity.getToolbar_city().getText().toString();
            if (!placeParams.city.contains("市")) {
                placeParams.city += "市";
            }
        } else {
            courseParams.city = "杭州";
            placeParams.city = "杭州";
        }
        // A new presenter is made on each call, so later requests go through it.
        curriculumFragmentPresenter = new CurriculumFragmentPresenter(CurriculumFragment.this);
    }

    /**
     * 初始化与视图相关的内容
     */

    private void initView() {
        jiatab = (LinearLayout) view.findViewById(R.id.jiatab);
        tab1 = (TextView) view.findViewById(R.id.tab1);
        tab2 = (TextView) view.findViewById(R.id.tab2);
        tab3 = (TextView) view.findViewById(R.id.tab3);
        // Logged-out users are sent to LoginActivity; otherwise the follow filter is toggled and
        // the list reloaded from start "0", the same steps as handleCallBack but without closing
        // the menu.
        tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断用户是否登录
                if (!UserUtils.isLogin()) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    isGuanZhu = !isGuanZhu;
                    courseParams.guanzhu = isGuanZhu ? "1" : "0";
                    isPullUpRefresh = false;
                    courseParams.start = "0";
                    swipeRefreshLayout.setRefreshing(true);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            curriculumFragmentPresenter.sendCourseRequest(courseParams);
                        }
                    });
                }
            }
        });
        emptyView = (ImageView) view.findViewById(R.id.emptyView);
        dropDownMenu = (DropDownMenu) view.findViewById(R.id.curriculum_drop_down_menu);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mySwipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.mFilterContentView);
        // Kept in a field because the scroll listener asks it for the last visible position.
        layoutManager = new WrapContentLinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void setListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#7EBD28"));

        // The request is posted to the handler and sent only when Filestool.isConnect returns
        // true.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Filestool.isConnect(getActivity())) {
                            isPullUpRefresh = false;
                            courseParams.start = "0";
                            curriculumFragmentPresenter.sendCourseRequest(courseParams);
                        }
                    }
                });
            }
        });

        // Loads more when scrolling stops with the last row visible, at least ten rows shown and
        // no load already pending.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Example: with 10 rows and position 9 last visible, 9 + 1 == 10 matches; with no
                // rows the position is -1, and -1 + 1 == 0 would match too, which the second test
                // rules out.
                if (lastVisibleItemPosition + 1 == adapter.getItemCount() && lastVisibleItemPosition != -1) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //到达底部，加载数据
                        if (!isLoading && adapter.getItemCount() >= 10) {
                            // Appends the footer row only if the last row is not already one, so a
                            // second trigger does not add two.
                            if (!classInfos.get(classInfos.size() - 1).getIsFlag().equals("0")) {
                                classInfos.add(new CourseInfo.ClassInfo("0"));
                                adapter.notifyDataSetChanged();
                            }
                            // 滑到底部了
                            isLoading = true;
                            // isLoading blocks new triggers until this task runs two seconds
                            // later; it is cleared before the request is sent, not when the answer
                            // arrives.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isPullUpRefresh = true;
                                    isLoading = false;
                                    // start must parse as an integer; for example "2" becomes "3",
                                    // and the answer is appended because isPullUpRefresh is true.
                                    courseParams.start = String.valueOf((Integer.parseInt(courseParams.start) + 1));
                                    curriculumFragmentPresenter.sendCourseRequest(courseParams);
                                }
                            }, 2000);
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
     * 初始化适配器
     */
    private void initRecyclerView(List<CourseInfo.ClassInfo> data) {
        // Builds the adapter over classInfos; later edits to classInfos are followed by notify
        // calls or setList to update the view.
        classInfos = data;
        adapter = new RecyclerViewAdapter(getmActivity(), classInfos);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 赋值顶部筛选工具栏，包括请求过来的值
     */
    private void refreshFilter() {
        // Runs only once both filter lists are ready; it hides jiatab, stores both lists as
        // strings under "placelist" and "catecorylist", and gives the menu adapter three tabs, of
        // which only the follow tab has needPic "1".
        jiatab.setVisibility(View.GONE);
        String cur = ListStringConvertUtils.ListToString(placeList);
        ConfigManger.getInstance(mainActivity).setString("placelist", cur);
        cur = ListStringConvertUtils.ListToString(categoryList);
        ConfigManger.getInstance(mainActivity).setString("catecorylist", cur);
        List<Map<String, String>> titleLists = new ArrayList<>();
        titleList = new String[]{"全部分类", "场地", "关注优先"};
        categoryTopName = "全部分类";
        placeTopName = "场地";
        Map<String, String> map = new HashMap<>();
        map.put("title", titleList[0]);
        map.put("needPic", "0");
        titleLists.add(map);
        map = new HashMap<>();
        map.put("title", titleList[1]);
        map.put("needPic", "0");
        titleLists.add(map);
        map = new HashMap<>();
        map.put("title", titleList[2]);
        map.put("needPic", "1");
        titleLists.add(map);
        // This fragment receives the menu's CallBackTcpLinstener calls; it is registered before
        // the adapter is set.
        dropDownMenu.setCallBackTcpLinstener(this);
        dropMenuAdapter = new DropMenuAdapter(mainActivity, this, titleLists, placeList, categoryList);
        dropDownMenu.setMenuAdapter(dropMenuAdapter);
    }

    /**
     * 顶部的关注打开，刷新网络
     */
    @Override
    public void handleCallBack() {
        // Closes the menu first, then does the same login check and follow toggle as the tab3
        // click; for example guanzhu "0" becomes "1" and the list reloads from start "0".
        dropDownMenu.close();
        //判断是否登录
        if (!UserUtils.isLogin()) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        } else {
            isGuanZhu = !isGuanZhu;
            courseParams.guanzhu = isGuanZhu ? "1" : "0";
            isPullUpRefresh = false;
            courseParams.start = "0";
            swipeRefreshLayout.setRefreshing(true);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    curriculumFragmentPresenter.sendCourseRequest(courseParams);
                }
            });
        }
    }

    @Override
    public void loginTextColor(TextView textView, int postion) {
        // Logged in: the text turns green and tab 1 is marked selected, with postion stored as the
        // last indicator position; logged out: the text is set grey and no selection is recorded.
        if (UserUtils.isLogin()) {
            textView.setTextColor(0xFF7FBE26);
            dropDownMenu.getFixedTabIndicator().setPos2Selected(1);
            dropDownMenu.getFixedTabIndicator().setmLastIndicatorPosition(postion);
        } else {
            textView.setTextColor(0xFF666666);
        }
    }

    @Override
    public void checkIfRefresh() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * 收到筛选栏场地选择回调后的调用
     *
     * @param map
     */
    @Override
    public void onPlaceDone(Map<String, String> map) {
        // map comes from a placeList entry; choosing "全部场地" sets place_id to "" and shows that
        // text on tab 1. The rows are cleared at once and the request is sent one second later.
        dropDownMenu.close();
        courseParams.place_id = map.get("place_id");
        placeTopName = map.get("left_text");
        dropDownMenu.setPositionIndicatorText(1, placeTopName);
        courseParams.start = "0";
        classInfos.clear();
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(true);
        isPullUpRefresh = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                curriculumFragmentPresenter.sendCourseRequest(courseParams);
            }
        }, 1000);
    }

    @Override
    public void onCategoryDone(String desc, Map<String, String> map) {
        // map comes from a categoryList child; a "没有东西了" child has no ids, so category_id and
        // subcategory_id become null. The chosen name goes on tab 0.
        dropDownMenu.close();
        classInfos.clear();
        adapter.notifyDataSetChanged();
        categoryTopName = map.get("left_text");
        dropDownMenu.setPositionIndicatorText(0, categoryTopName);
        String subcategory_id = map.get("subcategory_id");
        courseParams.category_id = map.get("category_id");
        courseParams.subcategory_id = subcategory_id;
        isPullUpRefresh = false;
        courseParams.start = "0";
        swipeRefreshLayout.setRefreshing(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                curriculumFragmentPresenter.sendCourseRequest(courseParams);
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        // Calls clear on the shared FilterUrl instance when the fragment is destroyed.
        super.onDestroy();
        FilterUrl.instance().clear();
    }

    /**
     * 判断是否联网并从网络加载数据
     */
    private void loadDataFromNet() {
        // Offline, no request is sent and the spinner is stopped.
        if (Filestool.isConnect(getActivity())) {
            sendHttp();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 分别对各字段求值，赋值在筛选栏的值
     */
    private void sendHttp() {
        // Categories and places are requested together; the ready flags let the menu be built
        // whichever answer comes second. The spinner is moved 10dp down and shown before the
        // course request.
        curriculumFragmentPresenter.sendCourseCategoryRequest();
        curriculumFragmentPresenter.sendCoursePlaceRequest(placeParams);
        swipeRefreshLayout.setProgressViewOffset(false, 0, DensityUtil.dip2px(mainActivity, 10.0F));
        swipeRefreshLayout.setRefreshing(true);
        curriculumFragmentPresenter.sendCourseRequest(courseParams);
    }

    /**
     * 基于首页改变地理位置需要刷新课程数据
     */
    public void refreshCourseByLoactionChange(String city, String area) {
        // The location stored here is kept by later initRequestParams calls; unlike there, no "市"
        // suffix is added to placeParams.city.
        courseParams.city = city;
        courseParams.area = area;
        placeParams.city = city;
        placeParams.area = area;
        isPullUpRefresh = false;
        courseParams.start = "0";
        swipeRefreshLayout.setRefreshing(true);
        // Place and course requests both use the new city and area.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                curriculumFragmentPresenter.sendCoursePlaceRequest(placeParams);
                curriculumFragmentPresenter.sendCourseRequest(courseParams);
            }
        }, 1000);
    }

    /**
     * P层返回的请求数据
     *
     * @param data
     */
    @Override
    public void onRequestSuccess(int type, Object data) {
        // Type 10002 is a course list; replacing answers (isPullUpRefresh false) clear the rows
        // first, while appending answers keep them. Example: 10 rows plus footer and an answer of
        // 10 leave the footer removed and 20 rows.
        if (type == 10002) {
            // Also clears Constants.ISPAY so onStart does not reload again.
            if (!isPullUpRefresh) {
                classInfos.clear();
                swipeRefreshLayout.setRefreshing(false);
                if (Constants.ISPAY)
                    Constants.ISPAY = false;
            }

            if (((List) data).size() == 0 && isPullUpRefresh) {
                // Appending with an empty answer only removes the footer and shows the toast; the
                // rows stay as they were.
                if (classInfos.get(classInfos.size() - 1).getIsFlag().equals("0")) {
                    adapter.notifyItemRemoved(classInfos.size() - 1);
                    classInfos.remove(classInfos.size() - 1);
                    adapter.notifyDataSetChanged();
                }
                ToastUtil.showCustomToast("没有更多数据了");
            } else if (((List) data).size() != 0 && isPullUpRefresh) {
                // The footer is removed before addAll so it does not end up between the old and
                // new rows.
                if (classInfos.get(classInfos.size() - 1).getIsFlag().equals("0")) {
                    adapter.notifyItemRemoved(classInfos.size() - 1);
                    classInfos.remove(classInfos.size() - 1);
                    adapter.notifyItemRangeChanged(0, classInfos.size());
                }
                classInfos.addAll((List) data);
                adapter.notifyDataSetChanged();
            } else if (data == null || ((List) data).size() == 0) {
                // The rows were cleared above, so an empty replacing answer leaves an empty list
                // with the empty image shown.
                emptyView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                // The rows were cleared above, so addAll leaves exactly the new ones; the adapter
                // gets them through setList and the list scrolls to the top.
                emptyView.setVisibility(View.GONE);
                adapter.notifyItemRangeChanged(0, classInfos.size() - 1);
                classInfos.addAll((List) data);
                adapter.setList(classInfos);
                recyclerView.smoothScrollToPosition(0);
            }
        } else if (type == 10000 || type == 10001) {
            if (type == 10000) {

                // One FilterType per category. With se_list, each sub-entry becomes a child map
                // with category_id, subcategory_id and name, so three sub-entries give three
                // children. Without it, a single "没有东西了" child is added and category_id is left
                // unset.
                List<ClassCategory.CategoryI> list = (List<ClassCategory.CategoryI>) data;
                categoryList.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getSe_list() != null) {
                        doubleListRight = new ArrayList<>();
                        for (int j = 0; j < list.get(i).getSe_list().size(); j++) {
                            map = new HashMap<>();
                            map.put("category_id", list.get(i).getCategory_id());
                            map.put("subcategory_id", list.get(i).getSe_list().get(j).getSe_category_id());
                            map.put("left_text", list.get(i).getSe_list().get(j).getSe_name());
                            map.put("right_text", "");
                            doubleListRight.add(map);
                        }
                        filterType = new FilterType();
                        filterType.category_id = list.get(i).getCategory_id();
                        filterType.desc = list.get(i).getName();
                        filterType.child = doubleListRight;
                    } else {
                        map = new HashMap();
                        map.put("left_text", "没有东西了");
                        map.put("right_text", "");
                        doubleListRight = new ArrayList<>();
                        doubleListRight.add(map);
                        filterType = new FilterType();
                        filterType.desc = list.get(i).getName();
                        filterType.child = doubleListRight;
                    }
                    categoryList.add(filterType);
                    // Set inside the loop, so an empty category list leaves it false and the menu
                    // is not built.
                    categoryReady = true;
                }
            }
            if (type == 10001) {
                // The first entry, "全部场地" with an empty place_id, lets the user clear the place
                // filter; four places give five entries.
                List<PlaceCategory.ListBean> list = (List<PlaceCategory.ListBean>) data;
                placeList.clear();
                map = new HashMap();
                map.put("place_id", "");
                map.put("left_text", "全部场地");
                map.put("right_text", "");
                placeList.add(map);
                for (int i = 0; i < list.size(); i++) {
                    map = new HashMap<>();
                    map.put("place_id", list.get(i).getPlace_id());
                    map.put("left_text", list.get(i).getPlace_name());
                    map.put("right_text", "");
                    placeList.add(map);
                }
                placeReady = true;
            }
            // Both flags are cleared after building, so a place-only answer, as from
            // refreshCourseByLoactionChange, refills placeList but does not rebuild the menu until
            // a category answer also arrives.
            if (categoryReady && placeReady) {
                refreshFilter();
                categoryReady = false;
                placeReady = false;
            }
        }
    }

    /**
     * Message 11001 reloads everything with is_try "0" and 11002 with is_try "1"; both turn off
     * the follow filter first. Returning false lets the Handler's own handleMessage run too.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 11001:
                dropDownMenu.close();
                courseParams.guanzhu = "0";
                isGuanZhu = false;
                // This creates fresh param objects, keeping only the city and area, and a new
                // presenter, so the guanzhu and isGuanZhu reset just above applies to the old
                // object. is_try must be set after this call or it would be lost.
                initRequestParams();
                courseParams.is_try = "0";
                swipeRefreshLayout.setRefreshing(true);
                loadDataFromNet();
                isPullUpRefresh = false;
                break;
            case 11002:
                //要使用我的体验课，需要把关注字段归零
                dropDownMenu.close();
                courseParams.guanzhu = "0";
                isGuanZhu = false;
                initRequestParams();
                // Same reset as 11001; is_try "1" is set after initRequestParams so it is kept.
                courseParams.is_try = "1";
                swipeRefreshLayout.setRefreshing(true);
                loadDataFromNet();
                isPullUpRefresh = false;
                break;
            default:
                break;
        }
        return false;
    }
}
