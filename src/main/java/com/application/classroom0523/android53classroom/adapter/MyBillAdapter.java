/*
 * A RecyclerView adapter that lists a user's bill entries. Each entry's isFlag value decides
 * whether its position shows a bill row (item_bill) or a footer row (item_footer). Bill rows show
 * a title, a subtitle, an amount signed by the entry's bill type with a 元 suffix, and a time. Taps
 * on a row reach the registered listener with the bound position. setData swaps in a new list and
 * redraws every row.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.model.Order;

import java.util.List;

public class MyBillAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private List<Order.OrderInfo> list;
    /**
     * Optional, so a tap is ignored while no listener is set.
     */
    private OnRecycleViewItemClickListener listener;

    private static final int TYPE_ITEM = 0;//普通Item View
    private static final int TYPE_FOOTER = 1;//底部FootView


    public MyBillAdapter(Context context, List<Order.OrderInfo> list){
        this.context = context;
        this.list =list;
    }
    public void setOnItemClickListener(OnRecycleViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two constants, which getItemViewType
        // never returns.
        RecyclerView.ViewHolder holder = null;
        if(viewType == TYPE_ITEM){
            View v = LayoutInflater.from(context).inflate(R.layout.item_bill,parent,false);
            holder = new ViewHolder(v);
        }else if(viewType == TYPE_FOOTER){
            View v = LayoutInflater.from(context).inflate(R.layout.item_footer,parent,false);
            holder = new FooterViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // An empty list binds nothing.
        if(!(list.size() == 0)){
           // Footer holders have no fields, so only bill rows are filled in.
           if(holder instanceof ViewHolder){

               Order.OrderInfo order = list.get(position);
               ((ViewHolder)holder).tv_title.setText(order.getTitle());
               ((ViewHolder)holder).tv_subtitle.setText(order.getSub_title());

               // Bill type "0" shows as income and any other value as spending. For example, money
               // 12 with type "0" shows "+12元", and with type "1" it shows "-12元".
               if(order.getBill_type().equals("0")){
                   ((ViewHolder)holder).money.setText("+"+order.getMoney()+"元");
               }else {
                   ((ViewHolder)holder).money.setText("-"+order.getMoney()+"元");
               }
                ((ViewHolder)holder).time.setText(order.getBill_time());
               ((ViewHolder)holder).bill.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {



                           // The position passed is the one captured when this row was bound, not
                           // a fresh lookup at tap time.
                           if (listener != null){
                               listener.onItemClick(v,position);
                           }

                   }
               });
           }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        Order.OrderInfo orderInfo = list.get(position);
        boolean  isFlag;
        // Only "1" marks a regular bill row; any other value, such as "0", makes the position a
        // footer.
        if (orderInfo.getIsFlag().equals("1")){
            isFlag = true;// 常规类型
        }else {
            isFlag= false;// 脚部布局
        }

        return !isFlag ?TYPE_FOOTER:TYPE_ITEM;
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds every visible row.
     */
    public void setData(List<Order.OrderInfo> data){
            list = data;
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped row's view and its adapter position.
     */
    public interface  OnRecycleViewItemClickListener{
        void onItemClick(View v, int position);
    }

    /**
     * Its fields are filled by ButterKnife in the constructor, so they are ready before
     * onBindViewHolder uses them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_title)
        TextView tv_title;

        @InjectView(R.id.money)
        TextView money;

        @InjectView(R.id.tv_subtitle)
        TextView tv_subtitle;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.bill)
        LinearLayout bill;

        public ViewHolder( View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
    /**
     * Holds only the inflated footer layout and is never bound with data.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {


        public FooterViewHolder( View itemView) {
            super(itemView);

        }
    }
}
