/*
 * Lists Course titles as rows and reports taps to an OnHistoryItemClick callback by position. The
 * callback can be given at construction or swapped later through the setter. Row views are bound
 * by ButterKnife through the generated injector for ViewHolder.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.model.Course;

import java.util.List;

public class HistoryCourseAdapter extends RecyclerView.Adapter<HistoryCourseAdapter.ViewHolder> {
    private List<Course> list;
    private Context context;

    OnHistoryItemClick onItemClick;

    public HistoryCourseAdapter(List<Course> list, Context context, OnHistoryItemClick onItemClick) {
        this.list = list;
        this.context = context;
        this.onItemClick = onItemClick;
    }

    public OnHistoryItemClick getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(OnHistoryItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so layout params declared on the row's XML root are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_history_course, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.coursetitle.setText(list.get(i).getCoursetitle());
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback makes taps do nothing.
                if(onItemClick!=null){
                    onItemClick.onhistoryItemClick(i);
                }

            }
        });



    }



    @Override
    public int getItemCount() {
        // Unlike the other adapters, a null list here throws a NullPointerException.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_title)
       TextView coursetitle;

        @InjectView(R.id.root)
        RelativeLayout root;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @InjectView fields tv_title and root from itemView.
            ButterKnife.inject(this,itemView);
        }
    }

    //定义一个点击接口；
    public interface OnHistoryItemClick{
        void onhistoryItemClick(int position);
    }

}
