/*
 * Shows one course: a detail row first, then pages of reviews that load as the user scrolls.
 * onCreate reads the course ids from the intent and asks the presenter for the course info.
 * getCourseInfoSuccess fills the first row and requests review page 0, and getAssessListSuccess
 * appends each page. One list holds the course object, the reviews and, while a page is loading, a
 * trailing null that serves as the loading row. The bottom button opens login, seat choice or a
 * course reapplication, depending on login state and whether a kejian_id was passed.
 */
package com.application.classroom0523.android53classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse.CourseApplyInfoActivity;
import com.application.classroom0523.android53classroom.adapter.ClassDetailAdapter;
import com.application.classroom0523.android53classroom.model.ClassRequestParams;
import com.application.classroom0523.android53classroom.model.CourseDetail;
import com.application.classroom0523.android53classroom.model.PingJia;
import com.application.classroom0523.android53classroom.model.TeacherRequestParams;
import com.application.classroom0523.android53classroom.presenter.ClassDetailPresenter;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.utils.UserUtils;
import com.application.classroom0523.android53classroom.views.ClassDetailView;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailActivity extends BaseActivity implements View.OnClickListener, ClassDetailView {

    /**
     * The result code that onActivityResult treats as a finished login.
     */
    private static final int LOGIN_CODE = 2016;
    @InjectView(R.id.recycleview)
    RecyclerView recycleview;
    @InjectView(R.id.button_pay_money)
    Button button_pay_money;
    @InjectView(R.id.titleBar)
    MyTitleBar titleBar;

    /**
     * Next review page to request; it is reset to 0 whenever the course info reloads.
     */
    private int start = 0;
    /**
     * Blocks a second page request until the current one answers.
     */
    private boolean isLoading = false;
    private String course_id;
    private String kejian_id;
    private CourseDetail.CourseDetailInfo courseDetailInfo;
    private ClassDetailAdapter adapter;
    /**
     * Index 0 is the CourseDetailInfo, the reviews follow it, and a null at the end marks a page
     * being loaded.
     */
    ArrayList<Object> momentArrayList;
    private LinearLayoutManager layoutManager;
    private ClassDetailPresenter presenter;
    private ClassRequestParams crp;
    private String kj_content;
    private String course_name;
    private TeacherRequestParams teacherRequestParams;
    private boolean issignup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        ButterKnife.inject(this);
        // Without the extra, issignup keeps false, so the pay button stays visible.
        if (getIntent().hasExtra("issignup")) {
            issignup = getIntent().getBooleanExtra("issignup", false);
        }
        course_id = getIntent().getStringExtra("course_id");
        // kejian_id stays null when the extra is absent, and the button then opens seat choice and
        // shows the price.
        if (getIntent().hasExtra("kejian_id")) {
            kejian_id = getIntent().getStringExtra("kejian_id");
            kj_content = getIntent().getStringExtra("kj_content");
            course_name = getIntent().getStringExtra("course_name");
        }
        crp = new ClassRequestParams();
        crp.course_id = course_id;
        teacherRequestParams = new TeacherRequestParams();
        presenter = new ClassDetailPresenter(this, this);
        momentArrayList = new ArrayList<>();
        adapter = new ClassDetailAdapter(this, momentArrayList, issignup);
        adapter.setCallBack(new ClassDetailAdapter.CallDetailCallBack() {
            @Override
            public void onClickFollow(int postion) {
                if (!UserUtils.isLogin()) {
                    Intent intent = new Intent(ClassDetailActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    // Status "1" is sent when the teacher is not yet followed and "2" when already
                    // followed; onSuccessFollow reads the same status to set the flag.
                    if (courseDetailInfo.getIs_guanzhu() == 0) {
                        teacherRequestParams.status = "1";
                    } else {
                        teacherRequestParams.status = "2";
                    }
                    // The position is stored on the presenter so onSuccessFollow can have that
                    // row bound again with its follow button.
                    presenter.setPostion(postion);
                    presenter.getFollowRequest(teacherRequestParams);
                }
            }
        });
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleview.setItemAnimator(new DefaultItemAnimator());
        recycleview.setLayoutManager(layoutManager);
        recycleview.setAdapter(adapter);
        setListener();
        presenter.sendGetCourseInfo(crp);

    }

    private void setListener() {
        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Example: a course row plus 10 reviews gives size 11. The load starts when
                // position 10 is the last fully visible item and scrolling has stopped.
                int postion = manager.findLastCompletelyVisibleItemPosition();
                // The check for -1 keeps an empty list from passing the size test (0 == -1 + 1),
                // which would then fail on get(size - 1).
                if (newState == RecyclerView.SCROLL_STATE_IDLE && momentArrayList.size() == postion + 1 && postion != -1 && !isLoading) {
                    isLoading = true;
                    // Adds a loading row only if one is not already at the end.
                    if (momentArrayList.get(momentArrayList.size() - 1) != null) {
                        momentArrayList.add(null);
                    }
                    adapter.notifyDataSetChanged();
                    presenter.sendGetAssessListRequest(course_id, start + "");
                }
            }
        });
        button_pay_money.setOnClickListener(this);

        titleBar.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightTextClick() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_pay_money: {
                if (!UserUtils.isLogin()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 1);
                    return;
                }
                // isEmpty also covers a kejian_id that was never set.
                if (TextUtils.isEmpty(kejian_id)) {
                    Intent intent = new Intent(getApplicationContext(), SeatActivity.class);
                    intent.putExtra("course_id", course_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, CourseApplyInfoActivity.class);
                    intent.putExtra("kejian_id", kejian_id);
                    intent.putExtra("kj_content", kj_content);
                    intent.putExtra("course_name", course_name);
                    startActivity(intent);
                }
            }
            break;
        }
    }


    @Override
    public void onSuccessFollow(String msg) {
        //关注老师之后直接刷新
        ToastUtil.showCustomToast(msg);
        // Follows the status that was sent, not the reply, so the flag flips only after the server
        // reports success.
        if (teacherRequestParams.status.equals("1")) {
            courseDetailInfo.setIs_guanzhu(1);
        } else {
            courseDetailInfo.setIs_guanzhu(0);
        }
        // The row binds its follow button from the flag, wherever the list is scrolled.
        adapter.notifyItemChanged(presenter.getPostion());
    }

    @Override
    public void getAssessListSuccess(List<PingJia> list) {
        isLoading = false;
        // An empty later page means the end was reached. The trailing loading row is removed, and
        // start is kept so a later scroll asks for the same page again.
        if (start != 0 && list.size() == 0) {
            int tempTotal = momentArrayList.size();
            adapter.notifyItemRemoved(tempTotal - 1);
            momentArrayList.remove(tempTotal - 1);
            adapter.notifyItemRangeChanged(tempTotal - 1, adapter.getItemCount());
            ToastUtil.showCustomToast("没有更多数据了");
        } else {
            // Example: after page 0 arrives, start is 1, so the next scroll requests "1". The
            // loading row, if any, goes before the new reviews are added.
            start++;
            momentArrayList.remove(null);
            momentArrayList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getCourseInfoSuccess(CourseDetail.CourseDetailInfo mcourseDetailInfo) {
        // A reload after login starts the list over, so old reviews and the course row are cleared
        // first.
        momentArrayList.clear();
        adapter.notifyDataSetChanged();
        courseDetailInfo = mcourseDetailInfo;
        if (TextUtils.isEmpty(kejian_id)) {
            // Without a kejian_id the button shows the price; with one it shows the reapplication
            // label.
            button_pay_money.setText("￥" + mcourseDetailInfo.getMoney());
        } else {
            button_pay_money.setText("重新开课申请");
        }
        // The follow callback sends this teacher_id, so follow requests work only after the course
        // info has arrived.
        teacherRequestParams.teacher_id = mcourseDetailInfo.getUser_id();
        adapter.notifyItemInserted(0);
        momentArrayList.add(courseDetailInfo);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        // A user who has already signed up gets no pay button.
        if (issignup) {
            button_pay_money.setVisibility(View.GONE);
        } else {
            button_pay_money.setVisibility(View.VISIBLE);
        }
        // Page 0 is requested without a loading row, so getAssessListSuccess's remove(null) finds
        // nothing to remove for it.
        start = 0;
        presenter.sendGetAssessListRequest(course_id, start + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both login launches use request code 1, and only LOGIN_CODE reloads the course so the
        // follow state and the button match the new user.
        if (requestCode == 1) {
            if (resultCode == LOGIN_CODE) {//退出和登录 正常转换
                presenter.sendGetCourseInfo(crp);
            }
        }
    }
}
