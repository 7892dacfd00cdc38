/*
 * Shows class records as either full cards or footer rows, choosing the type for each entry by
 * whether its isFlag is "1". Binding a card fills its text fields and builds two nested horizontal
 * lists, one for slide pictures and one for attendee avatars. It also colours the attendance
 * counts and wires the share button. Share opens the login screen when no user is logged in, and
 * the share dialog otherwise. Tapping a card opens ClassDetailActivity with the course id that the
 * holder stored at its last bind.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.ClassDetailActivity;
import com.application.classroom0523.android53classroom.activity.LoginActivity;
import com.application.classroom0523.android53classroom.model.CourseInfo;
import com.application.classroom0523.android53classroom.utils.Filestool;
import com.application.classroom0523.android53classroom.utils.TimerHelper;
import com.application.classroom0523.android53classroom.utils.UserUtils;
import com.application.classroom0523.android53classroom.widget.RatingBar;

import java.util.List;

public class HistoryCourse1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CourseInfo.ClassInfo> list;

    private Context context;
    private static final int TYPE_ITEM = 0;//普通Item View
    private static final int TYPE_FOOTER = 1;//底部FootView

    private OnRecycleViewItemClickListener listener;
    private TimerHelper timerHelper;

    public HistoryCourse1Adapter(Context _context, List<CourseInfo.ClassInfo> _list) {
        super();
        this.context = _context;
        this.list = _list;
        timerHelper = TimerHelper.getInstance(context);
    }

    public void setOnItemClickListener(OnRecycleViewItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // getItemViewType only ever returns TYPE_ITEM or TYPE_FOOTER, so one of these branches
        // always sets holder.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.teacher_info_cardview, parent, false);

            holder = new MyViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);

            holder = new FooterViewHolder(v);

        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An empty list leaves the holder untouched.
        if (list.size() == 0) {
            return;
        }
        // Footer holders carry no data, so only card holders are bound.
        if (holder instanceof MyViewHolder) {

            final MyViewHolder itemHolder = (MyViewHolder) holder;
            final CourseInfo.ClassInfo info = list.get(position);
            // Kept on the holder because the card click listener is created once in the holder
            // constructor, and reads this field to open the course currently bound to the recycled
            // view.
            itemHolder.course_id = info.getId();
            itemHolder.title.setText(info.getCourse_name());
            // The date string and the time-range string are joined with no separator added here.
            itemHolder.begin_time.setText(TimerHelper.handleDateString(info.getCourse_date()) + TimerHelper.handleTimeString(info.getCourse_start_time(), info.getCourse_end_time()));


            itemHolder.lecturer.setText("讲师: " + info.getNick_name());

            itemHolder.rating_star.setRatingValue(info.getPingjia_level());

            itemHolder.location.setText("地点: "+info.getAddress());

            if (TextUtils.isEmpty(info.getKj_content()))
                itemHolder.introduction.setText("课程简介: 无");
            else {
                itemHolder.introduction.setText("课程简介: "  + info.getKj_content());
            }
            // A new layout manager and a new adapter are set on every bind, so the nested lists
            // always reflect this row's ppt_url and user_head.
            itemHolder.pics_show.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            itemHolder.pics_show.setAdapter(new PicsShowAdapter(context, info.getPpt_url()));

            itemHolder.attending_person_pics.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            itemHolder.attending_person_pics.setAdapter(new AttendingPersonPicsAdapter(context, info.getUser_head()));

            // Both counts are shown only when join_num is present, so last_num must also be
            // non-null then; otherwise both are cleared. The span covers just the number:
            // "已有12人参加" colours chars 2 to 4, and "剩5名额" colours chars 1 to 2.
            if (info.getJoin_num() != null) {
                itemHolder.attending_numbers.setText(addColorSpan("已有"+info.getJoin_num() + "人参加",2,info.getJoin_num().length()+2));
                itemHolder.remaining_quota.setText(addColorSpan("剩"+info.getLast_num() + "名额",1,info.getLast_num().length()+1));

            } else {
                itemHolder.attending_numbers.setText("");
                itemHolder.remaining_quota.setText("");
            }


            // A fresh listener is attached on each bind, capturing this row's info, so a recycled
            // button shares the course it now shows.
            itemHolder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!UserUtils.isLogin()){
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }else {
                        // Uses the first ppt_url entry's image, if any.
                        Filestool.showShareDialog(context, "http://share.classroom.example/Course/courseDetail/course_id/",info.getId(),info.getKj_content(),info.getKj_name(),info.getSharePicture());
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    //底部FootView布局
    class FooterViewHolder extends RecyclerView.ViewHolder {


        public FooterViewHolder(View itemView) {
            super(itemView);

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Any isFlag other than "1" makes the row a footer; a null isFlag throws a
        // NullPointerException here, before any binding.
        CourseInfo.ClassInfo classInfo = list.get(position);
        if (!classInfo.getIsFlag().equals("1")) {
            //此处进行状态的判断，返回不同的TYPE,刷新Item
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;

        }


    }


    /**
     * Replaces the list and redraws every row, including re-evaluating each row's view type.
     */
    public void setData(List<CourseInfo.ClassInfo> data) {
        this.list = data;
        notifyDataSetChanged();
    }


    //普通布局
    class MyViewHolder extends RecyclerView.ViewHolder {


        TextView title;
        TextView begin_time;
        TextView lecturer;
        RatingBar rating_star;
        TextView location;
        TextView introduction;
        RecyclerView pics_show;
        RecyclerView attending_person_pics;
        TextView attending_numbers;
        TextView remaining_quota;
        Button share;
        String course_id;

        LinearLayout cardview_curriculum;


        /**
         * All lookups happen once per holder; the card listener set below reads course_id when
         * clicked, not at construction.
         */
        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.curriculum_title);
            begin_time = (TextView) view.findViewById(R.id.begin_time);

            lecturer = (TextView) view.findViewById(R.id.lecturer);
            rating_star = (RatingBar) view.findViewById(R.id.rating_star);
            location = (TextView) view.findViewById(R.id.location);
            introduction = (TextView) view.findViewById(R.id.introduction);
            pics_show = (RecyclerView) view.findViewById(R.id.pics_show);
            attending_person_pics = (RecyclerView) view.findViewById(R.id.attending_person_pics);
            attending_numbers = (TextView) view.findViewById(R.id.attending_numbers);
            remaining_quota = (TextView) view.findViewById(R.id.remaining_quota);
            share = (Button) view.findViewById(R.id.share);

            cardview_curriculum = (LinearLayout) view.findViewById(R.id.card_view_curriculum);

            cardview_curriculum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent2Detail = new Intent(context, ClassDetailActivity.class);
                    intent2Detail.putExtra("course_id", course_id);
                    // Every card opened from this list passes issignup as true.
                    intent2Detail.putExtra("issignup", true);
                    context.startActivity(intent2Detail);

                }
            });

        }
    }


    //自定义ClickListener
    public interface OnRecycleViewItemClickListener {
        /**
         * Holders here never call this; a listener set through setOnItemClickListener is only
         * stored.
         */
        void onItemClick(View view, int position);
    }

    /**
     * Colours the characters from begin (inclusive) to end (exclusive). EXCLUSIVE_EXCLUSIVE keeps
     * text later inserted at either edge uncoloured.
     */
    private SpannableStringBuilder addColorSpan(String text, int begin, int end) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        // The same fixed colour is parsed on each call, so every count gets an identical span.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#EE6827"));

        spannableString.setSpan(redSpan, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
