/*
 * Fetches seat information for one course and builds a Seat.SeatInfo by hand from the data.list
 * object. The course id comes from a ClassRequestParams given either to the two-argument
 * constructor or later through setCrp, and with the one-argument constructor setCrp must run
 * first. Every member except select_seat and buy_list is required, since getString throws when one
 * is missing, and the buy_list text is split into BuyListBean seats.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import android.text.TextUtils;

import com.application.classroom0523.android53classroom.model.ClassRequestParams;
import com.application.classroom0523.android53classroom.model.Seat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class GetSeatApi extends BaseHttpApi<Seat.SeatInfo> {
    private ClassRequestParams crp;

    public void setCrp(ClassRequestParams crp) {
        this.crp = crp;
    }

    public GetSeatApi(String url, ClassRequestParams params) {
        super(url);
        this.crp = params;
    }

    public GetSeatApi(String url) {
        super(url);
    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("course_id", crp.course_id);
    }

    @Override
    protected Seat.SeatInfo parseStringJson(JSONObject jsonObject) throws Exception {
        JSONObject data = jsonObject.getJSONObject("data");
        JSONObject list = data.getJSONObject("list");
        Seat.SeatInfo seatInfo = new Seat.SeatInfo();
        seatInfo.setCourse_str(list.getString("course_str"));
        seatInfo.setNick_name(list.getString("nick_name"));
        seatInfo.setAddress(list.getString("address"));
        seatInfo.setCourse_date(list.getString("course_date"));
        seatInfo.setUser_id(list.getString("user_id"));
        seatInfo.setCourse_id(list.getString("course_id"));
        seatInfo.setMoney(list.getString("money"));
        seatInfo.setCourse_name(list.getString("course_name"));
        seatInfo.setX_seat(list.getString("x_seat"));
        seatInfo.setY_seat(list.getString("y_seat"));
        // select_seat is optional; when it is absent the setter is not called and SeatInfo keeps
        // its own default.
        if (list.has("select_seat")) {
            seatInfo.setSelect_seat(list.getString("select_seat"));
        }
        seatInfo.setCourse_start_time(list.getString("course_start_time"));
        if (list.has("buy_list")) {
            // buy_list arrives as a bracketed, comma-separated list of quoted seats
            String buy_list = list.getString("buy_list");
            // Dropping the first and last characters removes the brackets, so buy_list must be at
            // least two characters long. For example, ["A1","B2"] becomes "A1","B2" and splits
            // into two pieces.
            String substring = buy_list.substring(1, buy_list.length() - 1);
            String[] split = substring.split(",");
            List<Seat.SeatInfo.BuyListBean> buyListBeen = new ArrayList<Seat.SeatInfo.BuyListBean>();
            // For [] the substring is empty, and split would still return one empty piece whose
            // substring(1, -1) would throw. The loop is therefore skipped and an empty buy list is
            // set.
            if (!TextUtils.isEmpty(substring)) {
                for (String s : split) {
                    Seat.SeatInfo.BuyListBean buyListBean = new Seat.SeatInfo.BuyListBean();
                    // Each piece loses its surrounding quotes, turning "A1" into A1.
                    String substring1 = s.substring(1, s.length() - 1);
                    buyListBean.setSeat(substring1);
                    buyListBeen.add(buyListBean);
                }
            }
            seatInfo.setBuy_list(buyListBeen);
        }
        return seatInfo;
    }
}
