/*
 * Fills one circular image per UserHeadBean in a RecyclerView. onBindViewHolder loads each entry's
 * image_url with Picasso, or the default head drawable when the URL is empty, resized to a 30dp
 * square in RGB_565. It sets each item's margins by position, so the first avatar sits flush and
 * each later one has a 4dp left gap. A null or empty list yields no items.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.model.BaseCourseModel;
import com.application.classroom0523.android53classroom.utils.CircleImageView;
import com.application.classroom0523.android53classroom.utils.Filestool;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AttendingPersonPicsAdapter extends RecyclerView.Adapter<AttendingPersonPicsAdapter.ViewHolder> {

    private Context context;
    /**
     * May be null, and both getItemCount and onBindViewHolder check for that.
     */
    private List<BaseCourseModel.UserHeadBean> pics;

    public AttendingPersonPicsAdapter(Context context, List<BaseCourseModel.UserHeadBean> pics) {
        this.context = context;
        this.pics = pics;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_attending_person_pics, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // Only reached when getItemCount is above zero, so position always falls within pics.
        if (pics != null) {

            final BaseCourseModel.UserHeadBean pic = pics.get(position);


            // Only the first item has its margins set to zero. Other positions get the layout's
            // 4dp left margin back, as a recycled first item would keep zero.
            if (position == 0) {

                // first item gets no margin
                RecyclerView.LayoutParams linearParams =(RecyclerView.LayoutParams) holder.pic.getLayoutParams();

                linearParams.setMargins(0,0,0,0);

                holder.pic.setLayoutParams(linearParams);


                if (!TextUtils.isEmpty(pic.getImage_url())) {

                    // RGB_565 uses two bytes per pixel instead of ARGB_8888's four, and resize
                    // decodes to the 30dp square the view shows, which keeps the bitmap small.
                    Picasso.with(context).load(pic.getImage_url()).placeholder(R.drawable.defaultheadcircle).config(Bitmap.Config.RGB_565).resize
                            (Filestool.Dip2Px(context, 30), Filestool.Dip2Px(context, 30)).into(holder.pic);


                } else {
                    // An empty URL loads the default drawable itself, so the row shows the default
                    // head rather than a bitmap left over from a recycled holder.
                    Picasso.with(context).load(R.drawable.defaultheadcircle).placeholder(R.drawable.defaultheadcircle).config(Bitmap.Config.RGB_565).resize
                            (Filestool.Dip2Px(context, 30), Filestool.Dip2Px(context, 30)).into(holder.pic);

                }

            } else {

                RecyclerView.LayoutParams linearParams =(RecyclerView.LayoutParams) holder.pic.getLayoutParams();
                // setMargins writes all four sides, so top, right and bottom go back to zero along
                // with the 4dp left gap converted by Filestool.Dip2Px.
                linearParams.setMargins(Filestool.Dip2Px(context, 4),0,0,0);
                holder.pic.setLayoutParams(linearParams);

                if (!TextUtils.isEmpty(pic.getImage_url())) {

                    Picasso.with(context).load(pic.getImage_url()).error(R.drawable.defaultheadcircle).placeholder(R.drawable.defaultheadcircle).config(Bitmap.Config.RGB_565).resize
                            (Filestool.Dip2Px(context, 30), Filestool.Dip2Px(context, 30)).into(holder.pic);


                } else {
                    Picasso.with(context).load(R.drawable.defaultheadcircle).error(R.drawable.defaultheadcircle).placeholder(R.drawable.defaultheadcircle).config(Bitmap.Config.RGB_565).resize
                            (Filestool.Dip2Px(context, 30), Filestool.Dip2Px(context, 30)).into(holder.pic);

                }

            }

        }


    }

    @Override
    public int getItemCount() {
        return pics != null && pics.size() != 0 ? pics.size() : 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView pic;


        public ViewHolder(View view) {
            super(view);

            // The layout's view must be a CircleImageView or this cast throws ClassCastException.
            // It is stored under the wider ImageView type that Picasso loads into.
            pic = (CircleImageView) view.findViewById(R.id.image_view_pic);

        }
    }
}
