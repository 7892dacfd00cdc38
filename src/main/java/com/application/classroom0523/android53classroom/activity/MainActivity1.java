/*
 * Hosts the app's four main tabs as fragments in one container, switching the shown fragment from
 * a bottom radio group and reshaping the toolbar to match. On creation it resets the stored city
 * and area selection, starts device location (asking for permission first if needed), builds or
 * restores the fragments, wires listeners and asks the presenter to compare version codes.
 * Location fixes, city picks returned from the location screen and month stepping all write into
 * shared state: the ConfigManger store, the year and month fields, and the tag of the fragment
 * marked visible. When the presenter reports a newer version, a dialog can start a background
 * thread that downloads the package to external storage and reports progress through mHandler.
 * When the download completes, the package is installed only if its package name and signatures
 * match the running app.
 */
package com.application.classroom0523.android53classroom.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.mysetting.CommentActivity;
import com.application.classroom0523.android53classroom.fragment.CurriculumFragment;
import com.application.classroom0523.android53classroom.fragment.LecturerFragment;
import com.application.classroom0523.android53classroom.fragment.MySettingFragment;
import com.application.classroom0523.android53classroom.fragment.ScheduleFragment;
import com.application.classroom0523.android53classroom.presenter.MainActivity1Presenter;
import com.application.classroom0523.android53classroom.utils.AppManager;
import com.application.classroom0523.android53classroom.utils.ConfigManger;
import com.application.classroom0523.android53classroom.utils.Time;
import com.application.classroom0523.android53classroom.utils.ToastUtil;
import com.application.classroom0523.android53classroom.utils.UserUtils;
import com.application.classroom0523.android53classroom.views.MainActivity1View;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity1 extends BaseActivity implements Handler.Callback,BDLocationListener,MainActivity1View {

    /**
     * Message codes the download thread sends to mHandler: DOWNLOAD redraws the progress bar from
     * the progress field, and DOWNLOAD_FINISH starts installation.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    /**
     * Static so other classes can post NEXT_MONTH, PREVIOUS_MONTH or HOME through getHandler().
     * Each onCreate replaces it, so it points at the most recently created instance and is null
     * before the first onCreate.
     */
    private static Handler handler;
    private TextView toolbar_city;
    //未读消息个数
    private TextView newscount;
    /**
     * True after the course or lecturer tab or HOME is shown, false on the settings tab. The
     * schedule tab leaves it unchanged. The toolbar search icon opens search when true and the
     * comment screen when false.
     */
    public boolean isSearch=true;
    private ImageView xiaoxi;
    private RadioGroup radiogroup;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. At zero, the first
     * press always shows the hint, because the elapsed time is far above 2000.
     */
    long exittime = 0;
    //区域选择请求码
    public static int LOCATIONREQUEST = 203;
    //区域选择结果码
    public static int LOCATIONRESULT = 204;
    /**
     * Matched in onRequestPermissionsResult, so results for other requests are ignored there.
     */
    private int LOACTION_REQUEST_CODE = 100;
    private SegmentedGroup segmentedGroup;
    private RadioButton all_courses;
    private RadioButton try_courses;
    private RelativeLayout tool_bar_left;
    private RelativeLayout calender_layout;
    private TextView secondView;
    private CurriculumFragment curriculumFragment;
    private LecturerFragment lecturerFragment;
    private ScheduleFragment scheduleFragment;
    private MySettingFragment mySettingFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private LinearLayout linearLayout;
    private ImageButton toleft;
    private ImageButton toright;
    private TextView date_text;
    /**
     * Label text rebuilt from year and month after every change and shown in date_text.
     */
    private String date;
    /**
     * Kept in the range 1 to 12; every step wraps at those two bounds and moves year along with
     * it.
     */
    private int month;
    private int year;
    private ImageView searchImg;
    /**
     * Tag of the last shown course or lecturer fragment. The schedule and settings tabs do not
     * change it. It is sent to the search screen and decides which fragment refreshes after a new
     * city or area is picked.
     */
    private String fragmentVisible="CurriculumFragment";

    private LocationClient mLocationClient;
    private MainActivity1Presenter presenter;
    /**
     * Set by checkAppVersion even when no update is offered, and read later by the download
     * thread.
     */
    private String downloadUrl;
    //下载的进度
    private int progress;
    //更新下载对话框
    private AlertDialog mProgressDialog;
    //软件更新的进度条
    private ProgressBar mProgress;
    //软件版本apk保存的路径
    private String mSavePath;
    /**
     * Message codes for handleMessage, posted through the static handler.
     */
    public static final int NEXT_MONTH = 101;
    public static final int PREVIOUS_MONTH = 102;
    public static final int HOME = 103;

    /**
     * Returns the static handler, which is null until the first onCreate runs.
     */
    public static Handler getHandler() {
        return handler;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public TextView getToolbar_city() {
        return toolbar_city;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields must be found by initView before initToolbar, initData and setListener
        // use them. The version check goes last, and its answer arrives later through
        // checkAppVersion.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
         presenter=new MainActivity1Presenter(this);
        //初始化参数
        ConfigManger.getInstance(this).setString("selectcity","杭州");
        ConfigManger.getInstance(this).setString("selectarea","");
        //判断当前是否允许定位权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED)
        {
            // The result arrives in onRequestPermissionsResult. Location starts there only if the
            // permission is granted.
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},LOACTION_REQUEST_CODE);
        }else {
            InitAndStartLocation();
        }
        // Recreated on every onCreate, so messages posted through getHandler() reach this
        // instance's handleMessage.
        handler = new Handler(this);
        initView();
        initToolbar();
        initData(savedInstanceState);
        setListener();
        //检查版本更新
        presenter.compareVersionCode();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode==LOACTION_REQUEST_CODE && grantResults.length > 0)
        {
            // Only one permission was requested, so only the first result is read. An interrupted
            // request gives no results and is taken as cancelled.
            if (grantResults[0]== PackageManager.PERMISSION_GRANTED)
            {
                InitAndStartLocation();
            }else {
                // On denial, the dialog offers to open the general system settings screen. This
                // class does not request the permission again afterwards, so location stays off
                // until onCreate runs again and re-checks.
                android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(this);
                builder.setTitle("你未授予地理位置权限，是否前往设置中心").setPositiveButton("立即前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent=new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                }).setNegativeButton("稍后再去", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }
    }

    private void setListener() {
        // Each view gets its own listener instance; all of them dispatch by view id in
        // btnClickListener.
        xiaoxi.setOnClickListener(new btnClickListener());
        searchImg.setOnClickListener(new btnClickListener());
        toolbar_city.setOnClickListener(new btnClickListener());
        toleft.setOnClickListener(new btnClickListener());
        toright.setOnClickListener(new btnClickListener());

        // The two course filters are kept mutually exclusive by hand. Each listener acts only when
        // its button becomes checked, so the setChecked(false) it calls on the other button
        // triggers that button's listener with false and does nothing, which avoids a loop.
        all_courses.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    try_courses.setChecked(false);
                    // Sends a distinct message code to the course fragment's handler for each
                    // filter. This listener is attached after initView has already checked
                    // all_courses, so no message is sent at startup, when the fragment may not yet
                    // exist.
                    curriculumFragment.getHandler().sendEmptyMessage(11001);
                }
            }
        });
        try_courses.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    all_courses.setChecked(false);
                    curriculumFragment.getHandler().sendEmptyMessage(11002);
                }
            }
        });
        // Each branch sets up the toolbar for one tab and shows one of the four fragments while
        // hiding the other three. The whole switch is one transaction, committed at the end with
        // commitAllowingStateLoss so it still runs after state has been saved.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                if (checkedId==R.id.radiobtn1){
                    // Any refresh indicator in the schedule fragment is stopped when leaving it.
                    // The schedule branch below skips this step.
                    scheduleFragment.closeRefreshing();
                    tool_bar_left.setVisibility(View.VISIBLE);
                    segmentedGroup.setVisibility(View.VISIBLE);
                    secondView.setVisibility(View.GONE);
                    calender_layout.setVisibility(View.GONE);
                    searchImg.setVisibility(View.VISIBLE);
                    searchImg.setImageResource(R.mipmap.search);
                    newscount.setVisibility(View.GONE);
                    xiaoxi.setVisibility(View.GONE);
                    transaction.show(curriculumFragment).hide(lecturerFragment).hide(scheduleFragment).hide(mySettingFragment);
                    isSearch=true;
                    fragmentVisible="CurriculumFragment";
                }else if (checkedId==R.id.radiobtn2){
                    scheduleFragment.closeRefreshing();
                    tool_bar_left.setVisibility(View.VISIBLE);
                    segmentedGroup.setVisibility(View.GONE);
                    secondView.setVisibility(View.VISIBLE);
                    secondView.setText("讲师");
                    xiaoxi.setVisibility(View.GONE);
                    searchImg.setVisibility(View.VISIBLE);
                    searchImg.setImageResource(R.mipmap.search);
                    newscount.setVisibility(View.GONE);
                    calender_layout.setVisibility(View.GONE);

                    transaction.show(lecturerFragment).hide(curriculumFragment).hide(scheduleFragment).hide(mySettingFragment);
                    isSearch=true;
                    fragmentVisible="LecturerFragment";

                }else if (checkedId==R.id.radiobtn3){
                    // The schedule tab shows the month header with its arrows. It leaves isSearch
                    // and fragmentVisible as the previous tab set them.
                    tool_bar_left.setVisibility(View.GONE);
                    segmentedGroup.setVisibility(View.GONE);
                    secondView.setVisibility(View.GONE);
                    calender_layout.setVisibility(View.VISIBLE);
                    searchImg.setVisibility(View.GONE);
                    xiaoxi.setVisibility(View.GONE);
                    newscount.setVisibility(View.GONE);
                    transaction.show(scheduleFragment).hide(lecturerFragment).hide(curriculumFragment).hide(mySettingFragment);

                }else {
                    // Any id other than the first three is treated as the settings tab.
                    scheduleFragment.closeRefreshing();
                    isSearch=false;
                    tool_bar_left.setVisibility(View.GONE);
                    segmentedGroup.setVisibility(View.GONE);
                    secondView.setVisibility(View.VISIBLE);
                    secondView.setText("");
                    calender_layout.setVisibility(View.GONE);
                    secondView.setText("我");
                    searchImg.setVisibility(View.GONE);
                    xiaoxi.setVisibility(View.VISIBLE);
                    // Asks the presenter for the unread count, which comes back through
                    // getUnreadNums to set the badge.
                    presenter.getUnreadNums();
                    // Without a login, the login screen opens on top, but the settings fragment is
                    // still shown underneath.
                    if (!UserUtils.isLogin()){
                        startLoginActivity();
                    }
                    transaction.show(mySettingFragment).hide(lecturerFragment).hide(scheduleFragment).hide(curriculumFragment);
                }
                transaction.commitAllowingStateLoss();
            }
        });

    }

    private void initView() {
        newscount = (TextView) findViewById(R.id.newscount);
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        xiaoxi = (ImageView) findViewById(R.id.xiaoxi);
        xiaoxi.setVisibility(View.GONE);
        linearLayout = (LinearLayout) findViewById(R.id.linear_layout);
        segmentedGroup= (SegmentedGroup) findViewById(R.id.toolbar_segment);
        all_courses= (RadioButton) findViewById(R.id.all_courses);
        try_courses= (RadioButton) findViewById(R.id.try_courses);
        segmentedGroup.setTintColor(Color.parseColor("#7EBD28"),Color.parseColor("#FFFFFF"));
        // Checked before setListener attaches the filter listeners, so this initial state sends
        // nothing to the course fragment.
        all_courses.setChecked(true);
        secondView= (TextView) findViewById(R.id.second_title);
        tool_bar_left= (RelativeLayout) findViewById(R.id.tool_bar_left);
        calender_layout= (RelativeLayout) findViewById(R.id.calender_layout);
        searchImg = (ImageView) findViewById(R.id.toolbar_search);
        toolbar_city = (TextView) findViewById(R.id.toolbar_city);
        toleft= (ImageButton) findViewById(R.id.ib_toLeft);
        toright= (ImageButton) findViewById(R.id.ib_toRight);
        date_text= (TextView) findViewById(R.id.date);
    }

    private void initToolbar(){
        // Shows the city last stored under "city" by onReceiveLocation, falling back to the
        // default. The location callback does not update this label, so it shows the value saved
        // before this launch.
        toolbar_city.setText(ConfigManger.getInstance(this).getString("city","杭州"));
    }

    /**
     * Tab fragments are created or recovered here. The month is stored as Time.getCurrentMonth()
     * plus one, and the wrap checks elsewhere treat it as 1 to 12.
     */
    private void initData(Bundle savedInstanceState){
        year=Time.getCurrentYear();
        month=Time.getCurrentMonth()+1;
        date=year+"年"+month+"月";
        date_text.setText(date);
        fragmentManager = getSupportFragmentManager();
        // After a restore, the fragments already exist in the manager, so they are looked up by
        // the tags given below instead of being added again. Adding new ones would stack
        // duplicates in the container.
        if (savedInstanceState!=null){
            fragmentManager=getSupportFragmentManager();
            // Pops every back stack entry, inclusive of all, before the restored fragments are
            // looked up.
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            curriculumFragment = (CurriculumFragment) getSupportFragmentManager().findFragmentByTag("CurriculumFragment");
            lecturerFragment = (LecturerFragment) getSupportFragmentManager().findFragmentByTag("LecturerFragment");
            scheduleFragment = (ScheduleFragment) getSupportFragmentManager().findFragmentByTag("ScheduleFragment");
            mySettingFragment = (MySettingFragment) getSupportFragmentManager().findFragmentByTag("MySettingFragment");
            fragmentTransaction = fragmentManager.beginTransaction();
            // After a restore, the course fragment is shown and the other three are hidden.
            fragmentTransaction.show(curriculumFragment).hide(lecturerFragment).hide(scheduleFragment).hide(mySettingFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }else {
            curriculumFragment=new CurriculumFragment();
            lecturerFragment=new LecturerFragment();
            scheduleFragment=new ScheduleFragment();
            mySettingFragment=new MySettingFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            // These four tags must match the ones used by findFragmentByTag in the restore path
            // and in onActivityResult.
            fragmentTransaction.add(R.id.linear_layout, curriculumFragment,"CurriculumFragment")
                    .add(R.id.linear_layout, lecturerFragment,"LecturerFragment")
                    .add(R.id.linear_layout, scheduleFragment,"ScheduleFragment")
                    .add(R.id.linear_layout, mySettingFragment,"MySettingFragment");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Example: year Y with month 12 becomes year Y+1, month 1; any other month just adds
            // one. Only the label changes here; the schedule fragment is not messaged.
            case NEXT_MONTH:
                if (month==12){
                    month=1;
                    year=year+1;
                }else {
                    month=month+1;
                }
                date=year+"年"+month+"月";
                date_text.setText(date);

                break;
            case HOME:
                // Checking the first radio button fires the radio group listener, which already
                // commits its own show and hide switch. The lines after it repeat the toolbar
                // settings of that branch.
                radiogroup.check(R.id.radiobtn1);
                scheduleFragment.closeRefreshing();
                tool_bar_left.setVisibility(View.VISIBLE);
                segmentedGroup.setVisibility(View.VISIBLE);
                secondView.setVisibility(View.GONE);
                calender_layout.setVisibility(View.GONE);
                searchImg.setVisibility(View.VISIBLE);
                searchImg.setImageResource(R.mipmap.search);
                xiaoxi.setVisibility(View.GONE);
                newscount.setVisibility(View.GONE);
                fragmentTransaction.show(curriculumFragment).hide(lecturerFragment).hide(scheduleFragment).hide(mySettingFragment);
                isSearch=true;
                fragmentVisible="CurriculumFragment";
                break;
            case PREVIOUS_MONTH:
                // Example: year Y with month 1 becomes year Y-1, month 12; any other month
                // subtracts one.
                if (month==1){
                    month=12;
                    year=year-1;
                }else {
                    month=month-1;
                }
                date=year+"年"+month+"月";
                date_text.setText(date);
                break;
        }
        return false;
    }

    /**
     * 启动登陆界面
     */
    public void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Tells the login screen it was opened from this activity.
        intent.putExtra("home",true);
        startActivity(intent);
    }


    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Two back presses within 2000 ms exit the app. Example: exittime 0 and a press at time
		// 10000 shows the hint and stores 10000; a press at 11500 gives 1500, which is not above
		// 2000, so AppExit runs. The event then still falls through to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - exittime) > 2000) {
				exittime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
                return true;
			} else {// 程序退出
				AppManager.getAppManager().AppExit(this);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁更新下载对话框
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        Log.i("mainactivity","onDestroy");
        if (mLocationClient!=null)
        {
            // Stops periodic fixes, and nulling the field means a second pass will not stop it
            // again.
            mLocationClient.stop();
            mLocationClient=null;
        }

        ConfigManger.getInstance(this).setString("selectcity","");
        ConfigManger.getInstance(this).setString("selectarea","");
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // A null city is treated as a failed fix. Each periodic fix overwrites the stored
        // coordinates and names.
        if (bdLocation.getCity()==null)
        {
            ToastUtil.showCustomToast("定位失败，请检查网络或GPS是否打开");
        }else {
            // Coordinates are stored as strings by concatenation with an empty string.
            ConfigManger.getInstance(this).setString("latitude",""+bdLocation.getLatitude());
            ConfigManger.getInstance(this).setString("longitude",""+bdLocation.getLongitude());
            ConfigManger.getInstance(this).setString("province",bdLocation.getProvince());
            // Stores the city name without its last character; for example, a four-character name
            // is saved as its first three.
            ConfigManger.getInstance(this).setString("city",bdLocation.getCity().substring(0,bdLocation.getCity().length()-1));
            ConfigManger.getInstance(this).setString("area",bdLocation.getDistrict());

        }
    }

    @Override
    public void checkAppVersion(JSONObject result) {
        //查询版本信息返回结果
        try {
            // If either key is missing, a JSONException is thrown and caught below, so no dialog
            // appears.
            int versionCode = result.getInt("versionCode");//版本号
            downloadUrl = result.getString("downloadUrl");//下载链接
            // getVersionCode returns 0 if the package lookup fails, so in that case any positive
            // server version offers an update.
            if (getVersionCode() < versionCode) {
                //有版本更新,提醒用户更新
                new AlertDialog.Builder(MainActivity1.this).setTitle("软件更新").setMessage("检测到软件有更新，立即更新吗").setPositiveButton("现在更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The download starts only from this button; the negative button just
                        // closes the dialog.
                        showDownloadProgressDialog();
                    }
                }).setNegativeButton("稍后更新", null).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getUnreadNums(String unreadCount) {
        xiaoxi.setImageResource(R.mipmap.my_message);
        // A count of "0" leaves the badge as it is. The tab switches hide it, and tapping the
        // message icon hides it too.
        if (!unreadCount.equals("0")){
            newscount.setVisibility(View.VISIBLE);
            newscount.setText(unreadCount);
        }
    }

    private void InitAndStartLocation()
    {
        // A new client is created on every call, from onCreate or after the permission is granted,
        // and this activity is registered as its listener.
        mLocationClient=new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(this);

        LocationClientOption option=new LocationClientOption();
        option.setCoorType("bd09ll");
        // A 10000 ms scan span asks for repeated fixes rather than a single one, so
        // onReceiveLocation keeps running while the client is started.
        option.setScanSpan(10000);
        option.setIsNeedAddress(true);//是否需要地址信息

        option.setOpenGps(true);//是否打开GPS
        option.setLocationNotify(false);//是否当GPS有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//是否需要位置描述信息
        option.setIsNeedLocationPoiList(true);//是否需要返回位置的指定集合
        option.setIgnoreKillProcess(false);//默认值是true,定位SDK内部是一个SERVICE，并放到请求进程中，此设置可以在杀死进程后杀死定位SERVICE
        option.SetIgnoreCacheException(true);//设置是否收集参数异常的信息
        option.setEnableSimulateGps(false);//设置是否需要过滤GPS 仿真结果,默认是不需要

        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the city picker that carry its result code are handled; a cancelled
        // pick returns a different code and is ignored.
        if (requestCode == LOCATIONREQUEST && resultCode == LOCATIONRESULT) {
           String area="";
            if (data.hasExtra("area")){
                area = data.getStringExtra("area");
            }
            // The label shows the area when one was picked, otherwise the city.
            if (!TextUtils.isEmpty(area)){
                toolbar_city.setText(area);
            }else {
                toolbar_city.setText(data.getStringExtra("city"));
            }
            // "recentcity" holds up to three comma-separated cities, the most recent first.
            // Example: stored "A,B,C" and pick D gives "D,A,B" (the last one is dropped). Pick B
            // gives "B,A,C" (moved to the front). Stored "A" and pick B gives "B,A".
            String recentShareCitys = ConfigManger.getInstance(this).getString("recentcity");
            if (!TextUtils.isEmpty(recentShareCitys)){
                String[] recentCitys = recentShareCitys.split(",");
                StringBuffer buffer=new StringBuffer(data.getStringExtra("city")+",");
                //如果近期已存在就要把它删除
                if (recentShareCitys.contains(data.getStringExtra("city"))){
                    StringBuffer buffer1=new StringBuffer("");
                    for (int i=0;i<recentCitys.length;i++){
                        if (!recentCitys[i].equals(data.getStringExtra("city"))){
                            buffer1.append(recentCitys[i]).append(",");
                        }
                    }
                    buffer.append(buffer1.toString());
                }else {
                    if (recentCitys.length<3){
                        buffer.append(recentShareCitys).append(",");
                    }else {
                        for(int i=0;i<recentCitys.length-1;i++){
                            buffer.append(recentCitys[i]).append(",");
                        }
                    }
                }
                // Every path adds a trailing comma, and the substring removes it.
                ConfigManger.getInstance(this).setString("recentcity",buffer.substring(0, buffer.length()-1));
            }else {
                // With no history yet, the list starts with just this city.
                ConfigManger.getInstance(this).setString("recentcity", data.getStringExtra("city"));
            }
            // The stored selection is passed back to the location screen the next time the city
            // label is tapped.
            ConfigManger.getInstance(this).setString("selectcity",data.getStringExtra("city"));
            ConfigManger.getInstance(this).setString("selectarea",area);
            //区域发生变化时候通知课程页面刷新数据
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentVisible.equals("CurriculumFragment")){
                // The fragment is looked up again by tag so the instance currently held by the
                // manager is refreshed.
                curriculumFragment= (CurriculumFragment) fragmentManager.findFragmentByTag("CurriculumFragment");
                curriculumFragment.refreshCourseByLoactionChange(data.getStringExtra("city"),area);
            }else {
                lecturerFragment= (LecturerFragment) fragmentManager.findFragmentByTag("LecturerFragment");
                lecturerFragment.refreshLectureByLocationChange(data.getStringExtra("city"),area);
            }
        }
    }

    /**
     * 获取当前版本号
     */
    private int getVersionCode() {
        // Returns 0 if the running package cannot be found.
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取当前版本名称
     */
    private String getVersionName() {
        // Returns null if the running package cannot be found.
        String versionName = null;
        try {
            // 获取软件版本名称，对应AndroidManifest.xml下android:versionName
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 显示下载Apk的对话框
     */
    public void showDownloadProgressDialog() {
        // 构造软件下载对话框
        View view = View.inflate(this, R.layout.update_progress_dialog, null);
        // The bar is found before the thread starts, so DOWNLOAD messages always have a view to
        // update.
        mProgress = (ProgressBar) view.findViewById(R.id.app_update_progress);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("正在更新")
                .setView(view)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 设置取消状态
                        cancelUpdate = true;
                    }
                });
        mProgressDialog = builder.create();
        // 显示下载对话框
        mProgressDialog.show();
        // Back presses and outside touches cannot close the dialog, so only the cancel button
        // stops the download.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Runs after mProgressDialog is assigned, because the thread dismisses it when it ends.
        downloadAPK();
    }

    /**
     * 下载apk文件
     */
    private void downloadAPK() {
        // Starts a new thread on each call.
        new downloadApkThread().start();
    }

    /**
     * Written on the main thread by the cancel button and read by the download thread; volatile
     * makes that write visible to the loop.
     */
    private volatile boolean cancelUpdate;

    /**
     * 下载apk的线程
     */
    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            try {
                // 判断SD卡是否存在，并且是否具有读写权限
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // 获得存储卡的路径
                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    mSavePath = sdpath + "53classroom/download";
                    OkHttpClient client = new OkHttpClient();
                    // 创建一个Request
                    final Request request = new Request.Builder().url(downloadUrl).build();
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        InputStream is = response.body().byteStream();
                        long length = response.body().contentLength();
                        File file = new File(mSavePath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // The package always goes to the same file name, so each download
                        // overwrites the previous one.
                        File apkFile = new File(mSavePath, "jiangtang.apk");
                        FileOutputStream fos = new FileOutputStream(apkFile);
                        int count = 0;
                        byte buf[] = new byte[1024];

                        do {
                            int numread = is.read(buf);
                            count += numread;
                            // 计算进度条的当前位置
                            progress = (int) (((float) count / length) * 100);
                            // 更新进度条
                            mHandler.sendEmptyMessage(DOWNLOAD);

                            // 下载完成
                            if (numread <= 0) {
                                mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                                break;
                            }
                            // 写入文件
                            fos.write(buf, 0, numread);
                        } while (!cancelUpdate);// 点击取消就停止下载.
                        fos.close();
                        is.close();
                    }else{
                        response.close();
                        ToastUtil.showCustomToast("网络有误,请检查网络");
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 取消下载对话框显示
            mProgressDialog.dismiss();
        }
    }

    /**
     * 通过Handler更新UI
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    // 设置进度条
                    mProgress.setProgress(progress);
                    break;
                case DOWNLOAD_FINISH:
                    // 安装文件
                    installApk();
                    break;
            }
        }
    };

    /**
     * 安装下载后的apk文件
     */
    private void installApk() {
        // 获取当前下载好的安装包
        File apkfile = new File(mSavePath, "jiangtang.apk");
        if (!apkfile.exists()) {
            return;
        }
        // 安装包必须与当前应用包名及签名一致
        if (!hasMatchingSignature(apkfile)) {
            apkfile.delete();
            return;
        }
        // 通过Intent安装APK文件
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        MainActivity1.this.startActivity(i);
    }

    /**
     * 校验apk文件的包名和签名是否与当前应用一致
     */
    private boolean hasMatchingSignature(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)
                || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the running package cannot be read, the archive is rejected.
            return false;
        }
    }

    /**
     * 各项点击监听事件
     *
     */
    class btnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.toolbar_city:
                    // Passes the current selection to the location screen; the pick comes back
                    // through onActivityResult.
                    Intent intent=new Intent(MainActivity1.this,LocationActivity.class);
                    intent.putExtra("selectcity",ConfigManger.getInstance(MainActivity1.this).getString("selectcity"));
                    intent.putExtra("selectarea",ConfigManger.getInstance(MainActivity1.this).getString("selectarea"));
                    startActivityForResult(intent,LOCATIONREQUEST);
                    break;
                case R.id.ib_toLeft:
                    if (month==1){
                        month=12;
                        year=year-1;
                    }else {
                        month=month-1;
                    }
                    date=year+"年"+month+"月";
                    date_text.setText(date);
                    // These codes go to ScheduleFragment's own handler and are separate
                    // from the constants in this class.
                    ScheduleFragment.getHandler().sendEmptyMessage(ScheduleFragment.GOPREVIOUS);

                    break;
                case R.id.ib_toRight:
                    if (month==12){
                        month=1;
                        year=year+1;
                    }else {
                        month=month+1;
                    }
                    date=year+"年"+month+"月";
                    date_text.setText(date);
                    // Same wrap as NEXT_MONTH, followed by a message asking the schedule fragment
                    // to advance.
                    ScheduleFragment.getHandler().sendEmptyMessage(ScheduleFragment.GONEXT);
                    break;
                case R.id.toolbar_search:
                    if (isSearch){
                        Intent intentSearch=new Intent(MainActivity1.this,SearchActivity.class);
                        // Tells the search screen whether the course or lecturer fragment was last
                        // shown.
                        intentSearch.putExtra("where",fragmentVisible);
                        startActivity(intentSearch);
                    }else {
                        startActivity(new Intent(MainActivity1.this,CommentActivity.class));
                    }
                    break;
                case R.id.xiaoxi:
                    startActivity(new Intent(MainActivity1.this, CommentActivity.class));
                    // The badge is hidden only here in the view; it reappears when the settings
                    // tab next fetches a non-zero count.
                    newscount.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
