/*
 * Shows the signed-in user's profile page: a header with avatar, nickname and role label, a list
 * of profile rows, and a quit button. On each start while logged in it asks MySettingPresenter for
 * fresh user data. The presenter answers through onRequestSuccess, which refreshes the list
 * adapter, the header views and the local SqlDbUser copy. The header and list rows open editor
 * screens with request codes, and onActivityResult writes each returned value into the shared user
 * bean, saves it locally and refreshes the display. Views and the adapter are set up in
 * onActivityCreated, and the listeners, the start-time request and the result handling all rely on
 * them.
 */
package com.application.classroom0523.android53classroom.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.LoginActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.AboutActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.CityActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.FeedBackActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.OrganizationActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.PersonalIntroduceActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.bill.MyBillActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.personalinfo.PersonInfoActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.applyteacher.ApplyTeacherActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.teacher.startcourse.StartCoureMainActivity;
import com.application.classroom0523.android53classroom.activity.mysetting.worktime.WorkTimeActivity;
import com.application.classroom0523.android53classroom.adapter.InfoItemsAdapter;
import com.application.classroom0523.android53classroom.model.UserInfo;
import com.application.classroom0523.android53classroom.model.UserRequestParams;
import com.application.classroom0523.android53classroom.model.db.SqlDbUser;
import com.application.classroom0523.android53classroom.presenter.MySettingPresenter;
import com.application.classroom0523.android53classroom.utils.ConfigManger;
import com.application.classroom0523.android53classroom.utils.UserUtils;
import com.application.classroom0523.android53classroom.views.RequestSuccessCallBack;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 我的信息页面
 */

public class MySettingFragment extends BaseFragment implements RequestSuccessCallBack {
    /**
     * Root view inflated in onCreateView; initView finds every child view through it.
     */
    private View view;
    private Context context;
    private RoundedImageView iv_head;
    private TextView tv_nick_name, tv_is_teacher,tv_insurance;
    private Button bt_quit;
    /**
     * The bean shown by the list adapter. It starts empty in onCreate and is later replaced by the
     * stored copy or by presenter data. Result handling edits it in place, so the adapter sees
     * each change.
     */
    private UserInfo.UserBean user;
    /**
     * Request parameters reused for every getUserInfoApi call; onStart refreshes user_id before
     * each call.
     */
    private UserRequestParams urp;
    private MySettingPresenter settingPresenter;
    private RelativeLayout layout_info;

