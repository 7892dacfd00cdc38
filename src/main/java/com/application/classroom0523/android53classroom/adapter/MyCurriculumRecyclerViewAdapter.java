/*
 * Feeds a course-schedule RecyclerView with three kinds of row, chosen from one shared list: index
 * 0 is a header holding a month calendar grid, a null entry at any later index is a load-more
 * footer, and every other entry is a course card. Binding a card fills its texts and two nested
 * horizontal lists. It then picks the action button's look and listener from the course status and
 * the check-in, unsubscribe and comment flags. Button presses report back through the
 * MyCurriculumCallBack given to the constructor, and the calendar adapter built for the header
 * receives that same object. The list, the day map and the refresh flag are set from outside and
 * only read when rows are bound, so callers must set them before asking the RecyclerView to
 * rebind.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.ClassDetailActivity;
import com.application.classroom0523.android53classroom.activity.LoginActivity;
import com.application.classroom0523.android53classroom.fragment.ScheduleFragment;
import com.application.classroom0523.android53classroom.model.ConvertCoursePlanStatus;
import com.application.classroom0523.android53classroom.model.CourseInfo;
import com.application.classroom0523.android53classroom.model.UserInfo;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.utils.ConfigManger;
import com.application.classroom0523.android53classroom.utils.Filestool;
import com.application.classroom0523.android53classroom.utils.OpenMapDaoHangUtils;
import com.application.classroom0523.android53classroom.utils.TimeUtils;
import com.application.classroom0523.android53classroom.utils.TimerHelper;
import com.application.classroom0523.android53classroom.utils.UserUtils;
import com.application.classroom0523.android53classroom.views.calendar.CalendarAdapter;
import com.application.classroom0523.android53classroom.views.calendar.MyGridView;
import com.application.classroom0523.android53classroom.widget.RatingBar;

import java.util.List;
import java.util.Map;

/**
 * 课程表适配器
 */
