/*
 * Shows a teacher's courses in an expandable list with two fixed groups: current applications,
 * headed by an add-application row, and history courses. onCreate builds the request parameters
 * from the stored user, and every onStart asks the presenter for the list. The presenter's
 * onSuccessRequest callback hands the reply to initData, which rebuilds parenttitle, map and the
 * two course lists and attaches a fresh adapter. The adapter reads those shared fields when the
 * list draws, so each title in parenttitle must be a key in map. Child clicks open the apply form,
 * show a rejection reason, or open a history course's detail screen.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.activity.ClassDetailActivity;
import com.application.classroom0523.android53classroom.model.GetTeacherCourseListParam;
import com.application.classroom0523.android53classroom.model.TeacherCourse;
import com.application.classroom0523.android53classroom.model.TeacherCourseList;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.presenter.CourseManagePresenter;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.utils.TimeUtils;
import com.application.classroom0523.android53classroom.views.CourseManageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseManageActivity extends BaseActivity implements View.OnClickListener, CourseManageView {
    @InjectView(R.id.mytitlebar)
    MyTitleBar mytitlebar;
    @InjectView(R.id.expandablelistview)
    ExpandableListView expandablelistview;
    /**
     * Group titles in display order; each title is also the key into map, so group 0 resolves to
     * nowList and group 1 to historyList.
     */
    List<String> parenttitle = new ArrayList<>();
    Map<String, List<TeacherCourse>> map = new HashMap<>();
    /**
     * After initData, index 0 is always the placeholder add row, so server courses start at index
     * 1.
     */
    private List<TeacherCourse> nowList = new ArrayList<>();
    private List<TeacherCourse> historyList = new ArrayList<>();
    private CourseManagePresenter presenter;
    /**
     * Built once in onCreate and resent unchanged on every onStart.
     */
    private GetTeacherCourseListParam module;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coursemanage);
        ButterKnife.inject(this);
        // The activity is passed both as the context and as the CourseManageView that receives
        // onSuccessRequest.
        presenter = new CourseManagePresenter(this, this);

        module = new GetTeacherCourseListParam();
        // The teacher id comes from the user stored in the local database; the queryUser result is
        // used without a null check.
        module.setTeacher_id(SqlDbUser.getInstance(this).queryUser().getUser_id());
        module.setType("0");
        module.setIs_all("1");

        mytitlebar.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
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
    protected void onStart() {
        super.onStart();
        // onStart runs on first display and again on each return, for example after
        // CourseApplyInfoActivity closes, so a new application shows up without a manual refresh.
        presenter.sendTeacherCourseList(module);
    }

    /**
     * Builds the two groups from the reply. The first group gets the add row followed by now_list,
     * and the second copies history_list. A null list leaves the first group with only the add row
     * and the second group empty. For example, 2 current and 3 history courses give 3 and 3
     * children.
     */
    private void initData(TeacherCourseList teacherCourseList) {
        // These are cleared here, as the new adapter is attached, because initData only appends.
        // Without this, coming back to the screen would duplicate the groups and rows; clearing
        // them earlier would leave the attached adapter reading empty lists until the reply.
        parenttitle.clear();
        nowList.clear();
        historyList.clear();
        map.clear();
        parenttitle.add("申请开课");
        parenttitle.add("历史课程");

        // The placeholder only carries a name. Later code never reads its auth status, because
        // position 0 of group 0 is handled before any getAuth_status call.
        nowList.add(new TeacherCourse("添加开课申请单"));//默认有一个添加按钮 是给 nowList 的

        if (teacherCourseList.getNow_list() != null) {
            for (int i = 0; i < teacherCourseList.getNow_list().size(); i++) {
                TeacherCourse teacherCourse = teacherCourseList.getNow_list().get(i);
                nowList.add(teacherCourse);
            }
        }
        if (teacherCourseList.getHistory_list() != null) {
            for (int i = 0; i < teacherCourseList.getHistory_list().size(); i++) {
                TeacherCourse teacherCourse = teacherCourseList.getHistory_list().get(i);
                historyList.add(teacherCourse);
            }
        }

        // These keys must match the strings added to parenttitle exactly, since the adapter looks
        // up map.get(parenttitle.get(i)); a mismatch returns null and getChildrenCount throws.
        map.put("申请开课", nowList);
        map.put("历史课程", historyList);
        initRecycle();
    }


    /**
     * Reads parenttitle and map from the enclosing activity on every call, so it reflects whatever
     * initData last stored.
     */
    class MyAdapter extends BaseExpandableListAdapter {
        /**
         * The two child view types: group 0 rows use item_apply_course and every other group uses
         * item_history_course.
         */
        private int CHILDFIRST = 0, CHILDTWO = 1;

        @Override
        public int getGroupCount() {
            return parenttitle.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Looks up the group's list through its title; for example, group 1 gives "历史课程" and
            // the size of historyList.
            return map.get(parenttitle.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return parenttitle.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            String key = parenttitle.get(groupPosition);
            return map.get(key).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
            // A new view is inflated on every call rather than reusing the passed view, and the
            // title is chosen by position instead of from getGroup.
            view = View.inflate(CourseManageActivity.this, R.layout.tv_couse_margin, null);
            TextView title = (TextView) view.findViewById(R.id.title);
            if (groupPosition == 0) {
                title.setText("申请开课");
            } else {
                title.setText("历史课程");
            }
            return view;
        }

        @Override
        public int getChildTypeCount() {
            // This must cover every value getChildType returns (0 and 1), so the list hands back
            // only a recycled row of the same layout.
            return 2;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            return groupPosition == 0 ? CHILDFIRST : CHILDTWO;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
            final ViewHolderFirst holderFirst;
            ViewHolderTwo holderTwo;
            String key = parenttitle.get(groupPosition);
            TeacherCourse course = map.get(key).get(childPosition);
            int state = getChildType(groupPosition, childPosition);
            if (state == CHILDFIRST) {//申请开课里的课程
                holderFirst = new ViewHolderFirst();
                view = View.inflate(CourseManageActivity.this, R.layout.item_apply_course, null);
                holderFirst.coursetitle = (TextView) view.findViewById(R.id.tv_title);
                holderFirst.description = (TextView) view.findViewById(R.id.description);
                holderFirst.add_course = (ImageView) view.findViewById(R.id.add_course);

                holderFirst.coursetitle.setText(course.getCourse_name());
                // This is the default text. It remains visible when the start time below fails to
                // parse.
                holderFirst.description.setText("审核中...");

                // The add row shows the add icon, hides the description, and opens the same screen
                // the child click listener opens for this position.
                if (groupPosition == 0 && childPosition == 0) {
                    holderFirst.add_course.setVisibility(View.VISIBLE);
                    holderFirst.description.setVisibility(View.GONE);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(CourseManageActivity.this, CourseApplyInfoActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    holderFirst.description.setVisibility(View.VISIBLE);
                    // Status "0" and "2" get fixed texts, and any other value is treated as
                    // approved. getAuth_status must be non-null for every real course row.
                    if (course.getAuth_status().equals("0")) {//待审核
                        holderFirst.description.setText("审核中...");
                    } else if (course.getAuth_status().equals("2")) {//审核未通过
                        holderFirst.description.setText("审核不通过");
                    } else {  //审核通过
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date();
                        String nowText = sdf.format(date);
                        // The result is used as "has not started yet": true leads to a countdown,
                        // false leads to the in-class text.
                        boolean isNoStart = TimeUtils.compareTo(course.getCourse_start_time(), nowText);
                        if (isNoStart) {
                            try {
                                Date startDate = sdf.parse(course.getCourse_start_time());
                                long coursetime = startDate.getTime();
                                long currenttime = date.getTime();
                                // The gap in milliseconds between start and now is formatted by
                                // TimeUtils; for example, a start two hours ahead passes
                                // 7,200,000.
                                String tishi = TimeUtils.getFontDistance(coursetime - currenttime);
                                holderFirst.description.setText("距离开课" + tishi);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            holderFirst.description.setText("上课中...");
                        }
                    }
                }

            } else {// 表示的是其他项课程

                // History rows only show the course name.
                holderTwo = new ViewHolderTwo();
                view = View.inflate(CourseManageActivity.this, R.layout.item_history_course, null);
                holderTwo.coursetitle = (TextView) view.findViewById(R.id.tv_title);
                holderTwo.coursetitle.setText(course.getCourse_name());

            }

            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for onChildClick to fire.
            return true;
        }

        class ViewHolderFirst {
            TextView coursetitle;
            ImageView add_course;
            TextView description;
        }

        class ViewHolderTwo {
            TextView coursetitle;
        }

    }

    /**
     * Runs after each reply. It attaches a new adapter, expands every group, removes the indicator
     * and dividers, and installs the click listeners.
     */
    private void initRecycle() {
        MyAdapter adapter = new MyAdapter();
        expandablelistview.setAdapter(adapter);
        // Expanding every group here, together with the group click listener that consumes clicks,
        // keeps both groups permanently open.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandablelistview.expandGroup(i);
        }
        expandablelistview.setGroupIndicator(null);
        expandablelistview.setDivider(null);
        expandablelistview.setDividerHeight(0);
        expandablelistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // There are three cases: the add row, any other row of the first group, and any
                // row of the second group.
                if (groupPosition == 0 && childPosition == 0)//申请开课事件
                {
                    Intent intent = new Intent(CourseManageActivity.this, CourseApplyInfoActivity.class);
                    startActivity(intent);
                } else if (groupPosition == 0 && childPosition != 0) {
                    List<TeacherCourse> list = map.get("申请开课");
                    // Only rejected courses (status "2") react by showing the stored remark. Other
                    // application rows take the click with no action.
                    if (list.get(childPosition).getAuth_status().equals("2")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CourseManageActivity.this);
                        builder.setTitle("审核不通过原因");
                        builder.setMessage(list.get(childPosition).getOperate_remark());
                        builder.setPositiveButton("好", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dismissDialog();
                            }
                        });
                        builder.create();
                        builder.show();
                    }
                } else {//历史课程事件
                    Intent intent = new Intent(CourseManageActivity.this, ClassDetailActivity.class);
                    // historyList is the same list stored under the history key, so childPosition
                    // indexes it directly.
                    TeacherCourse teacherCourse = historyList.get(childPosition);
                    intent.putExtra("kejian_id", teacherCourse.getKejian_id());
                    intent.putExtra("kj_content", teacherCourse.getKj_content());
                    intent.putExtra("course_name", teacherCourse.getCourse_name());
                    intent.putExtra("course_id", teacherCourse.getId());
                    startActivity(intent);
                }
                // Returning true marks every child click as handled.
                return true;
            }
        });


        expandablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                // Consuming the click stops the user from collapsing a group.
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSuccessRequest(TeacherCourseList teacherCourseList) {
        // This is the only place data enters the screen. initData clears the old lists first.
        initData(teacherCourseList);
    }

}
