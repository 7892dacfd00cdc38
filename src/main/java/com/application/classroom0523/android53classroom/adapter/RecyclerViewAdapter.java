/*
 * Binds course entries into cards, and shows an entry whose isFlag is not "1" as a plain footer
 * row instead. Each card fills its text, its rating, two nested horizontal picture lists and
 * colored counts from one CourseInfo.ClassInfo. It then wires clicks that open navigation, a share
 * dialog, seat selection or the course detail screen. The share and sign-up clicks check
 * UserUtils.isLogin() first and send a guest to LoginActivity. Dates and times are formatted by
 * the shared TimerHelper, and setList swaps the data and refreshes every row.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private Context context;
    private List<CourseInfo.ClassInfo> list;
    /**
     * Shared instance from TimerHelper.getInstance. It formats the course date and the start and
     * end times, both on the cards and in the share text.
     */
    private TimerHelper timerHelper;

    /**
     * Keeps a reference to the caller's list, so later changes to that list show once a notify
     * call rebinds the rows.
     */
    public RecyclerViewAdapter(Context context, List<CourseInfo.ClassInfo> list) {
        this.context = context;
        this.list = list;
        timerHelper = TimerHelper.getInstance(context);
    }

    /**
     * Swaps in a new list and calls notifyDataSetChanged, so every row, the footer included, is
     * rebound.
     */
    public void setList(List<CourseInfo.ClassInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("RecyclerViewAdapter", "onCreateViewHolder//viewType" + viewType);
        // Stays null only for a viewType other than the two codes, and getItemViewType returns
        // only those two.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            // Inflated against the parent with attachToRoot false. The card takes its layout
            // params from the RecyclerView without being added to it here.
            View view = LayoutInflater.from(context).inflate(R.layout.item_cardview, parent, false);
            holder = new ViewHolder(view);

        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            holder = new FooterViewHolder(view);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Guards the list.get below against an empty list.
        if (list.size() == 0) {
            return;
        }
        // Footer holders need no binding, so only card holders read the entry at this position.
        if (holder instanceof ViewHolder) {
            // Declared final so that the click listeners below capture the entry bound at this
            // position.
            final CourseInfo.ClassInfo info = list.get(position);
            ((ViewHolder) holder).course_id = info.getId();
            ((ViewHolder) holder).title.setText(info.getCourse_name());
            ((ViewHolder) holder).begin_time.setText(timerHelper.handleDateString(info.getCourse_date()) + timerHelper.handleTimeString(info.getCourse_start_time(), info.getCourse_end_time()));
            ((ViewHolder) holder).lecturer.setText("讲师: " + info.getNick_name());

            // When the level is null the rating bar shows no stars, not a recycled card's.
            if (info.getPingjia_level() != null) {
                ((ViewHolder) holder).rating_star.setRatingValue(info.getPingjia_level());
            } else {
                ((ViewHolder) holder).rating_star.setRatingValue("0");
            }

            ((ViewHolder) holder).location.setText("地点: " + info.getAddress());

            // TextUtils.isEmpty treats both null and "" as a missing introduction, so the card
            // shows the 无 placeholder.
            if (TextUtils.isEmpty(info.getKj_content())) {
                ((ViewHolder) holder).introduction.setText("课程简介: " + "无");
            } else {
                ((ViewHolder) holder).introduction.setText("课程简介: " + info.getKj_content());
            }

            ((ViewHolder) holder).pics_show.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            ((ViewHolder) holder).pics_show.setAdapter(new PicsShowAdapter(context, info.getPpt_url()));

            ((ViewHolder) holder).attending_person_pics.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            ((ViewHolder) holder).attending_person_pics.setAdapter(new AttendingPersonPicsAdapter(context, info.getUser_head()));
            // Both count labels depend on join_num. When it is null both labels are cleared, so a
            // recycled card shows no stale counts. For example, join_num "15" gives "已有15人参加" with
            // characters 2 to 4 colored, which is just the number. last_num "3" gives "剩3名额" with
            // characters 1 to 2 colored.
            if (info.getJoin_num() != null) {
                ((ViewHolder) holder).attending_numbers.setText(addColorSpan("已有" + info.getJoin_num() + "人参加", 2, 2 + info.getJoin_num().length()));
                ((ViewHolder) holder).remaining_quota.setText(addColorSpan("剩" + info.getLast_num() + "名额", 1, info.getLast_num().length() + 1));
            } else {
                ((ViewHolder) holder).attending_numbers.setText("");
                ((ViewHolder) holder).remaining_quota.setText("");
            }

            // An is_audition of 1 marks a trial-listen course and adds 试听 to the price label. Any
            // other value shows the plain fee.
            if (info.getIs_audition() == 1) {
                ((ViewHolder) holder).price.setText("费用(试听): " + info.getMoney() + "元");
            } else {
                ((ViewHolder) holder).price.setText("费用: " + info.getMoney() + "元");
            }

            //导航
            ((ViewHolder) holder).location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens map navigation to the course address, with its city passed alongside
                    // it.
                    OpenMapDaoHangUtils.openDaoHang(context, info.getAddress(), info.getCity());
                }
            });
            //分享的处理
            ((ViewHolder) holder).share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing needs a signed-in user, because the user's record is read from the
                    // local database next.
                    if (!UserUtils.isLogin()) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        return;
                    }
                    UserInfo.UserBean bean = SqlDbUser.getInstance(context).queryUser();
                    // A student, or a teacher viewing another teacher's course, gets the
                    // invite-to-watch text. Only a teacher viewing their own course gets the
                    // first-person text. Both use the first ppt image, if any, as the thumbnail.
                    if (bean.getIs_teacher().equals("0") || !info.getUser_id().equals(bean.getUser_id())) {
                        //分享处理
                        Filestool.showShareDialog(context,
                                "http://share.example/Course/courseDetail/course_id/",
                                info.getId(),
                                info.getNick_name() + "在Lumen讲堂开课啦，快快围观,大神独家秘笈，错过哭喊后悔,," + timerHelper.handleDateString(info.getCourse_date()) + "不见不散!!!",
                                info.getKj_name(),
                                info.getSharePicture());
                    } else {
                        //分享处理
                        Filestool.showShareDialog(context,
                                "http://share.example/Course/courseDetail/course_id/",
                                info.getId(),
                                "我在Lumen讲堂开课啦，找好板凳，麻溜坐好," + timerHelper.handleDateString(info.getCourse_date()) + "不见不散,等你!!!",
                                info.getKj_name(),
                                info.getSharePicture());
                    }
                }
            });

            int issignUp = info.getIs_signup();
            // A signed-up course gets a disabled gray button. Otherwise the button is enabled
            // again, because a recycled holder may have been disabled, and a click opens seat
            // selection.
            if (issignUp == 1) {
                ((ViewHolder) holder).sign_up.setEnabled(false);
                ((ViewHolder) holder).sign_up.setText("已报名");
                ((ViewHolder) holder).sign_up.setBackgroundResource(R.drawable.signin_gray);
                ((ViewHolder) holder).sign_up.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                ((ViewHolder) holder).sign_up.setEnabled(true);
                ((ViewHolder) holder).sign_up.setClickable(true);
                ((ViewHolder) holder).sign_up.setText("报名参加");
                ((ViewHolder) holder).sign_up.setBackgroundResource(R.mipmap.unsubscribe);
                ((ViewHolder) holder).sign_up.setTextColor(context.getResources().getColor(R.color.white));
                ((ViewHolder) holder).sign_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guests are sent to LoginActivity instead of SeatActivity. A signed-in
                        // user reaches SeatActivity with the course id as the "course_id" extra.
                        if (!UserUtils.isLogin()) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, SeatActivity.class);
                            intent.putExtra("course_id", info.getId());
                            context.startActivity(intent);
                        }

                    }
                });
            }

            ((ViewHolder) holder).cardview_curriculum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent2Detail = new Intent(context, ClassDetailActivity.class);
                    intent2Detail.putExtra("course_id", info.getId());
                    // Read again when the click happens, from the same info object. The detail
                    // screen gets the entry's current sign-up state as a boolean "issignup" extra.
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
        Log.d("RecyclerViewAdapter", "getItemCount");
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        Log.d("RecyclerViewAdapter", "getItemViewType//position" + position);
        CourseInfo.ClassInfo classInfo = list.get(position);
        // An entry whose isFlag equals "1" becomes a course card, and any other value becomes the
        // footer. equals is called on getIsFlag(), so every entry must carry a non-null flag.
        return (classInfo.getIsFlag().equals("1")) ? TYPE_ITEM : TYPE_FOOTER;
    }

    /**
     * Footer row with no bound data; its layout is static.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
            Log.d("RecyclerViewAdapter", "FooterViewHolder");
        }
    }

    /**
     * Looks up the card's child views once per inflation, so binding does no repeated findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView begin_time;
        private TextView lecturer;
        private RatingBar rating_star;
        private TextView location;
        private TextView introduction;
        private RecyclerView pics_show;
        private TextView attending_numbers;
        private TextView remaining_quota;
        private TextView price;
        private Button share;
        private Button sign_up;
        private LinearLayout cardview_curriculum;
        private RecyclerView attending_person_pics;
        /**
         * Id of the course bound to this card, set again on every bind.
         */
        private String course_id;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.curriculum_title);
            begin_time = (TextView) view.findViewById(R.id.begin_time);
            lecturer = (TextView) view.findViewById(R.id.lecturer);
            rating_star = (RatingBar) view.findViewById(R.id.rating_star);
            introduction = (TextView) view.findViewById(R.id.introduction);
            pics_show = (RecyclerView) view.findViewById(R.id.pics_show);
            attending_person_pics = (RecyclerView) view.findViewById(R.id.attending_person_pics);
            attending_numbers = (TextView) view.findViewById(R.id.attending_numbers);
            remaining_quota = (TextView) view.findViewById(R.id.remaining_quota);
            price = (TextView) view.findViewById(R.id.price);
            location = (TextView) view.findViewById(R.id.location);
            share = (Button) view.findViewById(R.id.share);
            sign_up = (Button) view.findViewById(R.id.sign_up);
            cardview_curriculum = (LinearLayout) view.findViewById(R.id.card_view_curriculum);
        }

    }

    /**
     * Returns the text with the characters from start inclusive to end exclusive in the fixed
     * accent color. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span
     * uncolored.
     */
    private SpannableStringBuilder addColorSpan(String string, int start, int end) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(string);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#EE6827"));
        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
