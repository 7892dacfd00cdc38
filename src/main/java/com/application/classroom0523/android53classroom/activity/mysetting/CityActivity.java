/*
 * Lets the user pick at most three resident cities. The chosen names arrive as one string, split
 * on the full-width comma into choosecity and shown in a three-column grid, while CityPresenter
 * loads every city into allcity for the list below. Taps in the list and delete taps in the grid
 * keep choosecity, the select flags in allcity and the len counter in step. Saving sends the names
 * joined by ### to the presenter; on success the names joined by full-width commas go back to the
 * caller before the screen closes.
 */
package com.application.classroom0523.android53classroom.activity.mysetting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.adapter.AllCityAdapter;
import com.application.classroom0523.android53classroom.adapter.ChooseCityAdapter;
import com.application.classroom0523.android53classroom.fragment.MySettingFragment;
import com.application.classroom0523.android53classroom.model.City;
import com.application.classroom0523.android53classroom.presenter.CityPresenter;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.CityView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市界面
 */

public class CityActivity extends BaseActivity implements CityView, Handler.Callback {
    private MyTitleBar title;


    private RecyclerView chooserecycleview;
    private ChooseCityAdapter chooseCityAdapter;
    /**
     * Names shown in the grid; this list object is handed to ChooseCityAdapter when the adapter is
     * built, and the handlers below edit it in place and then notify the adapter.
     */
    private List<String> choosecity = new ArrayList<>();//选择的常驻城市


    private AllCityAdapter allCityAdapter;
    private ListView mCityListView;

    private List<City> allcity = new ArrayList<>();//所有城市

    /**
     * Raw incoming extra; getCityListSuccess marks cities as chosen only when it is non-empty.
     */
    String userCitys;//一进界面显示的数据
    /**
     * Built on save with a full-width comma after every name; updateUserCitySuccess reads it, so
     * that callback relies on save having run first.
     */
    private StringBuffer realcity;
    private StringBuffer bufferAfter;//选择后的数据


    private Handler handler;
    private CityPresenter presenter;

    /**
     * Count of chosen cities, changed alongside choosecity; the list tap handler refuses a new
     * pick once it reaches 3.
     */
    int len = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        userCitys = getIntent().getStringExtra("city");
        if (!TextUtils.isEmpty(userCitys)) {
            // The separator is the full-width comma, so an extra of A，B gives two entries, while
            // text joined with an ASCII comma stays a single entry.
            String[] cities = userCitys.split("，");
            for (String u : cities) {
                choosecity.add(u);
            }
        }
        len = choosecity.size();

        initView();
        //初始化已经选择常驻城市
        chooseCityAdapter = new ChooseCityAdapter(this, choosecity);
        // setListener needs title and mCityListView from initView and the grid adapter created
        // just above, so these three steps must stay in this order.
        setListener();

        chooserecycleview.setLayoutManager(new GridLayoutManager(this, 3));
        chooserecycleview.setAdapter(chooseCityAdapter);

        //初始化所有城市适配器
        allCityAdapter = new AllCityAdapter(this, allcity);
        mCityListView.setAdapter(allCityAdapter);

