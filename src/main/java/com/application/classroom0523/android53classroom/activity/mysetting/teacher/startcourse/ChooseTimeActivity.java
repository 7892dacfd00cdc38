/*
 * Lets a teacher pick a free time slot for a place on a calendar day and returns that slot to the
 * calling screen. For each selected day or month change, the day is formatted as yyyy-MM-dd into
 * one shared GetPlacePaikeParams and sent through ChooseTimePresenter. The presenter answers
 * through onGetPlacePaikeCallBack, which refills the list and clears the selection. Tapping a row
 * makes one free slot the only selected one, and confirm returns that slot's time and text with
 * result code 2.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.adapter.ChooseTimeAdapter;
import com.application.classroom0523.android53classroom.model.GetPlacePaikeParams;
import com.application.classroom0523.android53classroom.model.PlacePaike;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.presenter.ChooseTimePresenter;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.ChooseTimeView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChooseTimeActivity extends BaseActivity implements View.OnClickListener, OnDateSelectedListener, OnMonthChangedListener,ChooseTimeView {
    @InjectView(R.id.calendarView)
    MaterialCalendarView calendarView;
    private static final String tag = ChooseTimeActivity.class.getSimpleName();
    @InjectView(R.id.timetv)
    TextView timetv;
    private static final  DateFormat FORMATTER = SimpleDateFormat.getDateInstance();
    @InjectView(R.id.previous)
    ImageView previous;
    @InjectView(R.id.next)
    ImageView next;
    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.comfirm)
    TextView comfirm;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.emptyView)
    TextView emptyView;

    private ChooseTimePresenter presenter;
    private List<PlacePaike> mlist;
    private ChooseTimeAdapter adapter;
    /**
     * ischoose and choosepostion together record the selected row. A new list resets them to false
     * and 0, so a row chosen in an earlier list is not returned.
     */
    private boolean ischoose = false;
    private int choosepostion=0;
    /**
     * Result code given to setResult on confirm; the caller has to check for 2, not RESULT_OK.
     */
    public static final int CHOOSETIMERESULTCODE = 2;
    private  String place_id;
    /**
     * Built once in initSendHttp with place, teacher and is_all; later requests change only its
     * paike_time.
     */
    private GetPlacePaikeParams getPlacePaikeParams;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.choosetime);
        ButterKnife.inject(this);
        place_id = getIntent().getStringExtra("place_id");
        Calendar ca = Calendar.getInstance();
        // Calendar.MONTH is 0-based, hence the +1; e.g. MONTH 0 shows as month 1.
        timetv.setText(ca.get(Calendar.YEAR) + "年" + (ca.get(Calendar.MONTH) + 1) + "月");
        calendarView.setTopbarVisible(false);
        calendarView.setOnDateChangedListener(this);
        calendarView.setOnMonthChangedListener(this);
        calendarView.setSelectionColor(android.R.color.transparent);
        //默认当前日期
        calendarView.setSelectedDate(ca.getTime());
        presenter = new ChooseTimePresenter(this, this);

        // The adapter is given this list once, and later updates clear and refill it, so the
        // adapter keeps seeing the current rows.
        mlist = new ArrayList<PlacePaike>();
        adapter = new ChooseTimeAdapter(this, mlist);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows with is_user 1 are refused with a toast. Tapping an unselected free row
                // selects it and deselects every other row, so at most one row is selected.
                // Tapping the already selected row does nothing.
                PlacePaike paike = mlist.get(position);
                //设置这个时间段被选中
                //1.先判断 这个时间段可不可以选
                if (paike.getIs_user() == 1) {
                    ToastUtil.showCustomToast("请选择其他时间段");
                } else {
                    //设置选中
                    if (!paike.isSelect()) {
                        paike.setSelect(true);
                        mlist.set(position, paike);
                        choosepostion = position;
                        ischoose = true;
                        //设置其他的 没有选中
                        for (int i = 0; i < mlist.size(); i++) {
                            PlacePaike p = mlist.get(i);
                            if (i != position) {
                                p.setSelect(false);
                                mlist.set(i, p);
                            }
                        }
                        adapter.notifyDataSetChanged();

                    }

                }


            }
        });
        initSendHttp(ca);

        next.setOnClickListener(this);
        previous.setOnClickListener(this);
        back.setOnClickListener(this);
        comfirm.setOnClickListener(this);

    }

    private void initSendHttp(Calendar ca) {
        getPlacePaikeParams = new GetPlacePaikeParams();
        getPlacePaikeParams.setPlace_id(place_id);
        getPlacePaikeParams.setIs_all("1");
        getPlacePaikeParams.setTeacher_id(SqlDbUser.getInstance(this).queryUser().getUser_id());

        // Zero-pads month and day into yyyy-MM-dd; e.g. month index 2 becomes -03 and day 5
        // becomes -05.
        StringBuffer time = new StringBuffer("" + ca.get(Calendar.YEAR));
        if ((ca.get(Calendar.MONTH) + 1) < 10) {
            time.append("-0" + (ca.get(Calendar.MONTH) + 1));
        } else {
            time.append("-").append(ca.get(Calendar.MONTH) + 1);
        }
        if (ca.get(Calendar.DAY_OF_MONTH) < 10) {
            time.append("-0" + ca.get(Calendar.DAY_OF_MONTH));
        } else {
            time.append("-").append(ca.get(Calendar.DAY_OF_MONTH));
        }
        getPlacePaikeParams.setPaike_time(time.toString());
        getPlacePaikeParams.setTeacher_id(SqlDbUser.getInstance(this).queryUser().getUser_id());
        presenter.sendGetPlacePaike(getPlacePaikeParams);
    }

    @Override
    public void onDateSelected(
            @NonNull MaterialCalendarView widget,
            @Nullable CalendarDay date, boolean selected
    ) {
        //显示时间
        timetv.setText(date.getYear() + "年" + (date.getMonth() + 1) + "月");
        Log.i(tag, "onDateChanged" + date.getYear() + "年" + (date.getMonth() + 1) + "月" + date.getDay() + "日");
        zhuZhuangChangePaikeTimeAndSendHttp(date);

    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        Log.i(tag, date.getYear() + "年" + (date.getMonth() + 1) + "月");
        // Moves the selection to the day the widget reports for the new month and fetches that
        // day's slots; unlike onDateSelected, this label also shows the day.
        calendarView.setSelectedDate(date.getCalendar().getTime());
        timetv.setText(date.getYear() + "年" + (date.getMonth() + 1) + "月" + date.getDay() + "日");
        zhuZhuangChangePaikeTimeAndSendHttp(date);
    }

    /**
     * Uses the same zero-padded yyyy-MM-dd formatting as initSendHttp, with getMonth also 0-based,
     * and writes it into the shared params before sending.
     */
    private void zhuZhuangChangePaikeTimeAndSendHttp(CalendarDay date) {
        StringBuffer paike_time = new StringBuffer(date.getYear() + "");
        if ((date.getMonth() + 1) < 10) {
            paike_time.append("-0" + (date.getMonth() + 1));
        } else {
            paike_time.append("-").append(date.getMonth() + 1);
        }
        if (date.getDay() < 10) {
            paike_time.append("-0" + date.getDay());
        } else {
            paike_time.append("-").append(date.getDay());
        }
        getPlacePaikeParams.setPaike_time(paike_time.toString());
        presenter.sendGetPlacePaike(getPlacePaikeParams);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                // The calendar's own top bar is hidden, so these arrows change the month it shows.
                calendarView.goToNext();
                break;
            case R.id.previous:
                calendarView.goToPrevious();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.comfirm:
                // Confirm first needs at least one row with is_user 0. An empty list therefore
                // also counts as having no free slot and shows a toast.
                boolean hasFreeSlot = false;
                for (int i = 0; i < mlist.size(); i++) {
                    PlacePaike p = mlist.get(i);
                    if (p.getIs_user() == 0) {
                        hasFreeSlot = true;
                        break;
                    }
                }
                if (!hasFreeSlot) {
                    ToastUtil.showCustomToast("当前日期没有时间段可选 请换个日期试试");
                } else {
                    // Only a row chosen since the last list load is returned: its paike_time under
                    // course_data and its paike_str under course_str, after which the screen
                    // closes.
                    if (ischoose) {
                        PlacePaike placePaike = mlist.get(choosepostion);
                        Intent data = new Intent();
                        data.putExtra("course_data", placePaike.getPaike_time());
                        data.putExtra("course_str", placePaike.getPaike_str());
                        setResult(CHOOSETIMERESULTCODE, data);
                        finish();
                    } else {
                        ToastUtil.showCustomToast("请选择时间段");
                    }
                }
                break;
        }

    }

    @Override
    public void onGetPlacePaikeCallBack(List<PlacePaike> data) {
        // An empty result hides confirm and shows the empty-state text; any rows show confirm and
        // hide that text.
        if (data.size() == 0) {
            comfirm.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            comfirm.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // The rows are copied into the existing list instead of replacing the reference, because
        // the adapter holds mlist.
        mlist.clear();
        mlist.addAll(data);
        //新的列表中还没有选中的时间段
        ischoose = false;
        choosepostion = 0;
        adapter.notifyDataSetChanged();
    }
}
