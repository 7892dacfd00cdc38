/*
 * Lets the user pick a start month for work time and saves it through WorkTimePresenter. onCreate
 * reads the intent extra "work_start", trims it to yyyy-MM and shows it in begin. The rel1 and
 * rel2 rows each open a year-month TimePickerView that writes into begin or end. The title bar's
 * right text rejects an empty begin or a month after the current one, and otherwise sends the
 * request. saveSuccess returns begin to the caller and finishes, and all dates move as yyyy-MM
 * strings formatted and parsed with the same pattern.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.worktime;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.fragment.MySettingFragment;
import com.application.classroom0523.android53classroom.presenter.WorkTimePresenter;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.Picker.TimePickerView;
import com.application.classroom0523.android53classroom.views.WorkTimeView;
import com.application.classroom0523.android53classroom.views.popwindow.ChooseTimePopwindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WorkTimeActivity extends BaseActivity implements View.OnClickListener, ChooseTimePopwindow.PickDateChange,WorkTimeView{


    @InjectView(R.id.tv_start_time)
    TextView begin;
    @InjectView(R.id.tv_end_time)
    TextView end;
    @InjectView(R.id.rel2)
    RelativeLayout rel2;
    @InjectView(R.id.rel1)
    RelativeLayout rel1;
    @InjectView(R.id.titleBar)
    MyTitleBar titleBar;


    private int year = 0;
    private int month = 0;
    private String work_start;
    private String work_end;


    ChooseTimePopwindow popwindow;


    public final static int REQUESTCODE = 100;
    /**
     * Each tap on a row replaces this with a new picker, so it refers to the last one opened.
     */
    TimePickerView pvTime;


    /**
     * Uses the same yyyy-MM pattern that the pickers and the save check parse, so a chosen date
     * round-trips through the TextViews.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    private WorkTimePresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.worktime);
        // Must run after setContentView, because the injector looks the views up in the inflated
        // layout, and begin and titleBar are used just below.
        ButterKnife.inject(this);

        work_start = getIntent().getStringExtra("work_start");


        if (!TextUtils.isEmpty(work_start)) {
            // Drops the last three characters, so a yyyy-MM-dd value loses its "-dd" and becomes
            // yyyy-MM, the form that showBeginTime and the save check parse. An empty or missing
            // extra is left as it is and shows as empty text.
            work_start = work_start.substring(0, work_start.length() - 3);

        }
        begin.setText(work_start);


        presenter = new WorkTimePresenter(this, this);


        titleBar.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {

                WorkTimeActivity.this.finish();

            }

            @Override
            public void onRightTextClick() {

                //请求网络
                if (TextUtils.isEmpty(begin.getText())) {

                    ToastUtil.showCustomToast("请选择开始时间");


                } else {

                    //判断开始时间不能超过当前时间
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                    try {
                        long beginTime = format.parse(begin.getText().toString()).getTime();
                        // Formatting now and parsing it back truncates to the first of the current
                        // month. A begin in the current month equals currentTime and passes, while
                        // any later month is greater and is refused.
                        long currentTime = format.parse(format.format(new Date())).getTime();
                        if (beginTime > currentTime) {

                            ToastUtil.showCustomToast("你选择的时间不能超过当前时间");
                            return;

                        }


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    // The end date sent is the fixed string "9999-01-01", not the value shown in
                    // end.
                    presenter.updateTimeRequest(begin.getText().toString(), "9999-01-01");


                }


            }
        });


        rel1.setOnClickListener(this);
        rel2.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {


        switch (view.getId()) {


            case R.id.rel1:

                showBeginTime();


                break;


            case R.id.rel2:
                showEndTime();


                break;


        }


    }

    private void showEndTime() {

        try {


            pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);

            Calendar calendar = Calendar.getInstance();


            // Allows years from twenty before the current year up to the current year.
            pvTime.setRange(calendar.get(Calendar.YEAR) - 20, calendar.get(Calendar.YEAR));//范围

            // The "至今" label written by setNow is not a yyyy-MM date and parsing it would throw,
            // so the picker opens at today instead.
            if ("至今".equals(end.getText().toString())) {

                pvTime.setTime(new Date());

            } else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
                if (!TextUtils.isEmpty(end.getText().toString())) {

                    pvTime.setTime(simpleDateFormat.parse(end.getText().toString()));
                } else {
                    // Calendar.MONTH is zero-based, hence the +1, and a single-digit month such as
                    // "-3" still parses against MM.
                    pvTime.setTime(simpleDateFormat.parse(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1)));

                }
            }

            pvTime.setCyclic(false);
            pvTime.setCancelable(true);


            pvTime.setVisible(true);

            pvTime.show();

            pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {


                @Override
                public void onTimeSelect(Date date) {
                    end.setText(getTime(date));


                }

                @Override
                public void setNow() {

                    // This is the only path that stores a non-date label in end, which is why
                    // showEndTime checks for it before parsing.
                    end.setText("至今");


                }
            });
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void showBeginTime() {

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
            pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
            Calendar calendar = Calendar.getInstance();

            pvTime.setRange(calendar.get(Calendar.YEAR) - 20, calendar.get(Calendar.YEAR));//范围

            if (!TextUtils.isEmpty(begin.getText().toString())) {

                pvTime.setTime(simpleDateFormat.parse(begin.getText().toString()));

            } else {
                pvTime.setTime(simpleDateFormat.parse(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1)));


            }


            pvTime.setCyclic(false);
            pvTime.setCancelable(true);


            // showEndTime passes true here, while this picker passes false and its setNow callback
            // leaves begin unchanged.
            pvTime.setVisible(false);

            pvTime.show();

            pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {


                @Override
                public void onTimeSelect(Date date) {
                    begin.setText(getTime(date));

                }

                @Override
                public void setNow() {


                }
            });

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    /**
     * Stores the year and month reported through ChooseTimePopwindow.PickDateChange in the fields
     * of the same names.
     */
    @Override
    public void CallBackChange(int year, int month) {

        this.year = year;
        this.month = month;

    }


    /**
     * Called through WorkTimeView. It hands begin's yyyy-MM text back under the same "work_start"
     * key that onCreate reads, with result code MySettingFragment.SET_WORK_YEAR_OK, and then
     * closes.
     */
    @Override
    public void saveSuccess() {

        Intent intent = new Intent();
        intent.putExtra("work_start", begin.getText().toString());
        setResult(MySettingFragment.SET_WORK_YEAR_OK, intent);
        finish();


    }
}
