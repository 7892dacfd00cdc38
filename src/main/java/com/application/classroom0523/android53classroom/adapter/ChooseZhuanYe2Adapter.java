/*
 * Turns one category's CategoryII entries into rows of a single layout, showing each entry's
 * se_name with no arrow. The ListView recycles rows through convertView, and the name view is
 * looked up again on every call because no holder is kept.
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
 * The sub-categories of one category in ChooseZhuanYe2Activity, one name a row; a category
 * without sub-categories (null list) shows none.
 */
public class ChooseZhuanYe2Adapter extends BaseAdapter {

    private final Context context;
    private final List<ClassCategory.CategoryI.CategoryII> list;

    public ChooseZhuanYe2Adapter(Context context, List<ClassCategory.CategoryI.CategoryII> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Null counts as zero rows, so the ListView asks getView and getItem for no position.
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
        if (convertView == null) {
            // The arrow is hidden only when a row is inflated; every recycled row was inflated
            // here as well, so its arrow is already gone.
            convertView = LayoutInflater.from(context).inflate(R.layout.zhuanye_item, parent, false);
            // The chosen sub-category ends the choice, so no arrow.
            convertView.findViewById(R.id.zhuanye_arrow).setVisibility(View.GONE);
        }
        TextView name = (TextView) convertView.findViewById(R.id.zhuanye_name);
        name.setText(list.get(position).getSe_name());
        return convertView;
    }
}
