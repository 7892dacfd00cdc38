/*
 * Shows a course's seat map. onCreate reads the course id from the intent and asks SeeSeatPresent
 * for seat info, but the layout is only inflated once showSeatInfoOnSuccess receives that info.
 * That callback fills the header text and marks the user's own seat from selected_already. It also
 * collects bought seats into soldSeats and installs a SeatChecker that the SeatTable queries per
 * seat. Server seat positions are 1-based "row|column" strings while the table's callbacks use
 * 0-based indices, so every crossing subtracts or adds one. The title bar listener is attached
 * last, after the views exist.
 */
package com.application.classroom0523.android53classroom.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.model.ClassRequestParams;
import com.application.classroom0523.android53classroom.model.Seat;
import com.application.classroom0523.android53classroom.model.SoldSeat;
import com.application.classroom0523.android53classroom.presenter.CurriculumFragmentPresenter;
import com.application.classroom0523.android53classroom.presenter.SeeSeatPresent;
import com.application.classroom0523.android53classroom.utils.Filestool;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.utils.TimerHelper;
import com.application.classroom0523.android53classroom.views.SeeSeatView;
import com.qfdqc.views.seattable.SeatTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeeSeatActivity extends BaseActivity implements SeeSeatView {

    private MyTitleBar title;

    private SeatTable seatView;

    public static int rowSize = 0;

    public static int columnSize = 0;
    private TextView tv_classname;
    private TextView tv_teacher;
    private TextView tv_time;
    private TextView tv_location;
    private TextView tv_sale;
    private TextView tv_selected;
    private TextView tv_sold;

    private String course_id;
    private SeeSeatPresent presenter;
    private Seat.SeatInfo seat;
    /**
     * Last seat reported by checked, stored 1-based (table index plus one); both stay null until a
     * seat is checked.
     */
    private Integer selectRow;
    private Integer selectColumn;
    /**
     * Bought seats as the 1-based row and column parsed from the buy list; isSold subtracts one
     * from each before comparing with table indices.
     */
    private List<SoldSeat> soldSeats = new ArrayList<>();
    private String user_id;
    private String course_name;
    private String course_time;
    private String money;
    private CurriculumFragmentPresenter classPresenter;
    private ClassRequestParams crp;
    private Map<Integer, Integer> map;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        map = new HashMap<>();
        course_id = getIntent().getStringExtra("course_id");
        presenter = new SeeSeatPresent(this, this);
        presenter.showSeatInfo(course_id);
    }

    /**
     * Expects setContentView to have run already. The three legend TextViews get their seat icons
     * as left compound drawables sized 20 dp square; setBounds is needed because
     * setCompoundDrawables draws with the drawable's own bounds.
     */
    private void initView(Seat.SeatInfo seat) {

        title = (MyTitleBar) findViewById(R.id.titleBar);
        seatView = (SeatTable) findViewById(R.id.seatView);
        seatView.setChoose(false);
        tv_classname = (TextView) findViewById(R.id.tv_classname);
        tv_classname.setText(seat.getCourse_name());
        tv_teacher = (TextView) findViewById(R.id.tv_teacher);
        tv_teacher.setText("讲师："+ seat.getNick_name());
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setText(TimerHelper.handleDateString(seat.getCourse_date()) + " " + TimerHelper.handleTimeString(seat.getCourse_start_time()));
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_location.setText("地点："+ seat.getAddress());
        tv_sale = (TextView) findViewById(R.id.tv_sale);
        Drawable drawable_sale = getResources().getDrawable(R.mipmap.seat_sale);
        drawable_sale.setBounds(0, 0, Filestool.Dip2Px(getApplicationContext(), 20),
                Filestool.Dip2Px(getApplicationContext(), 20));
        tv_sale.setCompoundDrawables(drawable_sale, null, null, null);

        tv_selected = (TextView) findViewById(R.id.tv_selected);
        Drawable drawable_selected = getResources().getDrawable(R.mipmap.seat_selected);
        drawable_selected.setBounds(0, 0, Filestool.Dip2Px(getApplicationContext(), 20),
                Filestool.Dip2Px(getApplicationContext(), 20));
        tv_selected.setCompoundDrawables(drawable_selected, null, null, null);

        tv_sold = (TextView) findViewById(R.id.tv_sold);
        Drawable drawable_sold = getResources().getDrawable(R.mipmap.seat_sold);
        drawable_sold.setBounds(0, 0, Filestool.Dip2Px(getApplicationContext(), 20),
                Filestool.Dip2Px(getApplicationContext(), 20));
        tv_sold.setCompoundDrawables(drawable_sold, null, null, null);
    }
    /**
     * Only the back action does anything: it closes the activity. Must run after initView, which
     * assigns title.
     */
    private void setListener(){
        title.setOnLeftAndRightClickListener(
                new MyTitleBar.OnLeftAndRightClickListener(){
                    @Override
                    public void onBackClick() {
                        finish();
                    }

                    @Override
                    public void onRightTextClick() {

                    }
                }
        );
    }
    @Override
    public void showSeatInfoOnSuccess(Seat.SeatInfo seatInfo) {
        // Inflating the layout here rather than in onCreate means the screen stays without content
        // until seat info arrives.
        setContentView(R.layout.activity_see_seat);
        seat = seatInfo;
        initView(seat);
        user_id = seat.getUser_id();
        course_name = seat.getCourse_name();
        course_time = TimerHelper.handleDateString(seat.getCourse_date()) + " " + TimerHelper.handleTimeString(seat.getCourse_start_time());
        money = seat.getMoney();
        seatView.setScreenName("讲台");
        // Both dimensions are parsed from strings, so a non-numeric x_seat or y_seat throws
        // NumberFormatException here.
        seatView.setData(Integer.valueOf(seat.getX_seat()),Integer.valueOf(seat.getY_seat()));
        // seat numbers from the server are 1-based, the table is 0-based
        seatView.addChooseSeat( Integer.parseInt( seat.getSelected_already().split("\\|")[0])-1, Integer.parseInt(seat.getSelected_already().split("\\|")[1])-1);
        // A null or empty buy list leaves soldSeats empty, so isSold reports nothing as sold;
        // entries with an empty seat string are skipped.
        if (seat.getBuy_list() != null && seat.getBuy_list().size() > 0){
            for (int i = 0; i<seat.getBuy_list().size(); i++){
                if (!"".equals(seat.getBuy_list().get(i).getSeat())){
                    Log.i(SeatActivity.class.getSimpleName(),seat.getBuy_list().get(i).getSeat());
                    // Same 1-based "row|column" form as above, e.g. "2|7" stores row 2, column 7.
                    String[] strings = seat.getBuy_list().get(i).getSeat().split("\\|");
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
                    // Every cell in the grid counts as a real seat.
                    return true;
            }

            @Override
            public boolean isSold(int row, int column) {
                // Linear scan over every bought seat on each query; table cell (1, 6) matches a
                // stored 2|7 after the minus-one shift.
                if(soldSeats.size() > 0){
                    for (SoldSeat soldSeat : soldSeats){
                        int soldRow = soldSeat.getRow() - 1;
                        int soldColumn = soldSeat.getColumn() - 1;
                        if (row  == soldRow && soldColumn == column){
                            return true;
                        }
                    }
                }

                return false;
            }

            @Override
            public void checked(int row, int column) {
                Log.i("xx","row="+row+"colum="+column);

                // Adds one back so selectRow and selectColumn use the server's 1-based numbering.
                selectRow = row+1;
                selectColumn = column+1;
            }
            @Override
            public void unCheck(int row, int column) {

            }

            @Override
            public String[] checkedSeatTxt(int row, int column) {
                return null;
            }

        });
        // Attached only now because title is assigned in initView above.
        setListener();
    }
}
