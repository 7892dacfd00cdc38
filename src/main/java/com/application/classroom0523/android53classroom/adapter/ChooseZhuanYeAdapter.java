/*
 * Lists the top-level CategoryI entries by name in a ListView, reusing rows through convertView
 * and looking up the name view on each call. It uses the same row layout as the sub-category list,
 * with the arrow left as the layout sets it.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.model.ClassCategory;

import java.util.List;

/**
 * The top-level subject categories of ChooseZhuanYeActivity, one name a row with an arrow to
 * their sub-categories.
 */
public class ChooseZhuanYeAdapter extends BaseAdapter {

    private final Context context;
    private final List<ClassCategory.CategoryI> list;

    public ChooseZhuanYeAdapter(Context context, List<ClassCategory.CategoryI> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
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
        // Only a fresh row is inflated; a recycled row just has its text replaced, since every row
        // looks the same.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.zhuanye_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.zhuanye_name);
        name.setText(list.get(position).getName());
        return convertView;
    }
}
