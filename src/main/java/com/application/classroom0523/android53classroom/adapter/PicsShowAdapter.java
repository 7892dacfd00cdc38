/*
 * Shows a course's slide images in a horizontal row, loading each through Glide, or a default
 * picture when its URL is empty. Each holder's click listener is created once in its constructor
 * and reads the index stored at bind time. A click opens PicsShowActivity with the whole list and
 * that index.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.PicsShowActivity;
import com.application.classroom0523.android53classroom.model.BaseCourseModel;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.List;

/**
 * 图片展示
 */
public class PicsShowAdapter extends RecyclerView.Adapter<PicsShowAdapter.ViewHolder> {

    private List<BaseCourseModel.PptUrlBean> pics;
    private Context context;

    public PicsShowAdapter(Context context, List<BaseCourseModel.PptUrlBean> pics) {
        this.context = context;
        this.pics = pics;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pics, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        BaseCourseModel.PptUrlBean pic = pics.get(position);
        // Stored so that the listener, created once in the constructor, opens the image this
        // holder currently shows after recycling.
        holder.position = position;
        holder.pic.setScaleType(ImageView.ScaleType.FIT_XY);
        // An empty or null URL skips Glide and shows the square default image.
        if (TextUtils.isEmpty(pic.getImage_url())) {
            holder.pic.setImageResource(R.drawable.defaultheadsquare);
        } else {
            // Using the application context ties the load to the app rather than to the activity.
            // A tenth-size thumbnail appears first, with the course placeholder until then.
            Glide.with(context.getApplicationContext())
                    .load(pic.getImage_url())
                    .placeholder(R.drawable.defaultcourse)
                    .thumbnail(0.1f)
                    .centerCrop()
                    .into(holder.pic);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero images.
        return pics == null ? 0 : pics.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView pic;
        private int position;

        public ViewHolder(final View view) {
            super(view);
            pic = (ImageView) view.findViewById(R.id.image_button_pic);
            pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PicsShowActivity.class);
                    // This is a runtime cast, so the list object must implement Serializable, or
                    // the click throws ClassCastException.
                    intent.putExtra("imageUrl", (Serializable) pics);
                    intent.putExtra("index", position);
                    Log.d("PicsShowAdapter", "onClick: " + position);
                    context.startActivity(intent);
                }
            });
        }
    }
}
