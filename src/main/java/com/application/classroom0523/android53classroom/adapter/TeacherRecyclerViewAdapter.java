/*
 * Shows teachers in a RecyclerView. Each TeacherBean becomes an item_lecture card, or an empty
 * item_footer row when its isFlag is not "1". Binding fills the card's name, star rating,
 * category, level, company, cities and avatar, and sets click handlers for sharing, following and
 * the teacher's past courses. The follow request is not sent from here: the adapter builds a
 * TeacherRequestParams and hands it, with the row position, to TeacherRecyclerViewAdapterCallBack,
 * which also handles clicks from logged-out users. A click on the card itself opens
 * TeacherInfoActivity with the teacher id that binding stored in the holder.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.HistoryCourseActivity;
import com.application.classroom0523.android53classroom.activity.TeacherInfoActivity;
import com.application.classroom0523.android53classroom.model.TeacherInfo;
import com.application.classroom0523.android53classroom.model.TeacherRequestParams;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.utils.Filestool;
import com.application.classroom0523.android53classroom.utils.UserUtils;
import com.application.classroom0523.android53classroom.widget.RatingBar;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 使用RecyclerView展示讲师信息的adapter
 */
public class TeacherRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<TeacherInfo.TeacherBean> teacherInfoList;
    private Context context;//上下文
    /**
     * Receives follow and login requests. Only the three-argument constructor sets it, and follow
     * clicks and logged-out card clicks call it.
     */
    private TeacherRecyclerViewAdapterCallBack callBack;
    /**
     * Value of is_guanzhu meaning the user follows this teacher; binding compares against it to
     * label the follow button as unfollow or follow.
     */
    private static final String FOLLOW = "1";//关注了该讲师
    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    public TeacherRecyclerViewAdapter(Context context, List<TeacherInfo.TeacherBean> teacherInfoList) {
        this.context = context;
        this.teacherInfoList = teacherInfoList;
    }
    public TeacherRecyclerViewAdapter(Context context, List<TeacherInfo.TeacherBean> teacherInfoList,TeacherRecyclerViewAdapterCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        this.teacherInfoList = teacherInfoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than the two constants leaves this null.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_lecture, parent, false);
            viewHolder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View footerView = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            viewHolder = new FooterViewHolder(footerView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Returns before get(position) when the list is empty.
        if (teacherInfoList.size() == 0) {
            return;
        }
        // Only item cards are bound; the footer has no data to show.
        if(holder instanceof ItemViewHolder){
            final TeacherInfo.TeacherBean teacherInfo = teacherInfoList.get(position);
            ((ItemViewHolder)holder).teacher_id = teacherInfo.getUser_id();
            // A null nick name clears the text, so a recycled card does not keep the previous
            // teacher's name; a present name gets a trailing space.
            if (teacherInfo.getNick_name()!=null) {
                ((ItemViewHolder)holder).teacher_name.setText(teacherInfo.getNick_name() + " ");
            }else{
                ((ItemViewHolder)holder).teacher_name.setText("");
            }
            // A null star level sets a zero rating, which also resets a recycled card.
            if (teacherInfo.getStar_level()!=null){
                ((ItemViewHolder)holder).ratingBar.setRatingValue(teacherInfo.getStar_level());
            }else{
                ((ItemViewHolder)holder).ratingBar.setRatingValue("0");
            }

            ((ItemViewHolder)holder).teacher_major.setText(teacherInfo.getCategory_name());
            // Level codes 1 to 4 map to junior, intermediate, senior and professional labels; any
            // other code sets no text.
            if (teacherInfo.getLevel().equals("1")) {
                ((ItemViewHolder)holder).teacher_level.setText("初级");}
            else if (teacherInfo.getLevel().equals("2")){
                ((ItemViewHolder)holder).teacher_level.setText("中级");
            }
            else if (teacherInfo.getLevel().equals("3")){
                ((ItemViewHolder)holder).teacher_level.setText("高级");
            }
            else if (teacherInfo.getLevel().equals("4")){
                ((ItemViewHolder)holder).teacher_level.setText("专业");
            }

            ((ItemViewHolder)holder).teacher_company.setText(teacherInfo.getCompany_name());

            // Cities arrive joined by full-width commas and are shown separated by spaces. "A，B"
            // becomes "A B " in the buffer, and the substring drops the trailing space. A value
            // with no comma gives one element, and an empty string ends as an empty label.
            String[] userCitys = teacherInfo.getCity().split("，");
            StringBuffer citysBuffer = new StringBuffer("");
            for (String city : userCitys) {
                citysBuffer.append(city).append(" ");
            }
            ((ItemViewHolder)holder).teacher_live_city.setText(citysBuffer.substring(0, citysBuffer.length() - 1));

            //设置讲师关注
            if (FOLLOW.equals(teacherInfo.getIs_guanzhu())) {
                ((ItemViewHolder)holder).follow_teacher.setText("取消关注");
            } else {
                ((ItemViewHolder)holder).follow_teacher.setText("关注");
            }

            //加载讲师头像图片，使用Glide进行加载
            Glide
                    .with(context.getApplicationContext())
                    .load(teacherInfo.getImage_url())
                    .placeholder(R.drawable.teacherdefaultpic)
                    .thumbnail(0.1f)
                    .dontAnimate()
                    .into(((ItemViewHolder)holder).teacher_head_img);
            //设置讲师分享
            ((ItemViewHolder)holder).lecture_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the lecturer link base with the bean's id, passing the introduction,
                    // nick name and avatar URL to the dialog.
                    Filestool.showShareDialog(context, "http://share.lumora.example/Lecturer/lecturerDetail/user_id/", teacherInfo.getId(), teacherInfo.getIntroduce(), teacherInfo.getNick_name(), teacherInfo.getImage_url());
                }
            });


            //点击关注讲师
            ((ItemViewHolder)holder).follow_teacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users are handed to callBack.startLoginNoUser instead of
                    // following.
                    if (UserUtils.isLogin()) {
                        final TeacherRequestParams teacherRequestParams = new TeacherRequestParams();
                        teacherRequestParams.teacher_id = teacherInfo.getUser_id();
                        teacherRequestParams.user_id = SqlDbUser.getInstance(context).queryUser().getUser_id();
                        // The status comes from the button's current text, which binding set from
                        // is_guanzhu. The unfollow label gives "2", the follow label gives "1",
                        // and any other text leaves status unset. The adapter never changes the
                        // label here, so it changes only when the row is bound again.
                        if (((Button) v).getText().toString().equals("取消关注")) {
                            teacherRequestParams.status = "2";
                        } else if (((Button) v).getText().toString().equals("关注")) {
                            teacherRequestParams.status = "1";
                        }
                        //关注或者取消关注讲师
                        callBack.onMyItemClick(holder.getLayoutPosition(), teacherRequestParams);
                    } else {
                        // Requires the three-argument constructor, like the follow call above.
                        callBack.startLoginNoUser();
                    }
                }
            });
            //讲师开设历史课程
            ((ItemViewHolder)holder).history_curriculum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the past-courses screen keyed by the teacher's user_id.
                    Intent intent = new Intent(context, HistoryCourseActivity.class);
                    intent.putExtra("teacher_id", teacherInfo.getUser_id());
                    context.startActivity(intent);
                }
            });
        }

    }


    @Override
    public int getItemViewType(int position) {
        // An isFlag of "1" marks a teacher row; every other value becomes TYPE_FOOTER.
        TeacherInfo.TeacherBean teacherInfo = teacherInfoList.get(position);
        if (teacherInfo.getIsFlag().equals("1")){
            return TYPE_ITEM;
        }
        return TYPE_FOOTER;

    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, so the list must be non-null.
        return teacherInfoList.size() == 0 ? 0 : teacherInfoList.size();
    }
    /**
     * Holds one card's views; teacher_id is written on each bind and read by the card's click
     * listener.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private String teacher_id;
        private TextView teacher_name;
        private RatingBar ratingBar;
        private TextView teacher_major;
        private TextView teacher_level;
        private TextView teacher_company;
        private TextView teacher_live_city;
        private RoundedImageView teacher_head_img;
        private Button follow_teacher;
        private ImageView lecture_share;
        private CardView lecture_card_view;
        TextView history_curriculum;


        public ItemViewHolder(View view) {
            super(view);
            history_curriculum = (TextView)view.findViewById(R.id.history_curriculum);
            teacher_name = (TextView) view.findViewById(R.id.lecture_name);
            ratingBar = (RatingBar) view.findViewById(R.id.leature_ratingbar);
            teacher_major = (TextView) view.findViewById(R.id.major_value_text);
            teacher_level = (TextView) view.findViewById(R.id.level_value_text);
            teacher_company = (TextView) view.findViewById(R.id.company_value_text);
            teacher_live_city = (TextView) view.findViewById(R.id.city_value_text);
            teacher_head_img = (RoundedImageView) view.findViewById(R.id.teacher_head_img);

            follow_teacher = (Button) view.findViewById(R.id.lecture_follow);
            lecture_share = (ImageView) view.findViewById(R.id.lecture_share);
            lecture_card_view = (CardView) view.findViewById(R.id.lecture_card_view);
            // Reads teacher_id at click time, so a recycled holder opens the teacher it currently
            // shows; logged-out users go to the callback instead.
            lecture_card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserUtils.isLogin()) {/*判断用户是否登陆*/
                        Intent intent = new Intent(context, TeacherInfoActivity.class);
                        intent.putExtra("teacher_id", teacher_id);
                        context.startActivity(intent);
                    } else {
                        callBack.startLoginNoUser();
                    }
                }

            });

        }
    }
    /**
     * 列表底部的ViewHolder
     */
    class FooterViewHolder extends RecyclerView.ViewHolder{

        /**
         * The footer has no views of its own to look up and is never bound with data.
         */
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * 回调的接口，主要用于关注或者取消点击关注按钮
     */
    public interface TeacherRecyclerViewAdapterCallBack{
        /**
         * Receives the clicked row's layout position and the filled request, whose status is "1"
         * to follow or "2" to unfollow.
         */
        void onMyItemClick(int position, TeacherRequestParams teacherRequestParams);
        /**
         * Called when a logged-out user taps the follow button or the card.
         */
        void startLoginNoUser();

    }
}