public class MyCurriculumRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Held as an Activity rather than a plain Context because it both inflates rows and starts
     * other screens, such as the detail and login activities.
     */
    private Activity context;
    private List<CourseInfo.ClassInfo> infoList;
    /**
     * Flips on each logged-in sign_up press handled by onClick(View), so successive presses
     * alternate between the two dialogs.
     */
    private boolean iscancel = false;
    /**
     * Static, so jumpYear and jumpMonth are shared by every adapter instance and outlive any one
     * adapter; in this class they are only read and written through the static accessors.
     */
    private static int jumpYear = 0;
    private static int jumpMonth = 0;
    /**
     * Points at the grid of the most recently bound header row and is reassigned on every header
     * bind.
     */
    private MyGridView gridView;
    /**
     * Calendar adapter built when the header is bound with refresh on; each such bind replaces it,
     * and getCalV exposes it to callers.
     */
    private CalendarAdapter calV = null;
    private MyCurriculumCallBack callBack;
    private TimerHelper timerHelper;
    private String server_time;
    private List<ConvertCoursePlanStatus> convertCoursePlanStatusLlist;
    GestureDetector gestureDetector;

    /**
     * 有课日期（m）
     */
    private Map<String, String> map = null;
    /**
     * Starts true, so the first header bind always builds a calendar.
     */
    private boolean isCalendarRefresh = true;

    /**
     * With false, a header rebind leaves the grid's existing adapter in place, so the calendar
     * already showing is kept.
     */
    public void setCalendarRefresh(boolean calendarRefresh) {
        isCalendarRefresh = calendarRefresh;
    }

    /**
     * Only swaps the reference. Nothing is redrawn until the caller issues a notify call on this
     * adapter.
     */
    public void setInfoList(List<CourseInfo.ClassInfo> infoList) {
        this.infoList = infoList;
    }

    public static int getJumpYear() {
        return jumpYear;
    }

    public static void setJumpYear(int jumpYear) {
        MyCurriculumRecyclerViewAdapter.jumpYear = jumpYear;
    }

    public static int getJumpMonth() {
        return jumpMonth;
    }

    public static void setJumpMonth(int jumpMonth) {
        MyCurriculumRecyclerViewAdapter.jumpMonth = jumpMonth;
    }

    /**
     * The map reaches a calendar only at the next header bind with refresh on. A different map set
     * after that bind does not reach the calendar already showing.
     */
    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public CalendarAdapter getCalV() {
        return calV;
    }

    public void setCalV(CalendarAdapter calV) {
        this.calV = calV;
    }

    /**
     * The callback may be null, and every button listener in this class checks for that before
     * calling it. The TimerHelper instance formats each card's date-and-time line.
     */
    public MyCurriculumRecyclerViewAdapter(Activity context, List<CourseInfo.ClassInfo> list, MyCurriculumCallBack callBack) {
        this.context = context;
        this.infoList = list;
        this.callBack = callBack;
        timerHelper = TimerHelper.getInstance(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The entry is read before the position test, so index 0 needs a non-null entry too; its
        // year, month and day feed the calendar. For example, a list of [header, course, course,
        // null] yields types 0, 1, 1 and 2.
        CourseInfo.ClassInfo courseInfo = infoList.get(position);
        return position == 0 ? 0 : (courseInfo == null ? 2 : 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // The final else also catches type 2, so the footer needs no test of its own.
        if (viewType == 0) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.fragment_schedule_time, parent, false);
            holder = new HeadViewHolder(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.my_curriculum_item_cardview, parent, false);
            holder = new ViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.footer_load_more, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // For a footer row info is null. Neither branch below runs for a footer, so that null is
        // never dereferenced.
        final CourseInfo.ClassInfo info = infoList.get(position);
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).title.setText(info.getCourse_name());
            ((ViewHolder) holder).lecturer.setText("讲师:  " + info.getNick_name());
            ((ViewHolder) holder).rating_star.setRatingValue(info.getPingjia_level());
            ((ViewHolder) holder).location.setText("地点:  " + info.getAddress());
            ((ViewHolder) holder).introduction.setText("课程简介:  " + info.getKj_content());
            ((ViewHolder) holder).pics_show.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                    false));
            ((ViewHolder) holder).pics_show.setAdapter(new PicsShowAdapter(context, info.getPpt_url
                    ()));
            ((ViewHolder) holder).attending_person_pics.setLayoutManager(new LinearLayoutManager
                    (context, LinearLayoutManager.HORIZONTAL,
                            false));
            ((ViewHolder) holder).attending_person_pics.setAdapter(new AttendingPersonPicsAdapter
                    (context, info.getUser_head()));
            ((ViewHolder) holder).attending_numbers.setText(Html.fromHtml("已有" + "<font " +
                    "color=\"red\">" + info.getJoin_num() + "</font>" + "人参加"));
            ((ViewHolder) holder).remaining_quota.setText(Html.fromHtml("剩" + "<font color=\"red\">"
                    + info.getLast_num() + "</font>" + "名额"));
            StringBuffer time = new StringBuffer(info.getCourse_date() + " ");
            // Distance from the item's course start time to its server time. It is computed for
            // every card, but getFontDistance only shows it as the countdown in states 1 and 2.
            long totaldistance = TimeUtils.twoDatelongDistance(info.getCourse_start_time(),
                    info.getServer_time());
            // Each flag that a status branch tests is the receiver of equals, so it must be
            // non-null whenever that branch runs.
            String tuidingSate = info.getTuiding_status();
            String qianDaoState = info.getQiandao_status();
            String pinglunState = info.getPinglun_status();
            // Button mapping by course status and the tag sent to the callback. 1 with tuiding
            // "1": unsubscribe, tag 1. 2: check-in with countdown, tag 2. 3 with qiandao "1":
            // check-in, tag 3. 4 with qiandao other than "1": comment, tag 4. 5: comment, tag 5,
            // or view review, tag 6. 6: view review, tag 6. The remaining combinations set a look
            // but no listener, so a recycled card's listener and countdown are cleared first.
            ((ViewHolder) holder).sign_up.setOnClickListener(null);
            ((ViewHolder) holder).price.setText("");
            // A status outside 1 to 6 matches no branch. The card then keeps its previous button
            // text, background and colour, with only the listener and price cleared.
            int state = info.getCourse_status();
            if (state == 1) {
                // A tuiding value other than "1" or "2" sets no look at all, so the button keeps
                // what the recycled card last had.
                if (tuidingSate.equals("1")) {
                    ((ViewHolder) holder).sign_up.setBackgroundResource(R.mipmap.unsubscribe);
                    ((ViewHolder) holder).sign_up.setText("退订");
                    ((ViewHolder) holder).price.setText("倒计时:" + TimeUtils.getFontDistance
                            (totaldistance));
                    ((ViewHolder) holder).sign_up.setTextColor(context.getResources().getColor(R
                            .color.white));
                    ((ViewHolder) holder).sign_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When callBack is null, the press does nothing.
                            if (callBack != null) {
                                // The position is read at click time, not captured at bind, so it
                                // stays right if rows have moved since. It counts the header row,
                                // so it indexes infoList directly.
                                callBack.OnclickListener(((ViewHolder) holder).getLayoutPosition(),
                                        ScheduleFragment.tuiding);
                            }
                        }
                    });
                } else if (tuidingSate.equals("2")) {
                    ((ViewHolder) holder).sign_up.setBackgroundResource(R.drawable.signin_gray);
                    ((ViewHolder) holder).sign_up.setText("已退订");
                    ((ViewHolder) holder).sign_up.setTextColor(context.getResources().getColor(R
                            .color.white));
                }
            } else if (state == 2) {
                //倒计时
                ((ViewHolder) holder).sign_up.setBackgroundResource(R.drawable.signin_gray);
                ((ViewHolder) holder).sign_up.setText("签到");
                ((ViewHolder) holder).price.setText("倒计时:" + TimeUtils.getFontDistance
                        (totaldistance));
                ((ViewHolder) holder).sign_up.setTextColor(context.getResources().getColor(R
                        .color.white));

                ((ViewHolder) holder).sign_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            // State 2 shows a grey check-in button that still reports presses,
                            // unlike the other grey buttons, which set no listener.
                            callBack.OnclickListener(((ViewHolder) holder).getLayoutPosition(), ScheduleFragment.nosing);
                        }
                    }
                });
            } else if (state == 3) {
                // Only check-in "1" is clickable. "2" shows as already checked in, and any other
                // value sets nothing.
                if (qianDaoState.equals("1")) {
                    ((ViewHolder) holder).sign_up.setBackgroundResource(R.mipmap.unsubscribe);
                    ((ViewHolder) holder).sign_up.setText("签到");
                    ((ViewHolder) holder).price.setText("");
                    ((ViewHolder) holder).sign_up.setTextColor(context.getResources().getColor(R
                            .color.white));
                    ((ViewHolder) holder).sign_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callBack != null) {
                                callBack.OnclickListener(((ViewHolder) holder).getLayoutPosition(),
                                        ScheduleFragment.cansign);
                            }
                        }
                    });
                } else if (qianDaoState.equals("2")) {
                    ((ViewHolder) holder).sign_up.setBackgroundResource(R.drawable.signin_gray);
                    ((ViewHolder) holder).sign_up.setText("已签到");
                    ((ViewHolder) holder).price.setText("");
                    ((ViewHolder) holder).sign_up.setTextColor(context.getResources().getColor(R
                            .color.white));
                }
            } else if (state == 4) {
                // Check-in "1" shows the course as absent with no action. Any other value,
                // including "2", offers a comment.
                if (qianDaoState.equals("1")) {
                    ((ViewHolder) holder).sign_up.setBackgroundResource(R.drawable.signin_gray);
                    ((ViewHolder) holder).sign_up.setText("缺席");
                    ((ViewHolder) holder).price.setText("");
                    ((ViewHolder) holder).sign_up.setTextColor(context.getResources().getColor(R
                            .color.white));
                } else {
                    ((ViewHolder) holder).sign_up.setBackgroundResource(R.drawable.signin_gray);
                    ((ViewHolder) holder).sign_up.setText("评论");
                    ((ViewHolder) holder).price.setText("");
                    ((ViewHolder) holder).sign_up.setTextColor(context.getResources().getColor(R
                            .color.white));
                    ((ViewHolder) holder).sign_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callBack != null) {
                                callBack.OnclickListener(((ViewHolder) holder).getLayoutPosition(),
                                        ScheduleFragment.nocancomments);
                            }
                        }
                    });
                }
            } else if (state == 5) {
                // State 5 needs both flags. Comment "1" with check-in "2" offers a comment.
                // Comment "2" with check-in "2" offers the review. Otherwise, check-in "1" is
                // shown as absent, and any other pair sets nothing.
                if (pinglunState.equals("1") && qianDaoState.equals("2")) {
                    ((ViewHolder) holder).sign_up.setBackgroundResource(R.drawable.comments_red);
                    ((ViewHolder) holder).sign_up.setText("评论");
                    ((ViewHolder) holder).price.setText("");
                    ((ViewHolder) holder).sign_up.setTextColor(context.getResources().getColor(R
                            .color.white));
                    ((ViewHolder) holder).sign_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callBack != null) {
                                // A comment press in state 5 sends cancomments, while state 4
                                // sends nocancomments, so the receiver can tell the two cases
                                // apart.
                                callBack.OnclickListener(((ViewHolder) holder).getLayoutPosition(),
                                        ScheduleFragment.cancomments);
                            }
                        }
                    });
                } else if (pinglunState.equals("2") && qianDaoState.equals("2")) {
                    ((ViewHolder) holder).sign_up.setBackgroundResource(R.drawable.comments_see);
                    ((ViewHolder) holder).sign_up.setText("查看评价");
                    ((ViewHolder) holder).price.setText("");
                    ((ViewHolder) holder).sign_up.setTextColor(context.getResources().getColor(R
                            .color.green));
                    ((ViewHolder) holder).sign_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callBack != null) {
                                // State 5 with both flags "2" and state 6 send the same
                                // seecomments tag, so the receiver cannot tell those two apart by
                                // tag.
                                callBack.OnclickListener(((ViewHolder) holder).getLayoutPosition(),
                                        ScheduleFragment.seecomments);
                            }
                        }
                    });
                } else if (qianDaoState.equals("1")) {
                    ((ViewHolder) holder).sign_up.setBackgroundResource(R.drawable.signin_gray);
                    ((ViewHolder) holder).sign_up.setText("缺席");
                    ((ViewHolder) holder).price.setText("");
                    ((ViewHolder) holder).sign_up.setTextColor(context.getResources().getColor(R
                            .color.white));
                }
            } else if (state == 6) {
                ((ViewHolder) holder).sign_up.setBackgroundResource(R.drawable.comments_see);
                ((ViewHolder) holder).sign_up.setText("查看评价");
                ((ViewHolder) holder).price.setText("");
                ((ViewHolder) holder).sign_up.setTextColor(context.getResources().getColor(R
                        .color.green));
                ((ViewHolder) holder).sign_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.OnclickListener(((ViewHolder) holder).getLayoutPosition(), ScheduleFragment.seecomments);
                        }
                    }
                });
            }
            ((ViewHolder) holder).begin_time.setText(timerHelper.handleDateString(info
                    .getCourse_date()) + timerHelper.handleTimeString(info.getCourse_start_time(),
                    info.getCourse_end_time()));
            ((ViewHolder) holder).cardview_curriculum.setTag(info.getId());
            ((ViewHolder) holder).cardview_curriculum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ClassDetailActivity.class);
                    // The "" concatenation turns the id into a String, so the detail screen
                    // receives a String extra whatever type getId returns.
                    intent.putExtra("course_id", "" + info.getId());
                    // issignup is put only for courses whose tuiding status is not "2". For "2"
                    // the extra is absent and the detail screen falls back to its own default.
                    if (!info.getTuiding_status().equals("2")) {
                        intent.putExtra("issignup", true);
                    }
                    context.startActivity(intent);
                }
            });
            ((ViewHolder) holder).location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the course address and city to the map navigation helper.
                    OpenMapDaoHangUtils.openDaoHang(context, info.getAddress(), info.getCity());
                }
            });
            ((ViewHolder) holder).share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user who is not logged in is sent to the login screen instead of sharing.
                    if (!UserUtils.isLogin()) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        //获取用户信息
                        SqlDbUser sqlDbUser = SqlDbUser.getInstance(context);
                        // The teacher text is used only when the stored user is a teacher
                        // (is_teacher not "0") and this course's user_id matches theirs; anyone
                        // else shares a text naming the lecturer. Both calls pass the same base
                        // link, course id, title and picture. The queried user is dereferenced, so
                        // a logged-in state needs a stored user row.
                        UserInfo.UserBean user = sqlDbUser.queryUser();
                        //是否是本课程的老师
                        if (!user.getIs_teacher().equals("0") && info.getUser_id().equals(user
                                .getUser_id())) {

                            //老师分享
                            Filestool.showShareDialog(context, "http://wx.classroom.example/Course/courseDetail/course_id/",
                                    info.getId(), "我在Acme讲堂开课啦，找好板凳，麻溜坐好," +
                                            timerHelper.handleDateString(info.getCourse_date()) +
                                            "不见不散,等你!!!",
                                    info.getKj_name(), info.getSharePicture());
                        } else {
                            //非老师分享
                            Filestool.showShareDialog(context, "http://wx.classroom.example/Course/courseDetail/course_id/",
                                    info.getId(), info.getNick_name() + "在Acme讲堂开课啦，快快围观,大神独家秘笈，错过哭喊后悔," +
                                            ","
                                            + timerHelper.handleDateString(info.getCourse_date()) + "不见不散!!!", info.getKj_name(),
                                    info.getSharePicture());
                        }
                    }
                }
            });
        } else if (holder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            // The grid is captured on every header bind, even when the calendar is not rebuilt.
            gridView = headViewHolder.gridview;
            if (isCalendarRefresh) {
                // A fresh calendar is built from the header entry's year, month and day on each
                // refreshing bind, so state held by the previous calendar adapter is dropped.
                calV = new CalendarAdapter(context, context.getResources(), 0, 0, info.getYearhead(), info.getMonthhead(), info.getDayhead());
                calV.setCallBack(callBack);
                // The callback and the day map are set before the grid gets the adapter, so the
                // grid's first layout already has them.
                calV.setMap(map);
                gridView.setAdapter(calV);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before any data arrives.
        return infoList == null ? 0 : infoList.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_up:
                // An empty or missing token counts as logged out and opens login. No dialog is
                // shown and iscancel does not change.
                if (TextUtils.isEmpty(ConfigManger.getInstance(context).getString("token"))) {//未登录
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    //弹出是否取消预约对话框
                    if (!iscancel) {
                        // Because iscancel starts false, the cancel dialog comes first: presses 1,
                        // 2 and 3 show the cancel, sign and cancel dialogs.
                        Filestool.showDialogPlus(context, R.layout.cancel_curriculum_dialog_layout);
                        iscancel = !iscancel;
                    } else {
                        Filestool.showDialogPlus(context, R.layout.sign_curriculum_dialog_layout);
                        iscancel = !iscancel;
                    }
                }
                break;
            // A location press is accepted here but does nothing.
            case R.id.location:
                break;
        }
    }


    /**
     * Views are looked up once per card in the constructor and reused by every later bind of this
     * holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView begin_time;
        private TextView lecturer;
        private RatingBar rating_star;
        private TextView location;
        private TextView introduction;
        private RecyclerView pics_show;
        private RecyclerView attending_person_pics;
        private TextView attending_numbers;
        private TextView remaining_quota;
        private TextView price;
        private Button share;
        /**
         * sign_up is the only view this holder exposes publicly.
         */
        public Button sign_up;
        private LinearLayout cardview_curriculum;

        public ViewHolder(View view) {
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
            price = (TextView) view.findViewById(R.id.price);
            share = (Button) view.findViewById(R.id.share);
            sign_up = (Button) view.findViewById(R.id.sign_up);
            cardview_curriculum = (LinearLayout) view.findViewById(R.id.card_view_curriculum);
        }
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {
        MyGridView gridview;

        public HeadViewHolder(View itemView) {
            super(itemView);
            gridview = (MyGridView) itemView.findViewById(R.id.gridview);
        }
    }

    /**
     * The footer holds no view references, and the adapter binds nothing into it.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * OnclickListener receives the card's position and one of the ScheduleFragment tags. This
     * adapter never calls refreshCourseByDay itself, but it hands the same callback object to each
     * CalendarAdapter it builds.
     */
    public interface MyCurriculumCallBack {
        void OnclickListener(int position, int tag);

        void refreshCourseByDay(String date);
    }

}
