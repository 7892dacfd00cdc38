/*
 * Shows a row of picture tiles for a publish screen, where the list's last entry is treated as an
 * "add picture" tile and every earlier entry is an image path loaded with Glide. A click on the
 * add tile and a long-press on a picture both go to Published1AdapterCallBack with the holder's
 * current layout position. The owning screen then adds or deletes entries itself and has to keep
 * the add entry last.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.application.classroom0523.android53classroom.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class Published1Adapter extends RecyclerView.Adapter <Published1Adapter.PublishedViewHolder>{
    /**
     * Picture paths. The last element stands for the add tile, and its value is never loaded.
     */
    private List<String> list;
    private Context context;
    private Published1AdapterCallBack callBack;

    /**
     * Replaces the backing list without any notify call, so the caller has to notify RecyclerView
     * itself before the change appears.
     */
    public void setList(List<String> list) {
        this.list = list;
    }


    public Published1Adapter(List<String> list, Context context, Published1AdapterCallBack callBack) {
        this.callBack = callBack;
        this.list = list;
        this.context = context;
    }

    @Override
    public PublishedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image,null);
        return new PublishedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PublishedViewHolder holder,int position) {
        //如果只有一张，既添加图图片的那张，就全走添加图片的流程
        if(list.size() == 1){
            holder.imageView.setImageResource( R.drawable.add_pic);
            holder.itemView.setOnLongClickListener(null);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callBack != null){
                        // getLayoutPosition is read when the click happens, not when the row is
                        // bound, so the index stays correct after rows shift without a rebind.
                        callBack.onClickAddPic(holder.getLayoutPosition());
                    }
                }
            });

        }else if(list.size() == position + 1){
            //如果是添加图片那一张流程

            holder.imageView.setImageResource(R.drawable.add_pic);
            // The add tile has no delete action. Clearing the long-click here also removes one
            // left behind by a recycled picture holder.
            holder.itemView.setOnLongClickListener(null);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callBack != null){
                        //在这个方法里面进行添加图片的操作
                        callBack.onClickAddPic(holder.getLayoutPosition());
                    }
                }
            });

        }else {
            //获取到这张图片地址
            String path = list.get(position);
            // Glide loads the path into the recycled ImageView, which replaces the add drawable a
            // reused holder may still show.
            Glide.with(context).load(path).into(holder.imageView);
            // A holder recycled from the add tile must not keep its add-picture click.
            holder.imageView.setOnClickListener(null);

            // A long-press on the whole item asks the owner to delete this picture. Returning true
            // consumes the event.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(callBack != null){
                        callBack.onDeletePic(holder.getLayoutPosition());
                    }

                    return true;
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class PublishedViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        public PublishedViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.imageView);



        }
    }



    /**
     * Implemented by the owning screen. Both methods get a layout position into the list; for
     * onClickAddPic that is the add tile's position.
     */
    public interface Published1AdapterCallBack{
        //点击添加图片的方法
        public void onClickAddPic(int position);
        //删除图片
        public void onDeletePic(int position);


    }


}
