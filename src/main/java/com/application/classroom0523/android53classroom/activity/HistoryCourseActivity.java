/*
 * Lists one teacher's past courses in pages of 10, with pull-to-refresh and loading on scroll.
 * Request parameters are built once in onCreate, and only start changes between requests. Page 0,
 * from launch or from a pull, replaces the list. Later pages are appended after a footer item
 * marked "0" is shown and then removed. getCourseListSuccess is the single point where every
 * request ends and isLoading is cleared.
 */
package com.application.classroom0523.android53classroom.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.adapter.HistoryCourse1Adapter;
import com.application.classroom0523.android53classroom.model.ClassRequestParams;
import com.application.classroom0523.android53classroom.model.CourseInfo;
import com.application.classroom0523.android53classroom.presenter.HistoryCoursePresenter;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.HistoryCourseView;

import java.util.ArrayList;
import java.util.List;

public class HistoryCourseActivity extends BaseActivity implements HistoryCourseView {
    /**
     * Page index sent as the request start; it goes up when a footer is added and back down when a
     * later page comes back empty.
     */
    private int start = 0;
    private boolean isLoading = false;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.mySwipeRefreshLayout)
    SwipeRefreshLayout mySwipeRefreshLayout;
    @InjectView(R.id.titleBar)
    MyTitleBar titleBar;
    @InjectView(R.id.emptyView)
    ImageView emptyView;

    private HistoryCourse1Adapter adapter;
    private List<CourseInfo.ClassInfo> list;
    private HistoryCoursePresenter presenter;
    String teacher_id;

    ClassRequestParams classRequestParams;
    LinearLayoutManager layoutManager;

    /**
     * Created on the thread that builds the activity, so the delayed page request runs there too.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_course);
        ButterKnife.inject(this);
        titleBar.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightTextClick() {

            }
        });
        list = new ArrayList<>();
        adapter = new HistoryCourse1Adapter(this, list);

        teacher_id = getIntent().getStringExtra("teacher_id");
        presenter = new HistoryCoursePresenter(this, this);
        classRequestParams = new ClassRequestParams();
        classRequestParams.teacher_id = teacher_id;
        // is_all "0" and historyFlag 1 are sent unchanged with every page; limit "10" matches the
        // 9 in the scroll check.
        classRequestParams.is_all = "0";
        classRequestParams.start = start + "";
        classRequestParams.limit = "10";
        classRequestParams.historyFlag = 1;

        setUpRecycleView();
        presenter.sendCourseRequestRequest(classRequestParams);

    }

    private void setUpRecycleView() {
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        mySwipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.city_bg));
        // The spinner shows for the first load and is stopped only in the page-0 branch of
        // getCourseListSuccess.
        mySwipeRefreshLayout.setRefreshing(true);
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always asks for page 0 again, which makes getCourseListSuccess replace
                // the list.
                start = 0;
                classRequestParams.start = start + "";
                presenter.sendCourseRequestRequest(classRequestParams);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Position 9 or more means at least one full page of 10 rows, which also keeps
                // list.get(list.size() - 1) away from an empty list.
                if (lastVisibleItemPosition + 1 == adapter.getItemCount() && lastVisibleItemPosition != -1 && lastVisibleItemPosition >= 9) {
                    if (!isLoading) {
                        // If a footer is already there, start is not increased, so a retry asks
                        // for the same page.
                        if (!list.get(list.size() - 1).getIsFlag().equals("0")) {
                            list.add(new CourseInfo.ClassInfo("0"));
                            adapter.notifyDataSetChanged();
                            // Example: 10 rows, last visible position 9, footer added at 10, start
                            // becomes 1, and page 1 is requested after 1000 ms.
                            start++;
                        }
                        isLoading = true;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                classRequestParams.start = start + "";
                                presenter.sendCourseRequestRequest(classRequestParams);

                            }
                        }, 1000);
                    }
                }
            }
        });

    }


    @Override
    public void getCourseListSuccess(List<CourseInfo.ClassInfo> data) {
        // Page 0 replaces the list with data and shows the empty image when nothing came back. A
        // pull that reset start while a next page was pending ends that load here too.
        if (start == 0) {
            isLoading = false;
            mySwipeRefreshLayout.setRefreshing(false);
            list = data;
            adapter.setData(list);
            if (data.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            isLoading = false;
            // Removes the footer added by the scroll listener before the new rows are added.
            adapter.notifyItemRemoved(adapter.getItemCount() - 1);
            list.remove(list.size() - 1);
            if (data == null || data.size() == 0) {
                // Example: start 1 with an empty reply goes back to 0, so the next scroll
                // increases it to 1 and asks again.
                start--;
                ToastUtil.showCustomToast("没有更多数据了");
            } else {
                adapter.notifyItemRangeChanged(0, list.size());
                list.addAll(data);
                adapter.setData(list);
            }
            emptyView.setVisibility(View.GONE);
        }
    }

}