        handler = new Handler(this);
        presenter = new CityPresenter(this, this);
        // The reply comes back through getCityListSuccess, which fills allcity.
        presenter.sendCityListRequest();

    }

    private void initView() {
        title = (MyTitleBar) findViewById(R.id.titleBar);
        chooserecycleview = (RecyclerView) findViewById(R.id.choose_recycleview);
        mCityListView = (ListView) findViewById(R.id.city_listview);

    }

    @Override
    public void getUserCitySuccess(List<String> choosecity) {
        //获取用户常驻城市成功
        this.choosecity = choosecity;
        chooseCityAdapter.notifyDataSetChanged();


    }

    @Override
    public void updateUserCitySuccess() {
        //更新用户城市成功
        Intent intent = new Intent();
        // Drops the last full-width comma, so chosen A and B are returned as A，B.
        intent.putExtra("updateCitys", realcity.substring(0, realcity.length() - 1));
        setResult(MySettingFragment.SET_RESIDENCE_OK, intent);
        finish();
    }

    @Override
    public void getCityListSuccess(List<City> citys) {
        //获取城市成功
        for (int i = 0; i < citys.size(); i++) {
            City city = citys.get(i);
            String name = city.getName();
            // A city counts as chosen when its name is one of the incoming names, an exact match.
            if (!TextUtils.isEmpty(userCitys) && choosecity.contains(name)) {
                city.setSelect(true);
                citys.set(i, city);
            }
        }
        // Cities are appended to allcity, the list the adapter was built with, and then the list
        // is redrawn.
        allcity.addAll(citys);
        allCityAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only a message with what 100 is used: its obj is taken as a List<City> and appended.
        // Every message is reported as handled.
        if (msg.what == 100) {
            List<City> citys = (List<City>) msg.obj;
            allcity.addAll(citys);
            allCityAdapter.notifyDataSetChanged();

        }
        return true;
    }

    //初始化监听器
    private void setListener() {
        //他返回键和保存键
        title.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightTextClick() {
                // Saving is refused while nothing is chosen.
                if (choosecity.size() == 0) {
                    //请选择常驻城市
                    ToastUtil.showCustomToast("请选择常驻城市");
                } else {
                    //更新常驻城市
                    bufferAfter = new StringBuffer("");
                    realcity = new StringBuffer("");
                    for (String s : choosecity) {
                        bufferAfter.append(s).append("###");
                        realcity.append(s).append("，");
                    }
                    // Trims the final ###. For A and B the buffer holds A###B###, so the request
                    // gets A###B, while realcity holds A，B，.
                    presenter.updateUserCity(bufferAfter.substring(0, bufferAfter.length() - 3));
                }
            }
        });
        //上方recycelview常驻城市下方的删除按钮点击监听
        chooseCityAdapter.setOnItemClickLitener(new ChooseCityAdapter.OnItemClickLitener() {
            @Override
            public void onItemDeleteClick(View view, int position) {
                //点击从下方删除某个城市，上方城市的checkbox需要影响
                //点击了删除城市，其余选中的城市应该向前补齐
                len--;
                // Items after the removed one move up one index, so they are rebound from position
                // onward; the last item has nothing after it.
                if (position != (choosecity.size() - 1))
                    //如果事最后一个item，则前方不需要notify
                    chooseCityAdapter.notifyItemRangeChanged(position, choosecity.size());

                //找到所有城市总数据中对应的数据，修改他的状体，该城市不应该在被选择了
                for (int i = 0; i < allcity.size(); i++) {
                    // The name must be read before choosecity.remove below; the first city in
                    // allcity with that exact name is unchecked.
                    if (allcity.get(i).getName().equals(choosecity.get(position))) {
                        City city = allcity.get(i);
                        city.setSelect(false);
                        allcity.set(i, city);
                        break;
                    }
                }
                //通知adapter更新数据
                allCityAdapter.notifyDataSetChanged();
                //修改自己item的数据
                choosecity.remove(position);
                //通知recyclerview更新
                chooseCityAdapter.notifyItemRemoved(position);
            }
        });
        //所有城市的点击监听
        mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list shows allcity in order, so the tapped position indexes it directly.
                City city = allcity.get(position);
                if (city.isSelect()) {
                    //该城市已经被选择了，点击后是未选择状态
                    city.setSelect(false);
                    len--;
                    for (int i = 0; i < choosecity.size(); i++) {
                        String name = choosecity.get(i);
                        if (name.equals(city.getName())) {
                            //将下方的回显数据删掉该城市
                            choosecity.remove(i);
                            chooseCityAdapter.notifyDataSetChanged();
                            break;
                        }
                    }


                } else {
                    //未选中变成选中
                    if (len == 3) {
                        ToastUtil.showCustomToast("常驻城市不能大于3个");
                        return;

                    } else {
                        len++;
                        city.setSelect(true);
                        choosecity.add(city.getName());
                        //在下方回显数据
                        chooseCityAdapter.notifyDataSetChanged();


                    }
                }
                // The tapped row's checkbox is set directly from the new flag instead of redrawing
                // the whole list.
                allcity.set(position, city);
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                checkBox.setChecked(city.isSelect());
            }
        });
    }
}
