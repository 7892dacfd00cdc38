/*
 * Adapts a list of PlacePaike time slots through BaseAdapter, with each row a single TextView
 * reused through a ChooseTimeHolder stored as the view's tag. A slot whose getIs_user() is 1 is
 * drawn as taken with white text. Any other slot gets black text on one of two backgrounds,
 * depending on isSelect().
 */
package com.application.classroom0523.android53classroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.model.PlacePaike;

import java.util.List;

public class ChooseTimeAdapter extends BaseAdapter {

    private Context context;
    private List<PlacePaike> list;

    public ChooseTimeAdapter(Context context, List<PlacePaike> list) {

        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {


        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {


        // Unlike getCount this has no null guard, but a null list gives a count of 0, so no item
        // is requested.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {


        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        PlacePaike placePaike = list.get(i);


        ChooseTimeHolder holder;

        // A null view means there is nothing to recycle, so the row is inflated and its TextView
        // is kept in the tag to spare findViewById on later binds.
        if (view == null) {

            holder = new ChooseTimeHolder();

            view = View.inflate(context, R.layout.choosetime_item, null);

            holder.paike_str_time = (TextView) view.findViewById(R.id.paike_str_time);

            view.setTag(holder);

        } else {

            holder = (ChooseTimeHolder) view.getTag();
        }

        // A taken slot keeps the taken style even when isSelect() is true, because this check
        // comes first.
        if (placePaike.getIs_user() == 1) {
            //表明已经被占用了

            holder.paike_str_time.setTextColor(Color.WHITE);
            holder.paike_str_time.setBackgroundResource(R.drawable.choosetime_alreadly_used_shape);


        } else {

            if (placePaike.isSelect()) {


                holder.paike_str_time.setTextColor(Color.BLACK);
                holder.paike_str_time.setBackgroundResource(R.drawable.choosetime_can_used_shape);


            } else {

                holder.paike_str_time.setTextColor(Color.BLACK);
                holder.paike_str_time.setBackgroundResource(R.drawable.choosetime_write_shape);


            }


        }


        holder.paike_str_time.setText(placePaike.getPaike_str_time());


        return view;
    }


    class ChooseTimeHolder {

        TextView paike_str_time;


    }
}
