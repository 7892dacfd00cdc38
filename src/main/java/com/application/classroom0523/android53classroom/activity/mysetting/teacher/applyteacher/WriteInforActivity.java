/*
 * Lets the user fill in or edit the details for applying as a teacher: specialty category,
 * employer, work start, resident cities and an introduction, starting from the user record stored
 * locally. onCreate copies that record into the views and into the shared user object. Each item
 * row opens a picker screen, and the picker's result comes back through onActivityResult to update
 * the view and user. Tapping next checks that every field is filled and the agreement box is
 * ticked, copies the views into user and hands it to the presenter. The presenter answers through
 * onSuccessUpdateUser, which opens the payment screen or the check-submission screen depending on
 * the user's auth flag.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.applyteacher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.AgreeActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.CityActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.personalinfo.SubmitCheckActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.worktime.WorkTimeActivity;
import com.application.classroom0523.android53classroom.fragment.MySettingFragment;
import com.application.classroom0523.android53classroom.model.UserInfo;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.presenter.WriteInforPresenter;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.utils.TimeUtils;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.WriteInforView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WriteInforActivity extends BaseActivity implements View.OnClickListener, WriteInforView {
    @InjectView(R.id.mytitlebar)
    MyTitleBar mytitlebar;
    @InjectView(R.id.ca)
    TextView ca;
    @InjectView(R.id.item1)
    RelativeLayout item1;
    @InjectView(R.id.item2)
    TextView item2;
    @InjectView(R.id.item3key)
    TextView item3key;
    @InjectView(R.id.worktime)
    TextView worktime;
    @InjectView(R.id.item3)
    RelativeLayout item3;
    @InjectView(R.id.city)
    TextView city;
    @InjectView(R.id.goxieyi)
    TextView goxieyi;
    @InjectView(R.id.item4)
    RelativeLayout item4;
    @InjectView(R.id.introduce)
    EditText introduce;
    @InjectView(R.id.next)
    TextView next;
    @InjectView(R.id.checkbox)
    CheckBox checkbox;
    @InjectView(R.id.agree)
    TextView agree;
    @InjectView(R.id.ompany_name)
    EditText ompanyName;

    /**
     * The record loaded in onCreate; the picker results and the submit step all write into this
     * one object, which is then sent and passed on.
     */
    UserInfo.UserBean user;
    /**
     * Formats the current month in the same "yyyy-MM" shape as the work start shown in worktime,
     * so both can be given to TimeUtils.calculationWorkYear.
     */
    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM");
    WriteInforPresenter presenter;

    /**
     * Ids of the chosen category; they start as the stored user's ids and are replaced only when
     * the category picker returns.
     */
    private String ca_first_id;
    private String ca_second_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.writeinfo);
        // Must run after setContentView and before any view field is used, because it fills those
        // fields from the layout.
        ButterKnife.inject(this);
        user = SqlDbUser.getInstance(this).queryUser();
        presenter = new WriteInforPresenter(this, this);

        //初始化数据
        ca.setText(user.getCategory_name());
        ca_first_id = user.getCa_first_id();
        ca_second_id = user.getCa_second_id();
        ompanyName.setText(user.getCompany_name());
        String work_end = user.getWork_end();//结束时间
        String work_start = user.getWork_start();//开始时间
        // Only the first seven characters, the year and month, are shown, so a non-empty work
        // start needs at least seven characters.
        if (!TextUtils.isEmpty(user.getWork_start())) {
            worktime.setText(user.getWork_start().substring(0, 7));
        }

        // Stored cities are separated by "，" and shown separated by spaces: "A，B" builds "A B "
        // and the last character is cut to give "A B". An empty value builds a single space, which
        // is cut to an empty text.
        String citylist = user.getCity();
        String[] split = citylist.split("，");
        StringBuffer buffer = new StringBuffer("");
        for (String s : split) {
            buffer.append(s).append(" ");
        }
        city.setText(buffer.substring(0, buffer.length() - 1));
        introduce.setText(user.getIntroduce());

        item1.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);
        next.setOnClickListener(this);
        goxieyi.setOnClickListener(this);
        mytitlebar.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {
                WriteInforActivity.this.finish();
            }

            @Override
            public void onRightTextClick() {

            }
        });
        next.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goxieyi:
                Intent agreeIntent = new Intent(this, AgreeActivity.class);
                startActivity(agreeIntent);
                break;
            case R.id.item1: //选择专业类别
                Intent intent = new Intent(this, ChooseZhuanYeActivity.class);
                // Request code 500 pairs with result code 600 in onActivityResult, where the
                // picked category name and ids are read.
                startActivityForResult(intent, 500);
                break;
            case R.id.item3://工作时间
                Intent workTimeIntent = new Intent(this, WorkTimeActivity.class);
                // The current work start is passed on so the picker can start from it.
                workTimeIntent.putExtra("work_start", user.getWork_start());
                startActivityForResult(workTimeIntent, MySettingFragment.SET_WORK_YEAR);
                break;
            case R.id.item4://城市

                StringBuffer buffer = new StringBuffer("");
                // Pieces separated by "###" are rejoined with "，" for CityActivity, e.g.
                // "A###B" becomes "A，B". A value without "###" is passed on unchanged.
                String[] userCitys = user.getCity().split("###");
                for (String s : userCitys) {
                    buffer.append(s).append("，");
                }

                Intent cityIntent = new Intent(this, CityActivity.class);
                cityIntent.putExtra("city", buffer.substring(0,buffer.length()-1));
                startActivityForResult(cityIntent, MySettingFragment.SET_RESIDENCE);
                break;
            case R.id.next://开始审核
                //必填项
                if (TextUtils.isEmpty(ca.getText().toString())) {
                    ToastUtil.showCustomToast("请填写专业类别");
                    break;
                }
                if (TextUtils.isEmpty(ompanyName.getText().toString())) {
                    ToastUtil.showCustomToast("请填写就职单位");
                    break;
                }
                if (TextUtils.isEmpty(worktime.getText().toString())) {
                    ToastUtil.showCustomToast("请填写从业年限");
                    break;
                }
                if (TextUtils.isEmpty(city.getText().toString())) {
                    ToastUtil.showCustomToast("请填写常驻城市");
                    break;
                }
                if (TextUtils.isEmpty(introduce.getText().toString())) {
                    ToastUtil.showCustomToast("请填写个人简介");
                    break;
                }
                // The checks run in this order and stop at the first failure, so each tap shows
                // one toast and nothing is sent until all of them pass.
                if (!checkbox.isChecked()) {
                    ToastUtil.showCustomToast("请同意Lumora讲堂讲师协议");
                    break;
                }

                user.setCategory_name(ca.getText().toString());
                user.setCompany_name(ompanyName.getText().toString());
                // The stored category's ids unless another category was picked on this screen.
                user.setCa_first_id(ca_first_id);
                user.setCa_second_id(ca_second_id);
                String workStart = worktime.getText().toString();
                // Whole years from the work start shown as "yyyy-MM" to this month.
                user.setWork_year(TimeUtils.calculationWorkYear(workStart, simpleDateFormat.format(new Date())));// 从业年限

                // Reverses the display format from onCreate: "A B" is split on spaces and rejoined
                // as "A，B，", and the trailing "，" is cut off to give "A，B".
                String[] split = city.getText().toString().split(" ");
                StringBuffer cityBuffer = new StringBuffer("");
                for (int i=0;i<split.length;i++) {
                    cityBuffer.append(split[i]).append("，");
                }
                user.setCity(cityBuffer.substring(0,cityBuffer.length()-1));//城市

                user.setIntroduce(introduce.getText().toString());
                // No screen change happens here; the next screen opens only in onSuccessUpdateUser
                // once the presenter reports success.
                presenter.sendUpdateUserRequest(user);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch matches both the request code and the result code, so a picker closed
        // without its OK result leaves user and the views unchanged.
        if (requestCode == MySettingFragment.SET_WORK_YEAR && resultCode == MySettingFragment.SET_WORK_YEAR_OK) {//上班时间
            String work_start = data.getStringExtra("work_start");
            //保存样式 年月
            user.setWork_start(work_start);
            // The full work_start is kept in user, while only its first seven characters are
            // shown, and worktime's text is what next later uses for the year count.
            worktime.setText(user.getWork_start().substring(0, 7));
        } else if (requestCode == MySettingFragment.SET_RESIDENCE && resultCode == MySettingFragment.SET_RESIDENCE_OK) {//城市
            String updateCitys = data.getStringExtra("updateCitys");
            user.setCity(updateCitys);
            // Unlike the work start and the category, new cities are written to the local user
            // store right away, before submit.
            SqlDbUser.getInstance(this).insert(user);
            //展示
            String[] split = updateCitys.split("，");
            StringBuffer buffer = new StringBuffer("");
            for (String s : split) {
                buffer.append(s).append(" ");
            }
            city.setText(buffer.substring(0, buffer.length() - 1));
        } else if (requestCode == 500 && resultCode == 600) {//专业选择
            // These ids replace the stored ones, but they reach user only when next passes its
            // checks.
            ca_first_id = data.getStringExtra("ca_first_id");
            ca_second_id = data.getStringExtra("ca_second_id");
            ca.setText(data.getStringExtra("categoryName"));
        }
    }

    @Override
    public void onSuccessUpdateUser() {
        Log.i("onSuccess", "onSuccessUpdateUser");
        // An is_auth of "1" goes straight to PayMoneyActivity; any other value opens
        // SubmitCheckActivity with the updated user as the "user" extra.
        if (user.getIs_auth().equals("1")) {//已认证
            Intent intent = new Intent(this, PayMoneyActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, SubmitCheckActivity.class);
            intent.putExtra("user", user);
            startActivity(intent);
        }

    }

}
