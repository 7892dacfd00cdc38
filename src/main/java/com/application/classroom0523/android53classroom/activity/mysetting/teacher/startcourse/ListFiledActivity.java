/*
 * Lets the user pick one place from a list loaded for the stored province, city and area, and
 * hands the choice back to the calling activity. onCreate binds the views and creates the
 * presenter. initView then wires the confirm and back buttons, and initData builds the request,
 * the adapter and its tap handler before it sends the request. The presenter's answer arrives in
 * onSuccessGetPlaceResponse, which marks the first place selected and fills list. The tap handler
 * and the confirm button both read list and choosePostion.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.adapter.ListFiledAdapter;
import com.application.classroom0523.android53classroom.model.GetPlaceParams;
import com.application.classroom0523.android53classroom.model.Place;
import com.application.classroom0523.android53classroom.presenter.ListFiledPresenter;
import com.application.classroom0523.android53classroom.utils.ConfigManger;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.views.ListFiledView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地点界面
 */

public class ListFiledActivity extends BaseActivity implements ListFiledView {
    @InjectView(R.id.choose_recycleview)
    RecyclerView recycler_view;
    @InjectView(R.id.mytitlebar)
    MyTitleBar mytitlebar;

    private ListFiledPresenter presenter;
    private GetPlaceParams getPlaceParams;
    private List<Place> list;
    private ListFiledAdapter adapter;
    @InjectView(R.id.emptyView)
    ImageView emptyView;
    @InjectView(R.id.queding)
    TextView queding;
    /**
     * Index into list of the selected place; the tap handler keeps it in step with the isSelect
     * flags, and its starting value of 0 matches the first place being preselected.
     */
    private int choosePostion=0;
    /**
     * Result code the caller must check for; its value 1 differs from RESULT_OK, which is -1.
     */
    public final static int CHOOSEPLACERESPONSECODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.llistfiled);
        ButterKnife.inject(this);
        presenter = new ListFiledPresenter(this, this);

        initView();
        initData();
    }

    private void initView() {
        ButterKnife.inject(this);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // With no places loaded the result carries no data, so the caller gets code 1 and
                // no "place" extra.
                if(list.size()!=0) {
                    Bundle bundle = new Bundle();
                    // The place is stored under the key "place".
                    bundle.putSerializable("place", list.get(choosePostion));
                    intent.putExtras(bundle);
                    setResult(ListFiledActivity.CHOOSEPLACERESPONSECODE,intent);
                }else{
                    setResult(ListFiledActivity.CHOOSEPLACERESPONSECODE);
                }
                finish();
            }
        });


        //标题栏返回事件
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

    private void initData() {

        list = new ArrayList<>();
        getPlaceParams = new GetPlaceParams();
        // Province and city fall back to fixed defaults when nothing is stored under these keys.
        getPlaceParams.setProvince(ConfigManger.getInstance(this).getString("selecctprovince", "浙江"));
        getPlaceParams.setCity(ConfigManger.getInstance(this).getString("selectcity", "杭州"));
        getPlaceParams.setArea(ConfigManger.getInstance(this).getString("selectarea", ""));
        getPlaceParams.setIs_all("1");

        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListFiledAdapter(this, list);
        //点击事件
        adapter.setCallBack(new ListFiledAdapter.RecycleViewCallBack() {
            @Override
            public void onItemClick(int postion) {
                Place place = list.get(postion);
                // Tapping the place that is already selected does nothing. Otherwise the tapped
                // place is marked, every other place is cleared and the whole list is redrawn; for
                // example, tapping 2 while 0 is selected leaves only 2 marked and sets
                // choosePostion to 2.
                if (!place.isSelect()) {
                    place.setSelect(true);
                    choosePostion=postion;
                    list.set(postion, place);
                    for (int i = 0; i < list.size(); i++) {
                        Place otherPlace = list.get(i);
                        if (i != postion) {
                            otherPlace.setSelect(false);
                            list.set(i, otherPlace);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        });
        recycler_view.setAdapter(adapter);
        // The request is sent only after the adapter is attached, because the response handler
        // notifies that adapter.
        presenter.sendGetPlaceReuqest(getPlaceParams);
    }


    @Override
    public void onSuccessGetPlaceResponse(List<Place> places) {
        if (places.size() != 0) {
            for (int i = 0; i < places.size(); i++) {
                Place place = places.get(i);
                // The loop stops at index 0, so only the first place is preselected, matching
                // choosePostion's starting value of 0.
                if (i == 0) {
                    place.setSelect(true);
                    places.set(i, place);
                    break;
                }
            }
            list.addAll(places);
            adapter.notifyDataSetChanged();

        } else {
            // On an empty result list stays empty and the confirm button is hidden, so no choice
            // can be confirmed.
            emptyView.setVisibility(View.VISIBLE);
            queding.setVisibility(View.GONE);
        }
    }


}
