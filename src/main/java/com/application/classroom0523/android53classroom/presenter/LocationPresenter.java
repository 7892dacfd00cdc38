/*
 * Supplies city data to the location screen in two ways: a hot-city request to the server, and
 * lookups in the bundled asset files city.txt and area.txt. The server path starts GetCityListApi
 * with this presenter as callback and forwards its result to the view. The lookup methods read and
 * parse the asset JSON again on every call, on the calling thread. They link entries from the two
 * files through their CityID values.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.MyApplication;
import com.application.classroom0523.android53classroom.model.City;
import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.GetCityListApi;
import com.application.classroom0523.android53classroom.utils.Filestool;
import com.application.classroom0523.android53classroom.utils.GsonUtils;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.views.LocationView;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationPresenter implements BaseHttpApi.RequestCallBack
{
    private ProgressDialogView progressDialogView;
    private LocationView view;
    public GetCityListApi getCityListApi;

    public LocationPresenter(ProgressDialogView progressDialogView, LocationView view)
    {
        this.progressDialogView = progressDialogView;
        this.view = view;
        getCityListApi = new GetCityListApi("c=user&a=getCityList");
    }

    @Override
    public void onSuccess(BaseHttpApi<?> serviceApi)
    {
        progressDialogView.dismissDialog();
        if (serviceApi instanceof GetCityListApi)
        {
            view.onHotCitysSuccess(((GetCityListApi) serviceApi).getResult());
        }
    }

    @Override
    public void onFailed(String error)
    {
        progressDialogView.dismissDialog();
        ToastUtil.showCustomToast(error);
    }

    public void sendHoyCitysRequest()
    {
        getCityListApi.asyncPostInvoke(this);
    }

    /**
     * Finds the city.txt entry whose "name" equals the argument exactly, then returns every
     * area.txt entry that shares its CityID, each as a new City carrying only the area's name. For
     * example, if the matching entry has CityID 5 and three area.txt entries have CityID 5, the
     * list holds those three names in file order. If no name matches, the list is empty.
     */
    public List<City> findAreaByCity(String province)
    {
        List<City> list = new ArrayList<>();
        try
        {
            InputStream inputStream = MyApplication.appContext.getAssets().open("city.txt");
            String cityData = Filestool.readTextFile(inputStream);
            JSONArray citys = new JSONArray(cityData);
            for (int i = 0; i < citys.length(); i++)
            {
                JSONObject city = citys.getJSONObject(i);
                String pro = city.getString("name");
                if (pro.equals(province))
                {
                    int cityId = city.getInt("CityID");
                    inputStream = MyApplication.appContext.getAssets().open("area.txt");
                    String areaString = Filestool.readTextFile(inputStream);
                    JSONArray areas = new JSONArray(areaString);
                    for (int j = 0; j < areas.length(); j++)
                    {
                        JSONObject areaObject = areas.getJSONObject(j);
                        int cityid = areaObject.getInt("CityID");
                        if (cityid == cityId)
                        {
                            City cityNew = new City();
                            String name = areaObject.getString("name");
                            cityNew.setName(name);
                            list.add(cityNew);
                        }
                    }
                    // Stops after the first exact name match, so a later city.txt entry with the
                    // same name is never used.
                    break;
                }
            }
        } catch (Exception e)
        {
            // Any exception, such as a missing asset or bad JSON, is only printed. The list
            // collected up to that point, possibly empty, is still returned.
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Prefix search. If the raw area.txt text contains the key, only areas are searched: each area
     * whose name starts with the key yields the city.txt entries with its CityID, each tagged with
     * the area name through setSubName. Otherwise, city.txt entries whose names start with the key
     * are returned as parsed.
     */
    public List<City> findCityByKey(String key)
    {
        List<City> listcity = new ArrayList<>();
        List<City> listnew = new ArrayList<>();
        try
        {
            InputStream in = MyApplication.appContext.getResources().getAssets().open("area.txt");
            String areaData = Filestool.readTextFile(in);
            // The contains test runs on the whole JSON text, not only on names. A key found only
            // in another field therefore still takes the area branch, and can end with an empty
            // result after the startsWith filter.
            if (!areaData.contains(key)){
                InputStream ins = MyApplication.appContext.getResources().getAssets().open("city.txt");
                String cityData = Filestool.readTextFile(ins);
                if (cityData.contains(key))
                {
                    listcity = GsonUtils.jsonToList(cityData, City.class);
                    for (int i = 0; i < listcity.size(); i++)
                    {
                        City city = listcity.get(i);
                        String name = city.getName();
                        if (name.startsWith(key)){
                            listnew.add(city);
                        }
                    }
                }
            }else{
                listcity = GsonUtils.jsonToList(areaData, City.class);
                for (int i = 0; i < listcity.size(); i++)
                {
                    String name = listcity.get(i).getName();
                    int cityid = listcity.get(i).getCityID();
                    if (name.startsWith(key))
                    {
                        City cityArea = new City();
                        cityArea.setSubName(name);
                        // city.txt is opened and parsed again for every matching area.
                        InputStream ins = MyApplication.appContext.getResources().getAssets().open("city.txt");
                        String cityData = Filestool.readTextFile(ins);
                        List<City> cities = GsonUtils.jsonToList(cityData, City.class);
                        for (int j = 0; j < cities.size(); j++){
                            City city = cities.get(j);
                            int id = city.getCityID();
                            if (id == cityid)
                            {
                                city.setSubName(name);
                                listnew.add(city);
                            }
                        }
                    }
                }
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return listnew;
    }



}
