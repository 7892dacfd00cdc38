/*
 * Lists job entries with their name and number and routes each row's click to the adapter itself,
 * which implements View.OnClickListener. One listener instance serves every row. onClick can tell
 * rows apart only by view id, so it cannot know which entry was tapped.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.model.JobEntity;

import java.util.List;

public class SecordRecyclerViewAdapter extends RecyclerView.Adapter<SecordRecyclerViewAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<JobEntity> infoList;

    public SecordRecyclerViewAdapter(Context context, List<JobEntity> infoList) {
        this.context = context;
        this.infoList = infoList;
    }

    @Override
    public SecordRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.job_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SecordRecyclerViewAdapter.ViewHolder holder, int position) {
        JobEntity info = infoList.get(position);
        holder.job_name.setText(info.job_name);
        holder.job_num.setText(info.job_num);
        // Registers this adapter as the listener on every row's job_layout. The row's position is
        // not recorded anywhere.
        holder.job_layout.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return infoList == null ? 0 : infoList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView job_name;
        private TextView job_num;
        private RelativeLayout job_layout;
        public ViewHolder(View view) {
            super(view);
            job_name = (TextView)view.findViewById(R.id.job_name);
            job_num = (TextView)view.findViewById(R.id.job_num);
            job_layout = (RelativeLayout)view.findViewById(R.id.job_layout);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the job_layout id reacts, with a short toast. Any other id matches no case, and
        // nothing happens.
        switch (v.getId()) {
            case R.id.job_layout:
                Toast.makeText(context, "location",Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
