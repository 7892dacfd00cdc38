/*
 * Lists plain strings as tappable rows, one row per entry in infoList. Rows are inflated from
 * class_item_layout and filled by position. The row at position 0 gets a different background from
 * the rest. The adapter itself is the click handler for every row's major_layout, and each tap
 * shows a short toast.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.classroom0523.android53classroom.R;

import java.util.List;

public class CurriculumsRecyclerViewAdapter extends RecyclerView.Adapter<CurriculumsRecyclerViewAdapter.ViewHolder> implements View.OnClickListener {


    private List<String> infoList;
    private Context context;

    /**
     * Only swaps the list reference, so rows change after the caller asks the adapter to refresh.
     */
    public void setInfoList(List<String> infoList) {
        this.infoList=infoList;
    }

    public CurriculumsRecyclerViewAdapter(Context context, List<String> infoList) {

        this.context = context;
        this.infoList = infoList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.class_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        String majorName=infoList.get(i);
        viewHolder.title.setText(majorName);
        // Only the row bound at position 0 gets the highlight colour; other rows get the layout's
        // white back.
        if (i == 0) {
            viewHolder.major_layout.setBackgroundColor(context.getResources().getColor(R.color.popup_second_color));
        } else {
            viewHolder.major_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // One shared listener, the adapter itself, serves every row, so each row's click reaches
        // onClick below.
        viewHolder.major_layout.setOnClickListener(this);


    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows instead of a NullPointerException.
        return infoList == null ? 0 : infoList.size();
    }

    @Override
    public void onClick(View v) {
        // The view passed in is the major_layout a listener was attached to, so the major_layout
        // case matches each row tap.
        switch (v.getId()) {
            case R.id.major_layout:
                Toast.makeText(context, "location", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout major_layout;
        private TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            major_layout = (LinearLayout) itemView.findViewById(R.id.major_layout);
            title = (TextView) itemView.findViewById(R.id.major_name);
        }
    }
}
