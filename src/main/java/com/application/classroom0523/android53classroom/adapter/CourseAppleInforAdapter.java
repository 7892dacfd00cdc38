/*
 * Shows KeJian items as rows with a title and a checkbox that mirrors each item's is_select flag,
 * reusing row views through a holder kept in the view's tag.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.model.KeJian;

import java.util.List;

public class CourseAppleInforAdapter extends BaseAdapter {
    private List<KeJian> list;
    private Context context;
    public CourseAppleInforAdapter(List<KeJian> list, Context context){

        this.list=list;
        this.context=context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final KeJian keJian = list.get(position);
        final MyHolder myHolder;
        // A row is inflated and its views looked up only when no recycled view is passed in;
        // otherwise the holder saved with setTag is reused.
        if(convertView==null){
            convertView=View.inflate(context,R.layout.corse_apply_info_item,null);
            myHolder = new MyHolder();
            myHolder.cousertitle = convertView.findViewById(R.id.cousertitle);
            myHolder.checkBox = convertView.findViewById(R.id.checkbox);
            myHolder.relkejian= convertView.findViewById(R.id.relkejian);
            convertView.setTag(myHolder);
        }else{
            myHolder= (MyHolder) convertView.getTag();
        }
        // Both states are set explicitly because a recycled row still carries the previous item's
        // check.
        if(keJian.is_select()){
            myHolder.checkBox.setChecked(true);
        }else{
            myHolder.checkBox.setChecked(false);
        }

        myHolder.cousertitle.setText(keJian.getKj_name());
        return convertView;
    }

    class MyHolder{
        TextView cousertitle;
        CheckBox checkBox;
        RelativeLayout relkejian;
    }
}
