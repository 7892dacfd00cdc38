/*
 * Lets a teacher choose a courseware item, a place, a time and a fee, then submits a course
 * application through CourseApplyInfoPresenter. onCreate fills the courseware list from a single
 * item passed in the intent, or else from a presenter request whose callback preselects the first
 * item. The place comes back from ListFiledActivity and the time from ChooseTimeActivity, both
 * through onActivityResult. The time picker opens only after a place is set, and picking a new
 * place clears the time. On a valid submit the presenter is called; when it succeeds, any open
 * ClassDetailActivity is finished and ChooseTimeOkActivity is shown.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.activity.ClassDetailActivity;
import com.application.classroom0523.android53classroom.adapter.CourseAppleInforAdapter;
import com.application.classroom0523.android53classroom.model.ApplyTeacherCourseParams;
import com.application.classroom0523.android53classroom.model.KeJian;
import com.application.classroom0523.android53classroom.model.Place;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.presenter.CourseApplyInfoPresenter;
import com.application.classroom0523.android53classroom.utils.AppManager;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.CourseApplyInfoView;
import com.application.classroom0523.android53classroom.widget.MyListview;

import java.util.ArrayList;
import java.util.List;

public class CourseApplyInfoActivity extends BaseActivity implements View.OnClickListener, CourseApplyInfoView {

    /**
     * Request code for ChooseTimeActivity. It is checked together with
     * ChooseTimeActivity.CHOOSETIMERESULTCODE in onActivityResult and differs from
     * PLACEREQUESTCODE (1), so the two results are not confused.
     */
    public static int CHOOSETIMEREQUESTCODE = 2;

    @InjectView(R.id.listview)
    MyListview listview;
    @InjectView(R.id.ke_content)
    TextView keContent;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.mytitlebar)
    MyTitleBar mytitlebar;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    @InjectView(R.id.choosetime)
    RelativeLayout choosetime;
    @InjectView(R.id.submit)
    TextView submit;
    @InjectView(R.id.chooseitem2)
    RelativeLayout chooseitem2;
    @InjectView(R.id.placename)
    TextView placename;
    @InjectView(R.id.moneyet)
    EditText moneyet;
    /**
     * Both stay empty until a time is picked, and are emptied again when another place is picked;
     * they are sent as they are in the apply request.
     */
    private String course_data = "";
    private String course_str = "";


    CourseAppleInforAdapter adapter;

    /**
     * The rows the adapter shows. Every change to it here is followed by
     * adapter.notifyDataSetChanged so the ListView redraws.
     */
    private List<KeJian> list;

    private CourseApplyInfoPresenter presenter;

    private ApplyTeacherCourseParams applyTeacherCourseParams;

    public static final int PLACEREQUESTCODE = 1;
    public static final int TIEMREQUESTCODE = 3;

    /**
     * Stays null until a place result arrives. The time picker refuses to open while it is null,
     * and submit reads its id.
     */
    private Place place;


    /**
     * 课件id
     */
    private String kejian_id;


    /***************************** Intent 传递的数据 **********************************/

    /**
     * 传递过来的课件id
     */
    private String kejian_idIntent;

    /**
     * 传递过来的课件名称
     */
    private String course_nameIntent;

    /**
     * 传递过来的课件内容
     */
    private String kj_contentIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.couse_apply_info);
        // Must run after setContentView, because the views are looked up in the inflated layout;
        // the listeners below need the fields already set.
        ButterKnife.inject(this);
        choosetime.setOnClickListener(this);
        submit.setOnClickListener(this);
        chooseitem2.setOnClickListener(this);

        mytitlebar.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightTextClick() {
            }
        });
        // The list and adapter are created before the presenter request, so its success callback
        // can add rows to them.
        list = new ArrayList<>();
        adapter = new CourseAppleInforAdapter(list, this);
        listview.setAdapter(adapter);
        presenter = new CourseApplyInfoPresenter(this, this);

        // 使用Intent数据直接
        if (getIntent().hasExtra("kejian_id")) {
            // 课件id
            kejian_idIntent = getIntent().getStringExtra("kejian_id");
            // 课件内容
            kj_contentIntent = getIntent().getStringExtra("kj_content");
            // 课件名称
            course_nameIntent = getIntent().getStringExtra("course_name");
            // Builds one row from the intent extras and marks it selected. kejian_id is set at
            // once, so a submit works without the user tapping the row.
            KeJian keJian = new KeJian();
            keJian.setId(kejian_idIntent);
            kejian_id = kejian_idIntent;
            keJian.setKj_content(kj_contentIntent);
            keJian.setKj_name(course_nameIntent);
            keJian.setIs_select(true);
            list.add(keJian);
            adapter.notifyDataSetChanged();
            keContent.setText(kj_contentIntent);
        } else {
            // Without a courseware id in the intent, the list is loaded by the presenter and
            // filled in onSuccessZhengShiKejianRequest.
            presenter.sendZhengShiKejianRequest();
        }
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeJian keJian = list.get(position);
                // Tapping a row that is already selected changes nothing but the content text.
                // Tapping another row selects it and clears every other selected flag, so the
                // tapped row ends up the only selected one.
                if (!keJian.is_select()) {
                    keJian.setIs_select(true);
                    kejian_id = keJian.getId();
                    list.set(position, keJian);
                    // Ticks the tapped row's checkbox at once; the later notifyDataSetChanged then
                    // redraws all rows from the flags.
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                    checkBox.setChecked(true);
                    for (int i = 0; i < list.size(); i++) {
                        KeJian otherKeJian = list.get(i);
                        if (i != position) {
                            if (otherKeJian.is_select()) {
                                otherKeJian.setIs_select(false);
                                list.set(i, otherKeJian);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // The content text follows the tapped row even when its selection did not change.
                keContent.setText(keJian.getKj_content());
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choosetime:
                // ChooseTimeActivity needs the place id, so no picker is opened until a place is
                // chosen.
                if (place == null) {
                    ToastUtil.showCustomToast("请先选择场地");
                } else {
                    Intent intent = new Intent(this, ChooseTimeActivity.class);
                    intent.putExtra("place_id",place.getPlace_id());
                    startActivityForResult(intent, CHOOSETIMEREQUESTCODE);
                }
                break;
            case R.id.submit:
                // Checks run in a fixed order: courseware, place, time, fee. The first one that
                // fails shows its toast and nothing is sent.
                if (list == null || list.size() == 0) {
                    ToastUtil.showCustomToast("请选择课件");
                } else if (TextUtils.isEmpty(placename.getText().toString())) {
                    ToastUtil.showCustomToast("请选择场地");
                } else if (!TextUtils.isEmpty(time.getText().toString()) && !time.getText().toString().equals("请选择时间")) {
                    if (TextUtils.isEmpty(moneyet.getText().toString())) {
                        ToastUtil.showCustomToast("请输入课时费");
                    } else {
                        try {
                            // Parsing only validates the fee: "12.5" fails and leaves the switch
                            // through the break, while " 30 " passes because of trim. The text
                            // sent below is the untrimmed one.
                            Integer.parseInt(moneyet.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            ToastUtil.showCustomToast("请输入整形数字");
                            break;
                        }
                        applyTeacherCourseParams = new ApplyTeacherCourseParams();
                        // The teacher id comes from the user stored in the local database, not
                        // from the intent.
                        applyTeacherCourseParams.setTeacher_id(SqlDbUser.getInstance(this).queryUser().getUser_id());
                        applyTeacherCourseParams.setCourse_date(course_data);
                        applyTeacherCourseParams.setCourse_str(course_str);
                        applyTeacherCourseParams.setPlace_id(place.getPlace_id());
                        applyTeacherCourseParams.setMoney(moneyet.getText().toString());
                        applyTeacherCourseParams.setKejian_id(kejian_id);
                        presenter.sendApplyTeacherCourseRequest(applyTeacherCourseParams);
                    }
                } else {
                    ToastUtil.showCustomToast("请选择时间");
                }
                break;
            case R.id.chooseitem2:
                Intent intent = new Intent(this, ListFiledActivity.class);
                startActivityForResult(intent, PLACEREQUESTCODE);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Place result with result code 1. A result without a "place" extra leaves the current
        // place unchanged; a new place drops the time picked for the old one.
        if (requestCode == PLACEREQUESTCODE && resultCode == ListFiledActivity.CHOOSEPLACERESPONSECODE) {
            // Replacing the place resets course_data, course_str and the time text, because a time
            // chosen for the old place must be picked again.
            if (data.hasExtra("place")) {
                place = (Place) data.getSerializableExtra("place");
                placename.setText(place.getPlace_name());
                course_data = "";
                course_str = "";
                time.setText("请选择时间");
            }
        }
        if (requestCode == CHOOSETIMEREQUESTCODE && resultCode == ChooseTimeActivity.CHOOSETIMERESULTCODE) {
            // The two parts are kept separately for the request and shown joined by one space; for
            // example "A" and "B" show as "A B".
            course_data = data.getStringExtra("course_data");
            course_str = data.getStringExtra("course_str");
            time.setText(course_data+" "+course_str);
        }
    }


    @Override
    public void onSuccessZhengShiKejianRequest(List<KeJian> keJianList) {
        // A null or empty result leaves the list empty, so submit stops at the courseware toast.
        // Otherwise the first item is marked selected and its id becomes kejian_id before the
        // items are appended.
        if (keJianList != null && keJianList.size() > 0) {
            keJianList.get(0).setIs_select(true);
            kejian_id = keJianList.get(0).getId();
            keJianList.set(0, keJianList.get(0));
            list.addAll(keJianList);
            adapter.notifyDataSetChanged();
            // Shows the content of the first list row, which is the preselected item when the list
            // was empty before.
            keContent.setText(list.get(0).getKj_content());
        }
    }

    @Override
    public void onSuccessApplyTeacherCourseRequest() {
        // Closes any open ClassDetailActivity, then opens the confirmation screen and finishes
        // this one, so Back does not return to the filled form.
        if (AppManager.getAppManager().isHasClass(ClassDetailActivity.class)) {
            AppManager.getAppManager().finishSameActivity(ClassDetailActivity.class);
        }
        startActivity(new Intent(this, ChooseTimeOkActivity.class));
        finish();
    }
}
