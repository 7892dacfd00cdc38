/*
 * Shows a list of Place objects in a RecyclerView and ticks each one whose isSelect is true by
 * making its check view visible. A row tap is turned into the row's current position and passed to
 * the RecycleViewCallBack. The adapter never changes isSelect itself, so the callback must update
 * the places and notify the adapter for the tick to move.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.model.Place;

import java.util.List;

/**
 * The places of ListFiledActivity, the selected one ticked; a tap reports the row's position to
 * the RecycleViewCallBack, which moves the selection.
 */
public class ListFiledAdapter extends RecyclerView.Adapter<ListFiledAdapter.ViewHolder> {

    private final Context context;
    private final List<Place> list;
    private RecycleViewCallBack callBack;

    public interface RecycleViewCallBack {
        void onItemClick(int postion);
    }

    public ListFiledAdapter(Context context, List<Place> list) {
        this.context = context;
        this.list = list;
    }

    public void setCallBack(RecycleViewCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listfiled_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Place place = list.get(position);
        holder.name.setText(place.getPlace_name());
        // INVISIBLE rather than GONE keeps the tick's space, so ticked and unticked rows keep the
        // same layout.
        holder.check.setVisibility(place.isSelect() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not taken from the bind, so a row tapped after
                // inserts or removals reports where it is now; a holder without a position is
                // ignored.
                int current = holder.getLayoutPosition();
                if (callBack != null && current != RecyclerView.NO_POSITION) {
                    callBack.onItemClick(current);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        View check;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.place_name);
            check = itemView.findViewById(R.id.place_check);
        }
    }
}
