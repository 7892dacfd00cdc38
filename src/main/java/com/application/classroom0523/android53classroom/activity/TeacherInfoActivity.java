/*
 * Shows a teacher's profile with that teacher's course list, and lets the user share the profile
 * or follow and unfollow the teacher. onCreate reads teacher_id from the intent, binds views, sets
 * up the course RecyclerView, builds request parameters and presenters, then fires the
 * teacher-detail and course requests. Results return through onRequestSuccess, which routes detail
 * data to setData and course lists to setCourses by request code. The follow state lives in
 * isGuanZhu: setData seeds it from the server and onSuccessFollowTeacher flips it along with the
 * title bar icon.
 */
package com.application.classroom0523.android53classroom.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.adapter.TeacherInfoCoursesAdapter;
import com.application.classroom0523.android53classroom.model.ClassRequestParams;
import com.application.classroom0523.android53classroom.model.CourseInfo;
import com.application.classroom0523.android53classroom.model.LecturerInfoNew;
import com.application.classroom0523.android53classroom.model.TeacherRequestParams;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.presenter.CurriculumFragmentPresenter;
import com.application.classroom0523.android53classroom.presenter.TeacherInfoPresenter;
import com.application.classroom0523.android53classroom.presenter.TeacherPresenter;
import com.application.classroom0523.android53classroom.utils.Filestool;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.utils.UserUtils;
import com.application.classroom0523.android53classroom.utils.common.Constants;
import com.application.classroom0523.android53classroom.views.RequestSuccessCallBack;
import com.application.classroom0523.android53classroom.views.TeacherInfoView;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 讲师首页
 */