    private NestedScrollView scrollView;
    private ListView items;
    private InfoItemsAdapter mAdapter;
    /**
     * Makes onHiddenChanged read the stored user only the first time the fragment becomes visible.
     */
    private boolean isFirstVisible = true;
    /**
     * Each request code ends in 0, and its success result code is the next number, e.g.
     * SET_COMPANY 10010 pairs with SET_COMPANY_OK 10011. SET_INFO is the exception: it pairs with
     * both SET_PHOTO_OK 10001 and SET_NICKNAME_OK 10002.
     */
    public static final int SET_INFO = 10000;
    public static final int SET_PHOTO_OK = 10001;
    public static final int SET_NICKNAME_OK = 10002;
    public static final int SET_COMPANY = 10010;
    public static final int SET_COMPANY_OK = 10011;
    public static final int SET_RESIDENCE = 10020;
    public static final int SET_RESIDENCE_OK = 10021;
    public static final int SET_WORK_YEAR = 10030;
    public static final int SET_WORK_YEAR_OK = 10031;
    public static final int SET_INTRODUCE = 10040;
    public static final int SET_INTRODUCE_OK = 10041;

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context cont) {//这里传入的Context和onCreate（）中得到的是同一个，且这个方法比onCreate（）先执行
        super.onAttach(cont);
        // Kept for building intents, for Glide and for the local store lookup in onHiddenChanged.
        context = cont;
        Log.i("MySettingFragment", "onAttach=" + context.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with an empty bean, so the adapter built in onActivityCreated has a user object
        // before any data arrives.
        user = new UserInfo.UserBean();
        // The presenter gets this fragment as its RequestSuccessCallBack, so fetched data comes
        // back through onRequestSuccess.
        settingPresenter = new MySettingPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_setting, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the adapter needs the list found by initView, and setListener needs the
        // button, header layout and list found there too.
        initRequestParams();
        initView();
        /**这里指定了Context为ListItem的点击事件的上下文*/
        mAdapter = new InfoItemsAdapter(getActivity(), user);
        items.setAdapter(mAdapter);
        setListener();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the first change to visible reads the stored user and hands it to the adapter;
        // later shows do not re-read it here.
        if (!hidden && isFirstVisible) {
            isFirstVisible = false;
            if (UserUtils.isLogin()) {
                // The adapter is handed the same bean, so edits to the field show in the list.
                user = SqlDbUser.getInstance(context).queryUser();
                initData(user);
                Log.d("MySettingFragment", "onHiddenChanged//" + hidden);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        /**这里当Fragment二次显示时得到用户信息*/
        if (settingPresenter != null && scrollView != null && UserUtils.isLogin()) {
            urp.user_id = SqlDbUser.getInstance(getContext()).queryUser().getUser_id();
            settingPresenter.getUserInfoApi(urp);
        }
    }

    private void initRequestParams() {
        urp = new UserRequestParams();
        if (UserUtils.isLogin())
            urp.user_id = SqlDbUser.getInstance(getContext()).queryUser().getUser_id();
    }

    /**
     * The scroll view is made focusable and takes focus ahead of its descendants, so it claims
     * focus before any child such as the list.
     */
    private void initView() {
        scrollView = (NestedScrollView) view.findViewById(R.id.nestedSV);
        scrollView.setFocusableInTouchMode(true);
        tv_insurance = (TextView) view.findViewById(R.id.tv_insurance);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        bt_quit = (Button) view.findViewById(R.id.bt_quit);
        iv_head = (RoundedImageView) view.findViewById(R.id.iv_head);
        tv_nick_name = (TextView) view.findViewById(R.id.nick_name);
        tv_is_teacher = (TextView) view.findViewById(R.id.is_teacher);
        layout_info = (RelativeLayout) view.findViewById(R.id.layout_info);
        items = (ListView) view.findViewById(R.id.lv_info_item);
    }

    private void initData(UserInfo.UserBean muser) {
        // Points the adapter at the given bean and redraws the list. Callers pass the same object
        // they assign to user, which keeps the field and the adapter in step.
        mAdapter.setUser(muser);
        mAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        bt_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out clears the islogin flag and deletes the stored user row. It then
                // opens LoginActivity with quit set and finishes the host activity, so it is not
                // left in the back stack.
                ConfigManger.getInstance(getmActivity()).setBool("islogin", false);
                SqlDbUser.getInstance(getContext()).delete(user.getUser_id());
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("quit", true);
                startActivity(intent);
                getActivity().finish();
            }
        });

        layout_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
                // The whole bean goes to the editor. Changes come back in onActivityResult under
                // SET_INFO, with one of two result codes.
                intent.putExtra("user", user);

                startActivityForResult(intent, SET_INFO);
            }
        });
        items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match fixed rows of the adapter. Positions not listed, such as 1, 6
                // and 8, do nothing. Rows 2 to 5 open editors for a result; rows 0, 7, 9 and 10
                // open screens whose result is not read.
                switch (position) {
                    case 0://我的订单
                        Intent myBillIntent = new Intent(context, MyBillActivity.class);
                        startActivity(myBillIntent);
                        break;
                    case 2://我的公司
                        Intent organizationIntent = new Intent(context, OrganizationActivity.class);
                        organizationIntent.putExtra("company_name",user.getCompany_name());
                        startActivityForResult(organizationIntent, SET_COMPANY);
                        break;
                    case 3://意向城市
                        StringBuffer stringCity = new StringBuffer("");
                        // City is stored joined by "###" and is passed on joined by "，", which
                        // CityActivity splits on. For example, "A###B" becomes "A，B，", and the
                        // substring drops the trailing comma to give "A，B".
                        String[] userCitys = user.getCity().split("###");
                        for (String userCity : userCitys) {
                            stringCity.append(userCity).append("，");
                        }
                        Intent CityIntent = new Intent(context, CityActivity.class);
                        CityIntent.putExtra("city", stringCity.substring(0, stringCity.length() - 1));
                        startActivityForResult(CityIntent, SET_RESIDENCE);
                        break;
                    case 4://工作时间
                        Intent yarIntent = new Intent(context, WorkTimeActivity.class);
                        yarIntent.putExtra("work_start", user.getWork_start());
                        startActivityForResult(yarIntent, SET_WORK_YEAR);
                        break;
                    case 5://个人简介
                        Intent introduceIntent = new Intent(context, PersonalIntroduceActivity.class);
                        introduceIntent.putExtra("introduce", user.getIntroduce());
                        startActivityForResult(introduceIntent, SET_INTRODUCE);
                        break;
                    case 7:
                        // A user whose is_teacher is "1" goes to course setup; anyone else goes to
                        // the teacher application. The break inside the if stops the teacher path
                        // from also opening the application screen.
                        if (user.getIs_teacher().equals("1")) {
                            Intent startCoureIntent = new Intent(getActivity(), StartCoureMainActivity.class);
                            startActivity(startCoureIntent);
                            break;
                        }
                        Intent teacherIntent = new Intent(context, ApplyTeacherActivity.class);
                        startActivity(teacherIntent);
                        break;
                    case 9://意见与反馈
                        Intent feedBackIntent = new Intent(context, FeedBackActivity.class);
                        startActivity(feedBackIntent);
                        break;
                    case 10://关于我们
                        Intent aboutUsIntent = new Intent(context, AboutActivity.class);
                        startActivity(aboutUsIntent);
                        break;
                }
            }
        });
    }

    @Override
    public void onRequestSuccess(int type, Object data) {
        // data is cast to UserBean whatever the type. The new bean replaces the field, goes to the
        // adapter and is saved locally, so later reads of the stored user see it.
        user = (UserInfo.UserBean) data;
        initData(user);
        SqlDbUser.getInstance(getActivity()).insert(user);
        if (user.getIs_teacher().equals("1")) {
            String level = user.getLevel();
            // Level "1", "2" and "3" map to junior, intermediate and senior lecturer labels. Any
            // other value, e.g. "4", falls through to the professional lecturer label.
            tv_is_teacher.setText(user.getLevel().equals("1") ? "初级讲师" : level.equals("2") ? "中级讲师" : level.equals("3") ? "高级讲师" : "专业讲师");
            // The deposit line is made visible only on the teacher path, showing the getBaozheng
            // value after its label.
            tv_insurance.setVisibility(View.VISIBLE);
            tv_insurance.setText("保证金: "+ user.getBaozheng());
        } else {
            tv_is_teacher.setText("学员");
        }
        Log.i("MySettingFragment", "onActivityResultSET_PHOTO_OK===" + user.getImage_url());
        // Glide shows the default round head while loading and first draws a thumbnail at 10%
        // size. dontAnimate skips the fade-in when the image lands.
        Glide.with(context).load(user.getImage_url()).placeholder(R.drawable.defaultheadcircle).thumbnail(0.1f).dontAnimate().into(iv_head);
        tv_nick_name.setText(user.getNick_name());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch needs both the request code and its matching OK result code. Any other pair,
        // such as an editor closed without saving, leaves the user unchanged. Each branch sets one
        // field on the shared bean and writes the whole bean back to the local store.
        if (SET_INFO == requestCode && SET_PHOTO_OK == resultCode) {//更新图片
            String image_url = data.getStringExtra("image_url");
            Log.i("MySettingFragment", "onActivityResultSET_PHOTO_OK=" + image_url);
            user.setImage_url(image_url);
            Log.i("MySettingFragment", "imageurl=" + image_url);
            SqlDbUser.getInstance(getContext()).insert(user);
        } else if (SET_INFO == requestCode && SET_NICKNAME_OK == resultCode) {
            // The nickname sits in the header, not the list, so this branch sets the header text
            // directly instead of notifying the adapter.
            String nick_name = data.getStringExtra("nick_name");
            user.setNick_name(nick_name);
            SqlDbUser.getInstance(getContext()).insert(user);
            tv_nick_name.setText(nick_name);
        } else if (SET_COMPANY == requestCode && SET_COMPANY_OK == resultCode) {
            String company_name = data.getStringExtra("company_name");
            user.setCompany_name(company_name);
            SqlDbUser.getInstance(getContext()).insert(user);
            // Company, city, work start and introduction are shown by list rows, so these branches
            // refresh the adapter instead of header views.
            mAdapter.notifyDataSetChanged();
        } else if (SET_RESIDENCE == requestCode && SET_RESIDENCE_OK == resultCode) {
            // The editor returns the cities under updateCitys, and they are stored as-is. List row
            // 3 later splits this value on "###" when it reopens the editor.
            user.setCity(data.getStringExtra("updateCitys"));
            SqlDbUser.getInstance(getContext()).insert(user);
            mAdapter.notifyDataSetChanged();
        } else if (SET_WORK_YEAR == requestCode && SET_WORK_YEAR_OK == resultCode) {
            String work_start = data.getStringExtra("work_start");
            user.setWork_start(work_start);
            SqlDbUser.getInstance(getContext()).insert(user);
            mAdapter.notifyDataSetChanged();
        } else if (SET_INTRODUCE == requestCode && SET_INTRODUCE_OK == resultCode) {
            String introduce = data.getStringExtra("introduce");
            user.setIntroduce(introduce);
            SqlDbUser.getInstance(getContext()).insert(user);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
