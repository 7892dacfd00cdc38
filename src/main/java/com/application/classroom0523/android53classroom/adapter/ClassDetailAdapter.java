/*
 * Fills a course detail screen in a RecyclerView from one mixed list: a
 * CourseDetail.CourseDetailInfo element becomes the header row, PingJia elements become comment
 * rows, and any other object becomes a footer row. getItemViewType picks the row kind from each
 * element's runtime class, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills it. The header bind builds nested horizontal lists and a ViewPager of place photos with a
 * dot indicator. It also wires taps that open the seat screen, start map navigation, or report a
 * follow tap through the CallDetailCallBack given to setCallBack.
 */
package com.application.classroom0523.android53classroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.SeeSeatActivity;
import com.application.classroom0523.android53classroom.model.CourseDetail;
import com.application.classroom0523.android53classroom.model.PingJia;
import com.application.classroom0523.android53classroom.utils.OpenMapDaoHangUtils;
import com.application.classroom0523.android53classroom.utils.TimerHelper;
import com.application.classroom0523.android53classroom.widget.RatingBar;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class ClassDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Rows in display order. The class of each element, not its index, decides its row type, so
     * the caller chooses where the header, comments and footer sit.
     */
    private ArrayList<Object> mList;
    /**
     * Pages of the place-photo ViewPager, one inflated view per place image. The list is cleared
     * and refilled on every header bind, so the pager adapter from the latest bind reads the
     * current set.
     */
    private List<View> viewList = new ArrayList<>();
    public CallDetailCallBack callBack;
    /**
     * When true, the header shows the seat-info link; it is fixed at construction.
     */
    boolean issignup;

    public ClassDetailAdapter(Context context, ArrayList<Object> list,boolean issignup){
        this.mList = list;
        this.mContext = context;
        this.issignup = issignup;
    }

    /**
     * View type codes; getItemViewType only ever returns HEADTYPE, PINGJIATYPE or FOOTERTYPE.
     */
    public static final int HEADTYPE = 0;
    public static final int PINGJIATYPE = 1;
    public static final int FOOTERTYPE = 2;
    public static final int NONE=3;

    /**
     * The callback is read when the follow tap happens, so it may be set after binding as long as
     * it is set before the user taps follow.
     */
    public void setCallBack(CallDetailCallBack callBack) {
        this.callBack = callBack;
    }



    /**
     * Checks CourseDetailInfo first, then PingJia, and maps everything else, including null, to
     * FOOTERTYPE. For example, a list of [info, pingjia, pingjia, other] gives 0, 1, 1, 2.
     */
    @Override
    public int getItemViewType(int position) {
        return mList.get(position) instanceof CourseDetail.CourseDetailInfo ? HEADTYPE :
                (mList.get(position) instanceof PingJia ? PINGJIATYPE : FOOTERTYPE);
    }


    /**
     * Each layout is inflated against parent without attaching, so RecyclerView adds the row
     * itself with the parent's layout params. Any type code other than the header and comment
     * codes gets the footer layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType==HEADTYPE){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_classdetail, parent, false);
            holder = new HeadViewHolder(view);
        }else if(viewType==PINGJIATYPE){
            View view = LayoutInflater.from(mContext).inflate(R.layout.comment, parent, false);
            holder = new PingJiaViewHolder(view);
        }else{
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_footer, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the element, so the casts below always match the list
        // contents at this position.
        int type = getItemViewType(position);
        if(type==HEADTYPE){
            final CourseDetail.CourseDetailInfo data =(CourseDetail.CourseDetailInfo)mList.get(position);
            // Called for its side effect ahead of the static handleDateString and handleTimeString
            // formatters; its return value is discarded.
            TimerHelper.getInstance(mContext);
            ((HeadViewHolder) holder).course_title.setText(data.getCourse_name());
            ((HeadViewHolder) holder).course_time.setText("时间：" + TimerHelper.handleDateString(data.getCourse_date()) + TimerHelper.handleTimeString(data.getCourse_start_time(), data.getCourse_end_time()));
            ((HeadViewHolder) holder).course_place.setText("地点：" + data.getAddress());
            ((HeadViewHolder) holder).attending_numbers.setText(addColorSpan("已有" + data.getJoin_num() + "人参加", 2, data.getJoin_num().length() + 2));
            ((HeadViewHolder) holder).remaining_quota.setText(addColorSpan("剩" + data.getLast_num() + "名额", 1, String.valueOf(data.getLast_num()).length() + 1));
            // Both branches set visibility, so the seat link always follows issignup. The listener
            // passes the course id to SeeSeatActivity under the key course_id.
            if(issignup){
                ((HeadViewHolder) holder).seeseatinfo.setVisibility(View.VISIBLE);
                ((HeadViewHolder) holder).seeseatinfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SeeSeatActivity.class);
                        intent.putExtra("course_id",data.getId());
                        mContext.startActivity(intent);
                    }
                });
            }else{
                ((HeadViewHolder) holder).seeseatinfo.setVisibility(View.GONE);
            }

            ((HeadViewHolder) holder).lecturer_name.setText(data.getNick_name());
            ((HeadViewHolder) holder).lecturer_level.setText(data.getLevel().equals("1") ? "初级讲师" : data.getLevel().equals("2") ? "中级讲师" : data.getLevel().equals("3") ? "高级讲师" : "专业讲师");
            ((HeadViewHolder) holder).tv_specialty.setText(data.getCategory_name());
            ((HeadViewHolder) holder).tv_unit.setText(data.getCompany_name());
            ((HeadViewHolder) holder).tv_experience.setText(data.getWork_start());
            // Splits on the full-width comma, joins the parts with single spaces and drops the
            // final space with substring. For example, A，B becomes "A B " and then "A B". An empty
            // city yields one empty part, a single space, and finally an empty string.
            String[] userCitys = data.getCity().split("，");
            StringBuffer citysBuffer = new StringBuffer("");
            for (String city : userCitys) {
                citysBuffer.append(city).append(" ");
            }
            ((HeadViewHolder) holder).tv_residence.setText(citysBuffer.substring(0, citysBuffer.length() - 1));
            ((HeadViewHolder) holder).tv_introduce.setText(data.getIntroduce());
            // Skips Glide's crossfade and falls back to the default round avatar drawable if the
            // load fails.
            Glide.with(mContext).load(data.getImage_url()).dontAnimate().error(
                    R.drawable.defaultheadcircle).into(((HeadViewHolder) holder).round_imageView);
            ((HeadViewHolder) holder).abstract_text.setText(data.getKj_content());
            ((HeadViewHolder) holder).tv_place_intro.setText(data.getPlace_name());
            // A follow flag of 0 shows the follow label; any other value shows the unfollow label.
            if(data.getIs_guanzhu()==0){
                ((HeadViewHolder) holder).follow.setText("关注");
            }else {
                ((HeadViewHolder) holder).follow.setText("取消关注");
            }
            ((HeadViewHolder) holder).ratingbar_class.setRatingValue(data.getPingjia_level());
            ((HeadViewHolder) holder).valuator_number.setText("(" + data.getPingjia_num() + "人评价)");

            ((HeadViewHolder) holder).attending_person_pics.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            ((HeadViewHolder) holder).attending_person_pics.setAdapter(new AttendingPersonPicsAdapter(mContext, data.getUser_head()));

            // The courseware image list gets a fresh horizontal layout manager and PicsShowAdapter
            // on each bind, replacing whatever the recycled holder held.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ((HeadViewHolder) holder).abstract_pic.setLayoutManager(linearLayoutManager);
            PicsShowAdapter picsShowAdapter = new PicsShowAdapter(mContext, data.getPpt_url());
            ((HeadViewHolder) holder).abstract_pic.setAdapter(picsShowAdapter);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Cleared first so a re-bind does not append a second set of pages. One page is
            // inflated per place image, so the page count equals getPlace_url().size().
            viewList.clear();
            for (int i = 0; i < data.getPlace_url().size(); i++) {
                // Inflated with no parent because instantiateItem adds it to the pager container
                // itself.
                View view = inflater.inflate(R.layout.location_imageview, null);//初始化ViewPager
                viewList.add(view);
            }
            ((HeadViewHolder) holder).viewpager_location.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return viewList.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // instantiateItem returns the page view itself as the key object, so an
                    // identity comparison is enough.
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, final int position) {
                    View view = viewList.get(position);
                    // The image is loaded when the page is instantiated, first as a tenth-size
                    // thumbnail and then center-cropped into the page.
                    Glide.with(mContext).load(data.getPlace_url().get(position).getPre_url()).thumbnail(0.1f).centerCrop().into((ImageView) view);
                    container.addView(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping any place photo opens navigation to the course address and
                            // city, not to that photo's own place entry.
                            OpenMapDaoHangUtils.openDaoHang(mContext, data.getAddress(), data.getCity());
                        }
                    });
                    return viewList.get(position);
                }


                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    // Removes the view that instantiateItem added, even after a re-bind refilled
                    // viewList.
                    container.removeView((View) object);
                }
            });
            ((HeadViewHolder) holder).indicator.setViewPager(((HeadViewHolder) holder).viewpager_location);
            ((HeadViewHolder) holder).follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the header's adapter position at bind time, passed unchanged to
                    // the host.
                    callBack.onClickFollow(position);
                }
            });
        }else if(type==PINGJIATYPE){
            // Comment rows load the reviewer avatar with no error drawable, and show the nickname,
            // content and time as given.
            final PingJia pingJia = (PingJia) mList.get(position);
            Glide.with(mContext).load(pingJia.getImage_url()).into(((PingJiaViewHolder) holder).round_imageView_comment);
            ((PingJiaViewHolder) holder).nick_name.setText(pingJia.getNick_name());
            ((PingJiaViewHolder) holder).content.setText(pingJia.getContent());
            ((PingJiaViewHolder) holder).operate_time.setText(pingJia.getOperate_time());
        }
    }




    /**
     * Used for the attendance and quota texts. With join_num "12", 已有12人参加 gets span 2 to 4,
     * covering the digits after the two-character prefix. With last_num 5, 剩5名额 gets span 1 to 2.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
     */
    private SpannableStringBuilder addColorSpan(String str,int startIndex,int endIndex){//给 str 中 startIndex 到 endIndex（不含）的部分着色
        SpannableStringBuilder style=new SpannableStringBuilder(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#EE6827"));
        style.setSpan(foregroundColorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }


    /**
     * Applies a 14dip size (the true flag selects dip units) and a dark gray color to characters 0
     * to 3. str needs at least three characters, or setSpan throws.
     */
    private Spannable addFontAndStyleSpan(String str){
        Spannable style=new SpannableString(str);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4a4a4a"));
        style.setSpan(absoluteSizeSpan,0,3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(foregroundColorSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches every header view lookup once per inflated row, so binds only assign data.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {

        TextView course_title;//课程标题
        TextView course_time;//课程时间
        TextView course_place;//课程地点
        RecyclerView attending_person_pics;//参加人的头像
        TextView attending_numbers;//已有多少人参加
        TextView remaining_quota;//剩余名额

        TextView seperator_lecturer;//分割线，内容为 讲师信息
        RoundedImageView round_imageView;//圆形头像
        TextView lecturer_name;//讲师姓名
        TextView lecturer_level;//讲师级别
        TextView follow;//关注
        TextView tv_specialty;//专业
        TextView tv_unit;//所在单位
        TextView tv_experience;//工作经验
        TextView tv_residence;//所在城市
        TextView tv_introduce;//自我介绍

        TextView seperator_lecture_abstract;//分割线，内容为 课程概要
        TextView abstract_text;//课程概要文本
        RecyclerView abstract_pic;//课程概要  图片展示
        TextView seperator_lecture_location;//分割线，课程地点
        ViewPager viewpager_location;//课程地址  图片
        CircleIndicator indicator;//页面  小圆点
        TextView tv_place_intro;//地点介绍
        TextView comprehensive_evaluation;//综合评价
        RatingBar ratingbar_class;//评分条
        TextView valuator_number;//评分人数
        TextView seeseatinfo;

        public HeadViewHolder(View itemView) {
            super(itemView);
            seeseatinfo=itemView.findViewById(R.id.seeseatinfo);
            course_title = (TextView) itemView.findViewById(R.id.course_title);
            course_time = (TextView) itemView.findViewById(R.id.course_time);
            course_place = (TextView) itemView.findViewById(R.id.course_place);
            attending_person_pics = (RecyclerView) itemView.findViewById(R.id.attending_person_pics);
            attending_numbers = (TextView) itemView.findViewById(R.id.attending_numbers);
            remaining_quota = (TextView) itemView.findViewById(R.id.remaining_quota);

            seperator_lecturer = (TextView) itemView.findViewById(R.id.seperator_lecturer);
            round_imageView = (RoundedImageView) itemView.findViewById(R.id.round_imageView);
            lecturer_name = (TextView) itemView.findViewById(R.id.lecturer_name);
            lecturer_level = (TextView) itemView.findViewById(R.id.lecturer_level);
            follow = (TextView) itemView.findViewById(R.id.follow);
            tv_specialty = (TextView) itemView.findViewById(R.id.tv_specialty);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            tv_experience = (TextView) itemView.findViewById(R.id.tv_experience);
            tv_residence = (TextView) itemView.findViewById(R.id.tv_residence);
            tv_introduce = (TextView) itemView.findViewById(R.id.tv_introduce);

            seperator_lecture_abstract = (TextView) itemView.findViewById(R.id.seperator_lecture_abstract);
            abstract_text = (TextView) itemView.findViewById(R.id.abstract_text);
            abstract_pic = (RecyclerView) itemView.findViewById(R.id.abstract_pic);
            seperator_lecture_location = (TextView) itemView.findViewById(R.id.seperator_lecture_location);
            viewpager_location = itemView.findViewById(R.id.viewpager_location);
            indicator = itemView.findViewById(R.id.indicator);
            tv_place_intro = (TextView) itemView.findViewById(R.id.tv_place_intro);
            comprehensive_evaluation = (TextView) itemView.findViewById(R.id.comprehensive_evaluation);
            ratingbar_class = itemView.findViewById(R.id.ratingbar_class);
            valuator_number = itemView.findViewById(R.id.valuator_number);

        }
    }

    /**
     * Caches the four views of one comment row.
     */
    class PingJiaViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView round_imageView_comment;//评价人头像
        TextView nick_name;//评价人昵称
        TextView content;
        TextView operate_time;//操作时间

        public PingJiaViewHolder(View itemView) {
            super(itemView);
            round_imageView_comment = (RoundedImageView) itemView.findViewById(R.id.round_imageView_comment);
            nick_name = (TextView) itemView.findViewById(R.id.nick_name);
            content = (TextView) itemView.findViewById(R.id.content);
            operate_time = (TextView) itemView.findViewById(R.id.operate_time);
        }
    }

    /**
     * Footer rows carry no data; onBindViewHolder leaves the inflated layout as it is.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    class NoneViewHolder extends RecyclerView.ViewHolder {
        public NoneViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Implemented by the host to act on a follow tap; it receives the header row's adapter
     * position, not a course id.
     */
    public interface CallDetailCallBack {
        void onClickFollow(int position);
    }
}
