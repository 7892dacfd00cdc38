/*
 * Shows saved search strings as rows and forwards a row tap to an optional OnItemClickLitener,
 * together with the row's layout position. The listener is attached during binding, so it should
 * be set before rows bind. Rows bound earlier get no click handler until they are bound again.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;

import java.util.List;

public class SearchHistoryViewAdapter extends RecyclerView.Adapter<SearchHistoryViewAdapter.ViewHolder> {

    private Context context;
    private List<String> historyList;
    private OnItemClickLitener mOnItemClickLitener;

    public SearchHistoryViewAdapter(Context context, List<String> historyList) {
        this.context = context;
        this.historyList = historyList;
    }

    @Override
    public SearchHistoryViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_history_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SearchHistoryViewAdapter.ViewHolder holder, int position) {
        String history = historyList.get(position);
        holder.history_content.setText(history);
        // With no listener set, the row's click handler is left as it was, so a recycled row keeps
        // any handler it already had.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    // Passes the inner search_his_layout view rather than itemView. The position
                    // is read when the tap happens, so it matches the current layout.
                    mOnItemClickLitener.onItemClick(holder.history_item, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any history is loaded.
        return historyList == null ? 0 : historyList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView history_content;
        private LinearLayout history_item;

        public ViewHolder(View view) {
            super(view);
            history_content = (TextView) view.findViewById(R.id.history_content);
            history_item = (LinearLayout) view.findViewById(R.id.search_his_layout);

        }
    }

    /**
     * Implemented by the screen that owns the list. It gets the tapped row's inner layout view and
     * the row's position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
