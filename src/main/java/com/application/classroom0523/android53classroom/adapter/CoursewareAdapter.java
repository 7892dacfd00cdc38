/*
 * Drives an expandable list of courseware with three fixed groups. Group titles come from
 * parentTitle, and each group's children come from the inner list of data at the same index. Each
 * child row shows a courseware name and, depending on its group and status code, either a
 * review-state label or a submit button. The submit button calls TiJiaoCallBack.tiJiaoShenHe with
 * the KeJian and type 0, 1 or 2 for groups 0, 1 and 2. The last child of group 2 is drawn as an
 * add-courseware row instead.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.model.KeJian;

import java.util.List;

public class CoursewareAdapter extends BaseExpandableListAdapter {

    Context context;
    /**
     * Indexed in step with parentTitle. It needs at least three inner lists, because getGroupCount
     * reports three groups and getChildrenCount reads data.get(groupPosition).
     */
    List<List<KeJian>> data;
    /**
     * These view fields are overwritten on every group or child inflate, so they point at the most
     * recently built row; the click listeners capture final locals instead.
     */
    TextView title;
    TextView courseTime;

    TextView kj_name;
    ImageView add;
    ImageView state;
    /**
     * Null-checked before every call, so rows still render and submit taps do nothing while it is
     * unset.
     */
    public TiJiaoCallBack callBack;


    String[] parentTitle = {"正式课件", "试讲课件", "待审核课件"};

    public CoursewareAdapter(Context context, List<List<KeJian>> list) {
        this.context = context;
        this.data = list;
    }

    public void setCallBack(TiJiaoCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getGroupCount() {
        // The group count is fixed at three by parentTitle, whatever the size of data.
        return parentTitle.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return data.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentTitle[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).get(childPosition);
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
        // Ids are positions rather than item identities, so they are reported as unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored and a new view is inflated on each call, so visibility and text
        // always start from the layout defaults.
        View parentView = LayoutInflater.from(context).inflate(R.layout.course_parent, null);
        title = parentView.findViewById(R.id.parent);
        // A null or empty inner list still shows its group, with a no-courseware suffix added to
        // the title.
        if (data.get(groupPosition) != null && data.get(groupPosition).size() != 0) {
            title.setText(parentTitle[groupPosition]);
        } else {
            title.setText(parentTitle[groupPosition] + "  (暂无课件)");
        }
        return parentView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View childView = LayoutInflater.from(context).inflate(R.layout.course_child, null);
        kj_name = childView.findViewById(R.id.kj_name);
        RelativeLayout root = childView.findViewById(R.id.root);
        courseTime = childView.findViewById(R.id.course_time);
        add = childView.findViewById(R.id.course_add);
        final TextView course_state = childView.findViewById(R.id.course_state);
        final TextView go_check = childView.findViewById(R.id.go_check);
        final List<KeJian> list = data.get(groupPosition);

        // The final child of group 2 is always the add row, whatever KeJian sits there, so that
        // list needs a trailing placeholder. For example, with three real items plus one
        // placeholder, child 3 shows the add row.
        if (groupPosition == 2 && childPosition == list.size() - 1) {
            add.setVisibility(View.VISIBLE);
            kj_name.setText("添加课件");
        } else {
            add.setVisibility(View.INVISIBLE);
            final KeJian keJian = list.get(childPosition);

            // An empty name leaves the layout text in place until the group branch below writes
            // that group's placeholder.
            if (!TextUtils.isEmpty(keJian.getKj_name())) {
                kj_name.setText(keJian.getKj_name());
            }
            // Group 1 reads zhengshi_status and submits with type 1. Status values other than the
            // three handled leave the row at its layout defaults.
            if (groupPosition == 1) {
                if (TextUtils.isEmpty(keJian.getKj_name())) {
                    kj_name.setText("暂无试讲课件");
                } else {
                    String state = keJian.getZhengshi_status();//0  1  3 未提交 ，待审核，审核未通过
                    if (state.equals("0")) {
                        courseTime.setVisibility(View.INVISIBLE);
                        go_check.setVisibility(View.VISIBLE);
                        go_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//立即审核
                                if (callBack != null) {
                                    callBack.tiJiaoShenHe(keJian, 1);
                                }
                            }
                        });
                    } else if (state.equals("1")) {
                        courseTime.setVisibility(View.INVISIBLE);
                        course_state.setVisibility(View.VISIBLE);
                        course_state.setText("审核中...");
                    } else if (state.equals("3")) {
                        courseTime.setVisibility(View.INVISIBLE);
                        course_state.setVisibility(View.VISIBLE);
                        course_state.setText("审核不通过");
                    }
                }
            } else if (groupPosition == 0) {
                // In group 0, a non-null is_over of "1" takes priority over zhengshi_status: the
                // time and the submit button are both shown. Both submit paths in this group pass
                // type 0.
                if (TextUtils.isEmpty(keJian.getKj_name())) {
                    kj_name.setText("暂无正式课件");
                } else {
                    if (keJian.getIs_over() != null && keJian.getIs_over().equals("1")) {
                        courseTime.setVisibility(View.VISIBLE);//这个时候 有 时间显示
                        go_check.setVisibility(View.VISIBLE);//立即审核也显示
                        go_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callBack != null) {
                                    callBack.tiJiaoShenHe(keJian, 0);
                                }
                            }
                        });
                    } else {
                        if (keJian.getZhengshi_status().equals("0")) {//去提交审核
                            courseTime.setVisibility(View.INVISIBLE);
                            go_check.setVisibility(View.VISIBLE);
                            go_check.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (callBack != null) {
                                        callBack.tiJiaoShenHe(keJian, 0);
                                    }
                                }
                            });
                        } else if (keJian.getZhengshi_status().equals("1")) {//审核中...
                            course_state.setVisibility(View.VISIBLE);
                            courseTime.setVisibility(View.INVISIBLE);
                            course_state.setText("审核中...");
                        } else if (keJian.getZhengshi_status().equals("3")) {//审核不通过
                            course_state.setVisibility(View.VISIBLE);
                            courseTime.setVisibility(View.INVISIBLE);
                            course_state.setText("审核不通过");
                        }
                    }
                }
            } else {//待审核的 课件
                // Group 2 reads shijiang_status instead and submits with type 2; unlike the other
                // groups, it never hides courseTime.
                if (TextUtils.isEmpty(keJian.getKj_name())) {
                    kj_name.setText("暂无待审核课件");
                } else {
                    String state = keJian.getShijiang_status();
                    if (state.equals("0")) {
                        course_state.setVisibility(View.INVISIBLE);
                        go_check.setVisibility(View.VISIBLE);
                        go_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callBack != null) {
                                    callBack.tiJiaoShenHe(keJian, 2);
                                }
                            }
                        });
                    } else if (state.equals("1")) {//审核中...
                        course_state.setVisibility(View.VISIBLE);
                        course_state.setText("审核中...");
                    } else if (state.equals("3")) {//审核不通过
                        course_state.setVisibility(View.VISIBLE);
                        course_state.setText("审核不通过");
                    }
                }
            }
        }
        return childView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself selectable, so child taps fire for the add row and
        // placeholder rows too.
        return true;
    }


    /**
     * type names the group the submit came from: 0 for formal, 1 for trial and 2 for pending
     * courseware, in parentTitle order.
     */
    public interface TiJiaoCallBack {
        void tiJiaoShenHe(KeJian keJian, int type);
    }
}
