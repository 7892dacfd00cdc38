/*
 * Lets the user pick a city, or one area of it, and hands the pick back to the caller as an
 * activity result. onCreate lists the areas of the city it was given, wires the listeners and asks
 * the presenter for hot cities, which arrive later in onHotCitysSuccess and fill the grid. Tapping
 * a hot city swaps the area list to that city, and typing in the search box swaps the hot-city and
 * area panel for matches from presenter.findCityByKey. Each list is backed by a pair of parallel
 * lists, one of models and one of labels, and a tap reads the model at the tapped position. Every
 * way out goes through backWith, which sets the result and finishes.
 */
package com.application.classroom0523.android53classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.model.City;
import com.application.classroom0523.android53classroom.presenter.LocationPresenter;
import com.application.classroom0523.android53classroom.views.LocationView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市和区域。MainActivity1 passes the current choice as selectcity and selectarea and reads the
 * result under LOCATIONRESULT: "city", plus "area" when an area rather than the whole city was
 * picked.
 */
public class LocationActivity extends BaseActivity implements LocationView {
    private EditText searchEdit;
    private ListView searchList;
    /**
     * Holds the hot grid and the area list; it is hidden while search results are shown, and shown
     * again when the search box is emptied.
     */
    private LinearLayout choosePanel;
    private GridView hotGrid;
    private TextView areaTitle;
    private ListView areaList;

    private LocationPresenter presenter;
    /**
     * Starts as the selectcity extra and changes when a hot city is tapped; it is the city
     * returned when an entry of the area list is tapped.
     */
    private String currentCity;

    /**
     * hotCitys and hotNames are parallel: hotNames at index i is the label shown for hotCitys at
     * index i, and a grid tap reads hotCitys at the tapped position.
     */
    private List<City> hotCitys = new ArrayList<>();
    private List<String> hotNames = new ArrayList<>();
    private ArrayAdapter<String> hotAdapter;

    /**
     * Area names of currentCity; the first entry stands for the whole city and returns no area.
     */
    private List<String> areaNames = new ArrayList<>();
    private ArrayAdapter<String> areaAdapter;

    /**
     * results and resultNames are parallel in the same way for search matches; a tap returns the
     * City at that position.
     */
    private List<City> results = new ArrayList<>();
    private List<String> resultNames = new ArrayList<>();
    private ArrayAdapter<String> resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        initHeadTitle("选择城市", "返回");
        initView();

        currentCity = getIntent().getStringExtra("selectcity");
        String selectArea = getIntent().getStringExtra("selectarea");

        // The presenter is created before showArea because showArea reads the area data through
        // it.
        presenter = new LocationPresenter(this, this);
        showArea(currentCity, selectArea);
        setListener();

        showDialog("加载中...");
        // Hot cities arrive asynchronously, so the grid stays empty until onHotCitysSuccess fills
        // it.
        presenter.sendHoyCitysRequest();
    }

    private void initView() {
        searchEdit = (EditText) findViewById(R.id.location_search);
        searchList = (ListView) findViewById(R.id.location_search_list);
        choosePanel = (LinearLayout) findViewById(R.id.location_choose);
        hotGrid = (GridView) findViewById(R.id.location_hot_grid);
        areaTitle = (TextView) findViewById(R.id.location_area_title);
        areaList = (ListView) findViewById(R.id.location_area_list);

        // Each adapter wraps its list itself, so later code changes the lists in place and calls
        // notifyDataSetChanged instead of replacing them.
        hotAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, hotNames);
        hotGrid.setAdapter(hotAdapter);
        areaAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, areaNames);
        areaList.setAdapter(areaAdapter);
        resultAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, resultNames);
        searchList.setAdapter(resultAdapter);
    }

    /**
     * Lists the areas of city from the bundled data, behind a whole-city entry.
     */
    private void showArea(String city, String selectArea) {
        // Cleared first, so an empty city leaves the list empty with only the prompt in the title.
        areaNames.clear();
        if (TextUtils.isEmpty(city)) {
            areaTitle.setText("请选择城市");
        } else {
            // For city X and area Y the title reads 当前：X Y; with no area it reads 当前：X.
            areaTitle.setText(TextUtils.isEmpty(selectArea) ? "当前：" + city : "当前：" + city + " " + selectArea);
            // This entry takes position 0, which is why the area click turns position 0 into no
            // area and any other position into areaNames at that same index.
            areaNames.add("全城（" + city + "）");
            for (City area : presenter.findAreaByCity(city)) {
                areaNames.add(area.getName());
            }
        }
        areaAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        hotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the area list is redrawn here; nothing is returned until an area entry is
                // tapped.
                currentCity = hotCitys.get(position).getName();
                showArea(currentCity, "");
            }
        });
        areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the whole-city entry.
                backWith(currentCity, position == 0 ? "" : areaNames.get(position));
            }
        });
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                City city = results.get(position);
                backWith(city.getName(), city.getSubName());
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the results are rebuilt on each keystroke; because of
                // the trim, input of only spaces counts as empty.
                search(s.toString().trim());
            }
        });
    }

    /**
     * An empty key shows the hot cities and areas again; findCityByKey would match everything.
     */
    private void search(String key) {
        results.clear();
        resultNames.clear();
        if (TextUtils.isEmpty(key)) {
            searchList.setVisibility(View.GONE);
            choosePanel.setVisibility(View.VISIBLE);
        } else {
            // A match may be a whole city, with an empty subName, or an area; a City named X with
            // subName Y shows as X Y and returns city X with area Y.
            results.addAll(presenter.findCityByKey(key));
            for (City city : results) {
                resultNames.add(TextUtils.isEmpty(city.getSubName()) ? city.getName() : city.getName() + " " + city.getSubName());
            }
            searchList.setVisibility(View.VISIBLE);
            choosePanel.setVisibility(View.GONE);
        }
        resultAdapter.notifyDataSetChanged();
    }

    private void backWith(String city, String area) {
        // With no city the tap is ignored and the screen stays open.
        if (TextUtils.isEmpty(city)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("city", city);
        // For the whole-city choice the area extra is left out rather than set empty, so the
        // caller tells the two cases apart by whether the extra is present.
        if (!TextUtils.isEmpty(area)) {
            intent.putExtra("area", area);
        }
        // The result code is MainActivity1.LOCATIONRESULT rather than RESULT_OK, so the caller has
        // to match on that code.
        setResult(MainActivity1.LOCATIONRESULT, intent);
        finish();
    }

    @Override
    public void onHotCitysSuccess(List<City> citys) {
        // A null list clears the grid instead of keeping the previous cities.
        hotCitys.clear();
        hotNames.clear();
        if (citys != null) {
            hotCitys.addAll(citys);
            for (City city : citys) {
                hotNames.add(city.getName());
            }
        }
        hotAdapter.notifyDataSetChanged();
    }
}
