/*
 * Lists the teacher's courseware in three fixed groups: formal, trial-lecture and review. Each
 * onStart requests the list, and onSuccessGetKejianList rebuilds data from the reply map. It fills
 * any missing or empty group with one blank KeJian and appends a blank row to a non-empty review
 * list, then setData attaches a new CoursewareAdapter. The adapter reports submit actions through
 * MyTiJiaoCallBack, which sends an audit request; a successful audit reloads the whole list. Child
 * clicks show a rejection reason or, on the last review row, open AddCourseActivity.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.adapter.CoursewareAdapter;
import com.application.classroom0523.android53classroom.model.KeJian;
import com.application.classroom0523.android53classroom.presenter.CoursewarePresenter;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.views.CourseWareView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CoursewareActivity extends BaseActivity implements CourseWareView {

    private MyTitleBar titleBar;

    ExpandableListView wares;

    CoursewareAdapter mAdapter;

    /**
     * After a reply this holds exactly three non-empty inner lists, indexed 0 formal, 1 trial and
     * 2 review, so data.get(2).size() - 1 is always a valid row.
     */
    List<List<KeJian>> data = new ArrayList<>();

    private CoursewarePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courseware);
        initView();
        presenter = new CoursewarePresenter(CoursewareActivity.this, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refetching on every start lets courseware added in AddCourseActivity appear on return.
        presenter.sendKejianListRequest();
    }

    private void initView() {
        titleBar = (MyTitleBar) findViewById(R.id.titleBar);
        titleBar.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightTextClick() {

            }
        });
        wares = (ExpandableListView) findViewById(R.id.ep_listView);
    }

    /**
     * Builds a new adapter over the shared data list each time a reply arrives, and re-expands
     * every group.
     */
    public void setData() {
        mAdapter = new CoursewareAdapter(CoursewareActivity.this, data);
        mAdapter.setCallBack(new MyTiJiaoCallBack());
        wares.setAdapter(mAdapter);
        //展开ExpandableListView中的所有分组
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            wares.expandGroup(i);
        }

        wares.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                //返回true 表示禁止点击父目录
                return true;
            }
        });

        wares.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {

                // The last review row is either the blank row appended to a non-empty review list
                // or the lone placeholder of an empty one; both open AddCourseActivity. For
                // example, 2 review items give 3 rows, and row 2 opens it.
                if (groupPosition == 2 && childPosition == data.get(2).size() - 1) {
                    Intent intent = new Intent(CoursewareActivity.this, AddCourseActivity.class);
                    startActivity(intent);
                } else if (groupPosition == 0 || groupPosition == 1) {
                    KeJian keJian = data.get(groupPosition).get(childPosition);
                    // Only named entries with status "3" show the rejection reason. Groups 0 and 1
                    // read the formal review, as the adapter shows them.
                    if (keJian != null && !TextUtils.isEmpty(keJian.getKj_name()) && keJian.getZhengshi_status().equals("3")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CoursewareActivity.this);
                        builder.setTitle("审核不通过原因");
                        builder.setMessage(keJian.getZhengshi_remark());
                        builder.setPositiveButton("好", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dismissDialog();
                            }
                        });
                        builder.create();
                        builder.show();
                    }
                } else if (groupPosition == 2) {
                    KeJian keJian = data.get(groupPosition).get(childPosition);
                    // Group 2 checks the trial-lecture status and remark instead. Blank
                    // placeholders have an empty name, so they are skipped before the status is
                    // read.
                    if (keJian != null && !TextUtils.isEmpty(keJian.getKj_name()) && keJian.getShijiang_status().equals("3")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CoursewareActivity.this);
                        builder.setTitle("审核不通过原因");
                        builder.setMessage(keJian.getShijiang_remark());
                        builder.setPositiveButton("好", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dismissDialog();
                            }
                        });
                        builder.create();
                        builder.show();
                    }
                }
                // Returning false leaves the click unconsumed, so the list's default click
                // handling still runs.
                return false;
            }
        });
    }

    @Override
    public void onSuccessGetKejianList(Map<String, List<KeJian>> map) {
        // Clearing first keeps repeated replies, such as the reload after an audit, from stacking
        // extra groups.
        data.clear();
        // An empty map still yields three one-placeholder groups, so the group indexes used by the
        // click handler stay valid.
        if (map.size() != 0) {
            if (map.get("zhengshi_list") != null && map.get("zhengshi_list").size() > 0) {//正式课件
                data.add(map.get("zhengshi_list"));
            } else {
                List<KeJian> keJians = new ArrayList<>();
                keJians.add(new KeJian());
                data.add(keJians);
            }

            if (map.get("shijiang_list") != null && map.get("shijiang_list").size() > 0) {//试讲课件
                data.add(map.get("shijiang_list"));
            } else {
                List<KeJian> keJians = new ArrayList<>();
                keJians.add(new KeJian());
                data.add(keJians);
            }

            if (map.get("review_list") != null && map.get("review_list").size() > 0) {//复习课
                // The blank row is appended to the list taken from the map, and that same list
                // becomes group 2. It serves as the add row.
                map.get("review_list").add(new KeJian());
                data.add(map.get("review_list"));
            } else {
                List<KeJian> keJians = new ArrayList<>();
                keJians.add(new KeJian());
                data.add(keJians);
            }
        } else {
            List<KeJian> keJians1 = new ArrayList<>();
            keJians1.add(new KeJian());
            data.add(keJians1);
            List<KeJian> keJians2 = new ArrayList<>();
            keJians2.add(new KeJian());
            data.add(keJians2);
            List<KeJian> keJians3 = new ArrayList<>();
            keJians3.add(new KeJian());
            data.add(keJians3);
        }
        setData();
    }

    @Override
    public void onSuccessAuthKejian(String msg) {
        // Reloads the list so the audited courseware shows its new status.
        presenter.sendKejianListRequest();
    }

    class MyTiJiaoCallBack implements CoursewareAdapter.TiJiaoCallBack {
        @Override
        public void tiJiaoShenHe(KeJian keJian, int state) {
            // Maps the adapter's state to the audit code sent: 0 sends 3, 1 sends 3 when is_over
            // is "1" and 2 otherwise, and 2 sends 1. Any other state sends nothing.
            if (state == 0) {
                presenter.sendAuthKejianRequest(keJian.getId(), 3);
            } else if (state == 1) {
                if (keJian.getIs_over() != null && keJian.getIs_over().equals("1")) {//为复习课件
                    presenter.sendAuthKejianRequest(keJian.getId(), 3);
                } else {
                    presenter.sendAuthKejianRequest(keJian.getId(), 2);
                }
            } else if (state == 2) {
                presenter.sendAuthKejianRequest(keJian.getId(), 1);
            }
        }
    }
}
