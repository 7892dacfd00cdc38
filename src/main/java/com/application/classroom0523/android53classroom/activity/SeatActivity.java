/*
 * Shows a course's seat map, lets the user pick a seat and places an order for it. onCreate only
 * asks the presenter for the seat info; the layout, views, listeners and seat checker are all set
 * up in onSuccessGetCourseSeatInfo once that data arrives. Sold seats come from the server as
 * 1-based "row|column" strings and are compared against the table's 0-based positions. The chosen
 * seat is kept 1-based in selectRow/selectColumn and sent as xy_num; a successful order opens
 * PayActivity with the course details captured earlier.
 */
package com.application.classroom0523.android53classroom.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.model.ClassRequestParams;
import com.application.classroom0523.android53classroom.model.Seat;
import com.application.classroom0523.android53classroom.model.SoldSeat;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.presenter.CurriculumFragmentPresenter;
import com.application.classroom0523.android53classroom.presenter.SeatPresenter;
import com.application.classroom0523.android53classroom.utils.Filestool;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.utils.TimerHelper;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.SeatView;
import com.application.classroom0523.android53classroom.views.seat.SeatTableView;
import com.qfdqc.views.seattable.SeatTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeatActivity extends BaseActivity implements SeatView {
    public static int rowSize = 0;
    public static int columnSize = 0;
    private int defWidth;
    private int screenWidth;
    private TextView tv_classname;
    private TextView tv_sale;
    private TextView tv_selected;
    private TextView tv_sold;
    private TextView tv_teacher;
    private TextView tv_time;
    private Button button_pay;
    private TextView tv_location;
    private Map<Integer, Integer> map;
    private ClassRequestParams crp;
    private SeatPresenter presenter;
    private CurriculumFragmentPresenter classPresenter;
    /**
     * 下单所需参数
     */
    private String course_name;
    private String money;
    private String user_id;
    private String course_id;
    private String course_time;
    /**
     * Hold the last checked seat as 1-based row and column; null means no seat is chosen, which
     * the pay button checks through selectColumn.
     */
    private Integer selectRow;
    private Integer selectColumn;
    private MyTitleBar title;
    private SeatTable seatView;
    private LinearLayout rowView;
    private LinearLayout columView;
    private Seat.SeatInfo seat;
    private SeatTableView seatTableView;
    /**
     * Filled once from the seat info's buy list and read by isSold while the table draws.
     */
    private List<SoldSeat> soldSeats = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // No layout is set here; the content view is set only after the seat info request
        // succeeds.
        super.onCreate(savedInstanceState);
        map = new HashMap<>();
        course_id = getIntent().getStringExtra("course_id");
        crp = new ClassRequestParams();
        crp.course_id = course_id;
        presenter = new SeatPresenter(this, this);
        presenter.sendGetCourseSeatInfo(crp);
    }

    /**
     * Must run after setContentView(R.layout.activity_seat), since every findViewById here targets
     * that layout.
     */
    private void initView(Seat.SeatInfo seatInfo) {
        title = (MyTitleBar) findViewById(R.id.titleBar);
        seatView = (SeatTable) findViewById(R.id.seatView);



        tv_classname = (TextView) findViewById(R.id.tv_classname);
        tv_classname.setText(seatInfo.getCourse_name());
        tv_teacher = (TextView) findViewById(R.id.tv_teacher);
        tv_teacher.setText("讲师：" + seatInfo.getNick_name());
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setText(TimerHelper.handleDateString(seatInfo.getCourse_date()) + " " + TimerHelper.handleTimeString(seatInfo.getCourse_start_time()));
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_location.setText("地点：" + seatInfo.getAddress());

        button_pay = (Button) findViewById(R.id.button_pay);

        tv_sale = (TextView) findViewById(R.id.tv_sale);
        Drawable drawable_sale = getResources().getDrawable(R.mipmap.seat_sale);
        // Each legend icon is sized to 20dp square so the three legend entries match.
        drawable_sale.setBounds(0, 0, Filestool.Dip2Px(getApplicationContext(), 20), Filestool.Dip2Px(getApplicationContext(), 20));
        tv_sale.setCompoundDrawables(drawable_sale, null, null, null);
        tv_selected = (TextView) findViewById(R.id.tv_selected);
        Drawable drawable_selected = getResources().getDrawable(R.mipmap.seat_selected);
        drawable_selected.setBounds(0, 0, Filestool.Dip2Px(getApplicationContext(), 20), Filestool.Dip2Px(getApplicationContext(), 20));
        tv_selected.setCompoundDrawables(drawable_selected, null, null, null);
        tv_sold = (TextView) findViewById(R.id.tv_sold);
        Drawable drawable_sold = getResources().getDrawable(R.mipmap.seat_sold);
        drawable_sold.setBounds(0, 0, Filestool.Dip2Px(getApplicationContext(), 20), Filestool.Dip2Px(getApplicationContext(), 20));
        tv_sold.setCompoundDrawables(drawable_sold, null, null, null);
    }

    private void setListener() {
        title.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightTextClick() {

            }
        });

        button_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.button_pay:
                        //判断是否有选择座位
                        if (selectColumn == null) {
                            ToastUtil.showToast(getApplicationContext(), "请选择座位", Toast.LENGTH_SHORT);
                            break;
                        } else {
                            ClassRequestParams orderParams = new ClassRequestParams();
                            // The ordering user is read from the local user database, not from the
                            // user_id in the seat info.
                            orderParams.user_id = SqlDbUser.getInstance(SeatActivity.this).queryUser().getUser_id();
                            orderParams.course_id = course_id;
                            // Builds "row|column" from the 1-based selection, e.g. row 3 and
                            // column 5 give "3|5", the same format the buy list uses.
                            orderParams.xy_num = String.valueOf(selectRow) + '|' + String.valueOf(selectColumn);
                            presenter.sendAddCourseOrder(orderParams);
                        }
                        break;
                }
            }

        });
    }


    @Override
    public void onSuccessGetCourseSeatInfo(Seat.SeatInfo data) {
        // The layout is set only now, so the views initView looks up exist only after this call.
        setContentView(R.layout.activity_seat);
        seat = data;
        initView(seat);
        user_id = seat.getUser_id();
        course_name = seat.getCourse_name();
        course_time = TimerHelper.handleDateString(seat.getCourse_date())+ " " + TimerHelper.handleTimeString(seat.getCourse_start_time());
        money = seat.getMoney();


        seatView.setScreenName("讲台");
        // The seat grid's dimensions arrive as strings and are parsed with Integer.valueOf before
        // being passed to the table.
        seatView.setData(Integer.valueOf(seat.getX_seat()), Integer.valueOf(seat.getY_seat()));

        //这里获取已售座位的信息，并且把其放在 soldSeats里面
        if (seat.getBuy_list() != null && seat.getBuy_list().size() > 0) {
            for (int i = 0; i < seat.getBuy_list().size(); i++) {
                // Buy-list entries with an empty seat string are skipped, since they cannot be
                // split into two numbers.
                if (!"".equals(seat.getBuy_list().get(i).getSeat())) {
                    Log.i(SeatActivity.class.getSimpleName(), seat.getBuy_list().get(i).getSeat());
                    // The pipe is escaped because split takes a regex; "3|5" yields ["3","5"].
                    String[] strings = seat.getBuy_list().get(i).getSeat().split("\\|");//获取到 x|y，即座位行列
                    int row = Integer.parseInt(strings[0]);
                    int column = Integer.parseInt(strings[1]);
                    SoldSeat soldSeat = new SoldSeat();
                    soldSeat.setRow(row);
                    soldSeat.setColumn(column);
                    soldSeats.add(soldSeat);
                }
            }
        }

        seatView.setSeatChecker(new SeatTable.SeatChecker() {
            @Override
            public boolean isValidSeat(int row, int column) {
                // Every grid position is treated as a real seat.
                return true;
            }

            @Override
            public boolean isSold(int row, int column) {
                if (soldSeats.size() > 0) {
                    for (SoldSeat soldSeat : soldSeats) {
                        int row_sold = soldSeat.getRow();
                        // Stored seats are 1-based, so "3|5" matches the table's row 2, column 4.
                        row_sold--;
                        int column_sold = soldSeat.getColumn();
                        column_sold--;//位置+1传给了服务端，但算法中要 -1 才合适。
                        if (row == row_sold && column_sold == column) {
                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public void checked(int row, int column) {
                Log.i("xx", "row=" + row + "colum=" + column);
                // Converts the table's 0-based position to the 1-based form sent to the server;
                // checking another seat overwrites the previous one.
                selectRow = row + 1;
                selectColumn = column + 1;
            }

            @Override
            public void unCheck(int row, int column) {
                // Clears the selection only when the unchecked seat is the stored one, so
                // unchecking an older seat keeps the latest choice.
                if (selectColumn != null && selectRow == row + 1 && selectColumn == column + 1) {
                    selectRow = null;
                    selectColumn = null;
                }
            }

            @Override
            public String[] checkedSeatTxt(int row, int column) {
                // Returning null supplies no label text for a checked seat.
                return null;
            }
        });

        // Listeners are attached here because title and button_pay are found in initView, which
        // runs only after the layout is set above.
        setListener();
    }

    @Override
    public void onSuccessAddCourseOrder(String order_id) {
        // Forwards the new order id together with the name, time, price and course id captured
        // from the seat info; "iscourse" is set to true for this course order.
        Intent intent = new Intent(getApplicationContext(), PayActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("course_name", course_name);
        intent.putExtra("course_time", course_time);
        intent.putExtra("money", money);
        intent.putExtra("courseid", course_id);

        intent.putExtra("iscourse", true);
        startActivity(intent);
    }

}
