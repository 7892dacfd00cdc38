package com.application.classroom0523.android53classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.model.City;

import java.util.List;

/**
 * Rows of all cities in CityActivity: the name and a check box (R.id.checkbox) showing whether
 * the city is among the chosen ones. The box takes no taps itself: the list's item click toggles
 * the city and sets the box.
 */
public class AllCityAdapter extends BaseAdapter {

    private final Context context;
    private final List<City> list;

    public AllCityAdapter(Context context, List<City> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.city_all_item, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.city_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        City city = list.get(position);
        holder.name.setText(city.getName());
        holder.checkBox.setChecked(city.isSelect());
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        CheckBox checkBox;
    }
}
