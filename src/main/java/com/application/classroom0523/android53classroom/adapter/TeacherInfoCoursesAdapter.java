/*
 * Fills course cards in a RecyclerView from a list of CourseInfo.ClassInfo, one item_cardview
 * layout per course. onCreateViewHolder inflates the card and the ViewHolder looks up its views.
 * onBindViewHolder then writes the course's text, rating, counts and price, gives the card two
 * nested horizontal lists for PPT images and attendee heads, and installs its click handlers.
 * Those handlers open map navigation for the address, a share dialog, seat selection or login for
 * sign-up, and the course detail screen. The one TimerHelper formats the date and time strings for
 * both the card and the share text.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.application.classroom0523.android53classroom.activity.SeatActivity;
import com.application.classroom0523.android53classroom.model.CourseInfo;
import com.application.classroom0523.android53classroom.model.UserInfo;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.utils.Filestool;
import com.application.classroom0523.android53classroom.utils.OpenMapDaoHangUtils;
import com.application.classroom0523.android53classroom.utils.TimerHelper;
import com.application.classroom0523.android53classroom.utils.UserUtils;
import com.application.classroom0523.android53classroom.widget.RatingBar;

import java.util.List;

public class TeacherInfoCoursesAdapter extends RecyclerView.Adapter<TeacherInfoCoursesAdapter.ViewHolder> {
    /**
     * Backing list, read by position in onBindViewHolder; a null list yields no items through
     * getItemCount.
     */
    private List<CourseInfo.ClassInfo> list;
    /**
     * Activity used to inflate layouts, read colors and start every screen opened from a card.
     */
    private Activity context;
    private TimerHelper timerHelper;

    public TeacherInfoCoursesAdapter(Activity context, List<CourseInfo.ClassInfo> list) {
        this.context = context;
        this.list = list;
        // Fetched once here, so every bind and share click reuses the same formatter for the
        // course date and its start and end times.
        timerHelper = TimerHelper.getInstance(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cardview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Returns before list.get(position) when the list is empty, so a bind after the list is
        // cleared does not index into it.
        if (list.size() == 0) {
            return;
        }
        if (holder instanceof ViewHolder) {
            final CourseInfo.ClassInfo info = list.get(position);

            // Kept on the holder for the click listener set in the ViewHolder constructor; the
            // begin time below is the formatted date followed directly by the formatted
            // start-to-end range.
            holder.course_id = info.getId();
            holder.title.setText(info.getCourse_name());
            //设置开课时间
            holder.begin_time.setText(timerHelper.handleDateString(info.getCourse_date())+timerHelper.handleTimeString(info.getCourse_start_time(),info.getCourse_end_time()));
            holder.lecturer.setText("讲师: "+info.getNick_name());
            // A null level shows no stars, so a recycled card does not keep the previous course's.
            if (info.getPingjia_level()!=null){
                holder.rating_star.setRatingValue(info.getPingjia_level());
            }else{
                holder.rating_star.setRatingValue("0");
            }
            holder.location.setText("地点: "+info.getAddress());
            // An empty or null kj_content shows a placeholder meaning none, instead of a blank
            // introduction.
            if (TextUtils.isEmpty(info.getKj_content())){
                holder.introduction.setText(" 无");
            }else {
                holder.introduction.setText(info.getKj_content());
            }

            // A new layout manager and adapter are set on every bind, so a recycled card's nested
            // lists show this course's PPT images and attendee heads rather than the previous
            // course's.
            holder.pics_show.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
            holder.pics_show.setAdapter(new PicsShowAdapter(context,info.getPpt_url()));
            holder.attending_person_pics.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
            holder.attending_person_pics.setAdapter(new AttendingPersonPicsAdapter(context,info.getUser_head()));
            // Both counts are written only when join_num is non-null, and cleared otherwise.
            if (info.getJoin_num()!=null){
                // addColorSpan colors only the number. For join_num "12" the text is "已有12人参加" and
                // the span from 2 to 4 covers "12"; for last_num "5" the text is "剩5名额" and the
                // span from 1 to 2 covers "5". The end offsets come from the string lengths, so
                // multi-digit counts are fully colored.
                holder.attending_numbers.setText(addColorSpan("已有"+info.getJoin_num()+"人参加",2,info.getJoin_num().length()+2));
                holder.remaining_quota.setText(addColorSpan("剩"+info.getLast_num()+"名额",1,info.getLast_num().length()+1));
            }else {
                holder.attending_numbers.setText("");
                holder.remaining_quota.setText("");
            }
            //设置课程费用的显示
            if (info.getIs_audition()==1) {
                // is_audition equal to 1 marks a trial course and adds the trial label to the fee;
                // any other value gets the plain fee text.
                holder.price.setText("费用(试听): " + info.getMoney() + "元");
            }else {
                holder.price.setText("费用: " + info.getMoney() + "元");
            }


            //点击地址开启导航
            holder.location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation is started from the course's address and city as they come in the
                    // bean.
                    OpenMapDaoHangUtils.openDaoHang(context,info.getAddress(),info.getCity());
                }
            });

            //点击分享课程
            holder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out user is sent to the login screen instead of seeing the share
                    // dialog.
                    if (!UserUtils.isLogin()) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }else{
                        UserInfo.UserBean userBean = SqlDbUser.getInstance(context).queryUser();
                        // A non-teacher, or a teacher who does not own this course, gets the
                        // third-person invite text. The course's own teacher gets the first-person
                        // text. Both branches use the first PPT image, if any, as the share
                        // picture.
                        if(userBean.getIs_teacher().equals("0")||!info.getUser_id().equals(userBean.getUser_id())){
                            // The link base and the course id are passed to
                            // Filestool.showShareDialog as separate arguments, together with the
                            // invite text, kj_name and getSharePicture().
                            Filestool.showShareDialog(context,
                                    "http://share.lumora.example/Course/courseDetail/course_id/",info.getId(),info.getNick_name()+"在Lumora讲堂开课啦，快快围观,大神独家秘笈，错过哭喊后悔,,"
                                            + timerHelper.handleDateString(info.getCourse_date()) + "不见不散!!!",
                                    info.getKj_name(),info.getSharePicture());//不是开课讲师本人时的分享

                        }else{
                            Filestool.showShareDialog(context,
                                    "http://share.lumora.example/Course/courseDetail/course_id/", info.getId(), "我在Lumora讲堂开课啦，找好板凳，麻溜坐好,"
                                            + timerHelper.handleDateString(info.getCourse_date()) + "不见不散,等你!!!",
                                    info.getKj_name(),info.getSharePicture());//开课讲师本人分享自己的课程
                        }
                    }
                }
            });
            // is_signup equal to 1 means the user has already signed up: the button is disabled,
            // relabelled and grayed, and no listener is set. A recycled button may still hold an
            // older listener, but while disabled it receives no clicks.
            int issignUp = info.getIs_signup();
            if (issignUp == 1) {
                holder.sign_up.setEnabled(false);
                holder.sign_up.setText("已报名");
                holder.sign_up.setBackgroundResource(R.drawable.signin_gray);
                holder.sign_up.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                // Any other value re-enables the button, because a recycled holder may have been
                // disabled while showing a signed-up course.
                holder.sign_up.setEnabled(true);
                holder.sign_up.setClickable(true);
                holder.sign_up.setText("报名参加");
                holder.sign_up.setBackgroundResource(R.mipmap.unsubscribe);
                holder.sign_up.setTextColor(context.getResources().getColor(R.color.white));
                holder.sign_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Signing up needs a login; a logged-in user goes to SeatActivity with the
                        // course id.
                        if (!UserUtils.isLogin()) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }else {
                            Intent intent = new Intent(context, SeatActivity.class);
                            intent.putExtra("course_id", info.getId());
                            context.startActivity(intent);
                        }
                    }
                });
            }
            // This replaces the listener from the ViewHolder constructor for this card. The detail
            // screen gets the course id and an issignup flag read from is_signup at click time, so
            // it reflects the bean's value when the card is tapped.
            holder.cardview_curriculum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转 至课程详情页面
                    Intent intent2Detail = new Intent(context, ClassDetailActivity.class);
                    intent2Detail.putExtra("course_id", info.getId());
                    int issignUp = info.getIs_signup();
                    if (issignUp == 1) {
                        intent2Detail.putExtra("issignup", true);
                    } else {
                        intent2Detail.putExtra("issignup", false);
                    }
                    context.startActivity(intent2Detail);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so the adapter is never asked to bind one.
        return list == null ? 0 : list.size();
    }

    /**
     * Holds one card's views so that binds do not repeat findViewById; course_id is its only data
     * field and is rewritten on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private String course_id;
        private TextView title;
        private TextView begin_time;
        private TextView lecturer;
        private RatingBar rating_star;
        private TextView introduction;
        private RecyclerView pics_show;
        private RecyclerView attending_person_pics;
        private TextView attending_numbers;
        private TextView remaining_quota;
        private TextView price;
        private TextView location;
        private Button share;
        private Button sign_up;
        private LinearLayout cardview_curriculum;//课程的卡片式布局

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.curriculum_title);
            begin_time = (TextView) view.findViewById(R.id.begin_time);
            lecturer = (TextView) view.findViewById(R.id.lecturer);
            rating_star = (RatingBar) view.findViewById(R.id.rating_star);
            introduction = (TextView) view.findViewById(R.id.introduction);
            pics_show = (RecyclerView)view.findViewById(R.id.pics_show);
            attending_person_pics = (RecyclerView)view. findViewById(R.id.attending_person_pics);
            attending_numbers = (TextView)view. findViewById(R.id.attending_numbers);
            remaining_quota = (TextView) view.findViewById(R.id.remaining_quota);
            price = (TextView) view.findViewById(R.id.price);
            location = (TextView) view.findViewById(R.id.location);
            share = (Button) view.findViewById(R.id.share);
            sign_up = (Button) view.findViewById(R.id.sign_up);
            cardview_curriculum = (LinearLayout) view.findViewById(R.id.card_view_curriculum);
            // Opens course details with the holder's course_id and issignup always true. Once
            // onBindViewHolder sets its own listener on the same layout, that listener replaces
            // this one.
            cardview_curriculum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转 至课程详情页面
                    Intent intent2Detail = new Intent(context, ClassDetailActivity.class);
                    intent2Detail.putExtra("course_id", course_id);
                    intent2Detail.putExtra("issignup",true);
                    context.startActivity(intent2Detail);
                }
            });
        }
    }

    /**
     * Returns s with an orange foreground span from start, inclusive, to end, exclusive.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored, and offsets outside
     * the string make setSpan throw.
     */
    private SpannableStringBuilder addColorSpan(String s,int start,int end){
        SpannableStringBuilder spannableString = new SpannableStringBuilder(s);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#EE6827"));

        spannableString.setSpan(colorSpan ,start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
