/*
 * Fetches seat details for one course and the stored user, and builds a Seat.SeatInfo by hand from
 * the reply's data.list object. setCourse_id must run before the request is built.
 * selected_already and solded_list may be absent, but every other key read here is required.
 * solded_list, a bracketed list of quoted strings, is unpacked into BuyListBean entries.
 */
package com.application.classroom0523.android53classroom.presenter.api;

import android.text.TextUtils;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.Seat;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 显示座位信息
 */

public class ShowSeatInfoApi extends BaseHttpApi<Seat.SeatInfo> {

    private String course_id;

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public ShowSeatInfoApi(String url) {
        super(url);

    }

    @Override
    protected void replenishRequestParams(LinkedHashMap<String, Object> params) {
        params.put("course_id", course_id);
        params.put("user_id", SqlDbUser.getInstance(MyApplication.appContext).queryUser().getUser_id());

    }

    @Override
    protected Seat.SeatInfo parseStringJson(JSONObject jsonObject) throws Exception {
        Seat.SeatInfo seatInfo = null;
        JSONObject data = jsonObject.getJSONObject("data");
        JSONObject seatJson = data.getJSONObject("list");
        // Fields are copied one key at a time rather than through Gson. A missing required key
        // throws a JSONException, so no partly filled SeatInfo is returned.
        seatInfo = new Seat.SeatInfo();
        seatInfo.setNick_name(seatJson.getString("nick_name"));
        seatInfo.setY_seat(seatJson.getString("y_seat"));
        seatInfo.setX_seat(seatJson.getString("x_seat"));
        seatInfo.setAddress(seatJson.getString("address"));
        seatInfo.setCourse_start_time(seatJson.getString("course_start_time"));
        seatInfo.setMoney(seatJson.getString("money"));
        seatInfo.setCourse_name(seatJson.getString("course_name"));
        seatInfo.setUser_id(seatJson.getString("user_id"));
        seatInfo.setCourse_str(seatJson.getString("course_str"));
        seatInfo.setCourse_id(seatJson.getString("course_id"));

        // Only this key and solded_list may be missing without failing the parse.
        if (seatJson.has("selected_already"))
        seatInfo.setSelected_already(seatJson.getString("selected_already"));
        
        seatInfo.setCourse_date(seatJson.getString("course_date"));

        if (seatJson.has("solded_list")) {
            // strip the surrounding brackets, then the quotes of each entry
            String buy_list = seatJson.getString("solded_list");
            // For ["A","B"] this leaves "A","B", and the split gives "A" and "B" with their
            // quotes. Each loop step then strips one character from each end, storing A and B.
            // With [] the inner text is empty, and the check below keeps the list empty instead of
            // failing on substring.
            String buy_temp = buy_list.substring(1, buy_list.length() - 1);
            String[] buy = buy_temp.split(",");
            List<Seat.SeatInfo.BuyListBean> list = new ArrayList<>();
            if (!TextUtils.isEmpty(buy_temp))
                for (String str : buy) {
                    Seat.SeatInfo.BuyListBean buyListBean = new Seat.SeatInfo.BuyListBean();

                    buyListBean.setSeat(str.substring(1, str.length() - 1));
                    list.add(buyListBean);
                }

            seatInfo.setBuy_list(list);

        }
        return seatInfo;
    }
}