public class TeacherInfoActivity extends BaseActivity implements
        RequestSuccessCallBack, TeacherInfoView {

    @InjectView(R.id.titleBar)
    MyTitleBar title;
    @InjectView(R.id.round_imageView)
    RoundedImageView round_imageView;
    @InjectView(R.id.lecturer_name)
    TextView lecturer_name;
    @InjectView(R.id.tv_specialty)
    TextView tv_specialty;
    @InjectView(R.id.tv_unit)
    TextView tv_unit;
    @InjectView(R.id.tv_experience)
    TextView tv_experience;
    @InjectView(R.id.tv_residence)
    TextView tv_residence;
    @InjectView(R.id.tv_introduce)
    TextView tv_introduce;
    @InjectView(R.id.rv_course)
    RecyclerView rv_course;
    @InjectView(R.id.emptyView)
    ImageView emptyView;
    /**
     * Read from the intent in onCreate; used as the id in both request parameter objects and in
     * follow requests.
     */
    private String teacher_id;
    /**
     * 0 means not followed, any other value followed; stays 0 until setData runs, so a follow tap
     * before the detail arrives sends "1".
     */
    private int isGuanZhu;
    private LecturerInfoNew.DataBean.NewTeacherInfo newTeacherInfo;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The list object handed to the adapter; setCourses clears and refills this same object rather
     * than assigning a new one.
     */
    private List<CourseInfo.ClassInfo> classInfos;
    private TeacherInfoCoursesAdapter adapter;
    private TeacherInfoPresenter presenter;
    private TeacherPresenter teacherPresenter;
    private CurriculumFragmentPresenter classPresenter;
    private ClassRequestParams classRequestParams;
    private TeacherRequestParams teacherRequestParams;
    /**
     * Offset sent as start; it is 0 here, with 10 items per request.
     */
    private int start = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teacher_id = getIntent().getStringExtra("teacher_id");
        setContentView(R.layout.activity_teacher_info);

        // Has to follow setContentView, because the bound views are looked up in the inflated
        // layout; rv_course and the other view fields are null before this.
        ButterKnife.inject(this);
        presenter = new TeacherInfoPresenter(this, this);
        classInfos = new ArrayList<>();
        adapter = new TeacherInfoCoursesAdapter(this, classInfos);
        rv_course.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_course.setLayoutManager(linearLayoutManager);
        rv_course.setAdapter(adapter);
        rv_course.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // initRequestParams creates classPresenter and teacherPresenter, so it must run before the
        // two requests below, which would otherwise hit null.
        initRequestParams();
        setListener();
        teacherPresenter.getTeacherDetailRequest(teacherRequestParams);
        classPresenter.sendCourseRequest(classRequestParams);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the course list only when Constants.ISPAY is set and a user is logged in;
        // since onStart also follows onCreate, the first start sends the course request twice when
        // both hold.
        if (Constants.ISPAY && UserUtils.isLogin()){
            classPresenter.sendCourseRequest(classRequestParams);
        }
    }

    private void initRequestParams() {
        teacherRequestParams = new TeacherRequestParams();
        teacherRequestParams.teacher_id = teacher_id;

        classRequestParams = new ClassRequestParams();
        classRequestParams.teacher_id = teacher_id;
        classRequestParams.limit = "10";
        classRequestParams.start = String.valueOf(start);
        classRequestParams.is_all = "0";
        // Depends on a stored user row, because the result of queryUser is dereferenced directly.
        classRequestParams.user_id = SqlDbUser.getInstance(this).queryUser().getUser_id();

        classPresenter = new CurriculumFragmentPresenter(this);
        teacherPresenter = new TeacherPresenter(this);
    }

    private void setCourses(List<CourseInfo.ClassInfo> classInfos){
         // On a null or empty result the empty image is shown and items from an earlier response
         // are cleared.
         if(classInfos==null||classInfos.size()==0){
             emptyView.setVisibility(View.VISIBLE);
             this.classInfos.clear();
             adapter.notifyDataSetChanged();
         }else{
             // Replaces rather than appends, so each response shows only its own items.
             emptyView.setVisibility(View.GONE);
             this.classInfos.clear();
             this.classInfos.addAll(classInfos);
             adapter.notifyDataSetChanged();
         }
    }

    private void setData(LecturerInfoNew.DataBean.NewTeacherInfo data) {
        newTeacherInfo = data;
        Glide.with(this)
                .load(data.getImage_url())
                .placeholder(R.drawable.defaultheadcircle)
                .dontAnimate()
                .into(round_imageView);
        lecturer_name.setText(data.getNick_name());
        tv_specialty.setText(data.getCategory_name());
        tv_unit.setText(data.getCompany_name());
        if(TextUtils.isEmpty(data.getWork_start())){
            tv_experience.setText("无");
        }else{
            // Keeps the first seven characters of work_start, so a non-empty value shorter than
            // that makes substring throw.
            tv_experience.setText(data.getWork_start().substring(0,7));
        }
        // The city string is split on the full-width comma and rejoined with single spaces; e.g.
        // "A，B" builds "A B " and the substring below drops the trailing space.
        String[] userCitys = data.getCity().split("，");
        StringBuffer buffer = new StringBuffer("");
        for (String s : userCitys) {
            buffer.append(s).append(" ");
        }
        tv_residence.setText(buffer.substring(0, buffer.length() - 1));
        tv_introduce.setText(data.getIntroduce());
        // Seeds the follow flag and the matching title icon from the server value; 0 shows the
        // not-followed icon.
        isGuanZhu = data.getIs_guanzhu();
        if (data.getIs_guanzhu() == 0) {
            title.setToRight2(R.drawable.noguanzhu);
        } else {
            title.setToRight2(R.drawable.guanzhu);
        }
    }

    /**
     * 将String中的全角转化为半角
     */
    public String ToDBC(String input) {
        // Works on a char copy: U+3000 becomes an ASCII space, and U+FF01 through U+FF5E are
        // shifted down by 65248 (0xFEE0), so '！' (U+FF01) becomes '!' (U+0021); all other
        // characters pass through unchanged.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * 将全角的【】！替换为半角，并去掉『』
     *
     * @param src 输入框中的原始字符串
     * @throws PatternSyntaxException
     */
    public String StringFilter(String src) throws PatternSyntaxException {
        // replaceAll takes a regex, but these three characters have no special meaning in one, so
        // they match literally; the 『』 pair is then removed through a character class and the
        // result is trimmed.
        String tar = src
                .replaceAll("【", "[")
                .replaceAll("】", "]")
                .replaceAll("！", "!");
        String regEx = "[『』]"; // 去掉『』
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(tar);
        return m.replaceAll("").trim();
    }

    private void setListener() {
        title.setOnLeftAndRightTwoImageClickListener(new MyTitleBar.OnLeftAndRightTwoImageClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightImageOneClick() {
                // newTeacherInfo is only set in setData, so sharing waits for the teacher detail
                // response; before it, or after it failed, the tap does nothing.
                if (newTeacherInfo == null) {
                    return;
                }
                // Needs newTeacherInfo from the detail response; the profile's id, introduction,
                // name and image are passed to the share dialog along with the base address.
                Filestool.showShareDialog(TeacherInfoActivity.this,"http://wx.classroom.example/Lecturer/lecturerDetail/user_id/",newTeacherInfo.getId(),
                        newTeacherInfo.getIntroduce(),newTeacherInfo.getNick_name(),newTeacherInfo.getImage_url()
                       );
            }

            @Override
            public void onRightImageTwoClick() {
                // Sends "1" when not followed and "2" otherwise; the flag only changes in
                // onSuccessFollowTeacher, so a failed request leaves flag and icon as they were.
                if (isGuanZhu == 0) {
                    presenter.sendFollowTeacher("1", teacher_id);
                } else {
                    presenter.sendFollowTeacher("2", teacher_id);
                }
            }

        });
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        // Dispatch is by request code only and the data is cast unchecked, so 11002 must deliver a
        // NewTeacherInfo and 10002 a list of ClassInfo; other codes are ignored.
        if (requestCode == 11002){
            setData((LecturerInfoNew.DataBean.NewTeacherInfo) data);
        }else if (requestCode == 10002){
            setCourses((List<CourseInfo.ClassInfo>) data);
        }
    }

    @Override
    public void onSuccessFollowTeacher(String msg) {
        // Flips the local state instead of re-reading it from the server, so flag and icon match
        // the server only while each follow call succeeds from the state it was sent in.
        if (isGuanZhu == 0) {
            isGuanZhu = 1;
            title.setToRight2(R.drawable.guanzhu);
        } else {
            isGuanZhu = 0;
            title.setToRight2(R.drawable.noguanzhu);
        }
        ToastUtil.showCustomToast(msg);
    }
}
