/*
 * Shows the user agreement by loading a bundled HTML page from the app's assets into a WebView,
 * with the title bar's back button closing the screen.
 */
package com.application.classroom0523.android53classroom.activity.mysetting;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.activity.BaseActivity;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

public class AgreeActivity extends BaseActivity {

    @InjectView(R.id.mytitlebar)
    MyTitleBar mytitlebar;
    @InjectView(R.id.webview)
    WebView webview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree);
        // The web view must be bound before loadUrl runs, or the field would still be null.
        ButterKnife.inject(this);
        webview.loadUrl("file:///android_asset/xieyi.html");//加载本地资源文件
        mytitlebar.setOnLeftAndRightClickListener(new MyTitleBar.OnLeftAndRightClickListener() {
            @Override
            public void onBackClick() {
                finish();

            }

            @Override
            public void onRightTextClick() {

            }
        });
    }
}
