/*
 * Feeds a RecyclerView with the chosen city names, one cell each, from the list the caller owns.
 * Each bind attaches a click listener to the delete mark that looks up the holder's current
 * position and hands it to the registered OnItemClickLitener. The adapter itself never removes
 * anything, so the listener must change the list and notify the adapter. Until
 * setOnItemClickLitener is called, taps on the mark do nothing.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;

import java.util.List;

/**
 * The chosen cities of CityActivity, one cell each with a delete mark; a tap on the mark reports
 * the cell's position to the OnItemClickLitener, which removes the city.
 */
public class ChooseCityAdapter extends RecyclerView.Adapter<ChooseCityAdapter.ViewHolder> {

    private final Context context;
    /**
     * Kept by reference: removals the listener makes in this list show once the adapter is
     * notified.
     */
    private final List<String> list;
    private OnItemClickLitener onItemClickLitener;

    public interface OnItemClickLitener {
        void onItemDeleteClick(View view, int position);
    }

    public ChooseCityAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.city_choose_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(list.get(position));
        // Rebinding replaces the listener a recycled holder had before, so each cell has just one
        // listener.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position at tap time, so removals before it are taken into account.
                int current = holder.getLayoutPosition();
                if (onItemClickLitener != null && current != RecyclerView.NO_POSITION) {
                    onItemClickLitener.onItemDeleteClick(v, current);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid instead of failing.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        View delete;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.city_choose_name);
            delete = itemView.findViewById(R.id.city_choose_delete);
        }
    }
}
