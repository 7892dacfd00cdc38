/*
 * Shows location entries as rows, putting each entry's name and distance into two text views. The
 * adapter itself is the click handler for every row's root view. A tap shows a toast only when the
 * clicked view's id is job_layout.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.model.LocationEntity;

import java.util.List;

public class LocationRecyclerViewAdapter extends RecyclerView.Adapter<LocationRecyclerViewAdapter.ViewHolder> implements View.OnClickListener {

    private List<LocationEntity> infoList;
    private Context context;

    public LocationRecyclerViewAdapter(Context context, List<LocationEntity> infoList) {

        this.context = context;
        this.infoList = infoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.location_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Reads the entity's public fields directly; location_distance must already be a display
        // string.
        LocationEntity info = infoList.get(i);
        viewHolder.location_name.setText(info.location_name);
        viewHolder.location_distance.setText(info.location_distance);
        // The listener goes on the row's root view, so onClick sees the root's id, which matches
        // the toast case only if the row's root is job_layout.
        viewHolder.itemView.setOnClickListener(this);


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return infoList == null ? 0 : infoList.size();
    }

    @Override
    public void onClick(View v) {
        // Any id other than job_layout falls through and does nothing.
        switch (v.getId()) {
            case R.id.job_layout:
                Toast.makeText(context, "location", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView location_name;
        private TextView location_distance;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder and reused each time it is rebound.
            location_name = (TextView) itemView.findViewById(R.id.location_name);
            location_distance = (TextView) itemView.findViewById(R.id.location_distance);
        }
    }
}
