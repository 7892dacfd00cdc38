/*
 * Binds Message objects to rows of title, add time and content in a RecyclerView. The adapter
 * holds the caller's list itself, so it shows whatever that list contains when it is notified, and
 * it adds no click handling.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.model.Message;

import java.util.List;

/**
 * The user's messages in CommentActivity: title, time and text of each. The list is the
 * activity's own, which it clears and refills before notifying.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private final List<Message> list;

    public MessageAdapter(List<Message> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent's context means the adapter needs no Context of its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Text is set straight from the model; a null field gives an empty view.
        Message message = list.get(position);
        holder.title.setText(message.getTitle());
        holder.time.setText(message.getAdd_time());
        holder.content.setText(message.getContent());
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.message_title);
            time = (TextView) itemView.findViewById(R.id.message_time);
            content = (TextView) itemView.findViewById(R.id.message_content);
        }
    }
}
