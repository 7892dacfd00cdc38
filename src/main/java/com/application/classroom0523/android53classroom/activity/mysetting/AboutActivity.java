/*
 * Shows the about screen. It binds its views, fills the version label with the installed package's
 * versionName prefixed by V, closes on the title bar's back button and opens AgreeActivity when
 * the agreement label is tapped.
 */
package com.application.classroom0523.android53classroom.activity.mysetting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

/**
 * 关于我们
 */

public class AboutActivity extends BaseActivity {

    @InjectView(R.id.mytitlebar)
    MyTitleBar myTitleBar;
    @InjectView(R.id.versionName)
    TextView versionName;
    @InjectView(R.id.agreement)
    TextView agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        // Binding has to follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.inject(this);
        versionName.setText(getVersion());
        myTitleBar.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            // The right title text has no action on this screen.
            @Override
            public void onRightTextClick() {

            }
        });
    }

    //查看协议
    @OnClick(R.id.agreement)
    public void seeXieYi() {
        Intent intent = new Intent(this, AgreeActivity.class);
        startActivity(intent);
    }

    //获取当前应用的版本号
    public String getVersion() {
        String version = "";
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
            // For a versionName of 1.2 the label reads V1.2.
            version = "V" + version;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the method returns the empty string and the label stays
            // blank.
            e.printStackTrace();
        }
        return version;
    }
}
