/*
 * Common base for the app's activities. Each activity is handed to AppManager when it is created
 * and again when it is destroyed. The ProgressDialogView methods show and hide a loading dialog.
 * Two helpers set up a shared title bar in the current layout; they look views up with
 * findViewById, so a subclass calls them only after setContentView.
 */
package com.application.classroom0523.android53classroom.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.AppManager;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;
import com.application.classroom0523.android53classroom.views.dialog.LoadingDialog;

public class BaseActivity extends AppCompatActivity implements ProgressDialogView {
    TextView back;
    RelativeLayout tool_bar_left;
    ImageView toolbar_search;
    TextView second_title;
    /**
     * Stays null until the first showDialog call, which is why dismissDialog checks it.
     */
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with finishActivity in onDestroy, so a subclass overriding either method must
        // still call super.
        AppManager.getAppManager().addActivity(this);

    }
    /**
     * Runs only on API 21 and above, where android.transition exists. The same bottom-edge slide
     * of 5000 ms is used when this window leaves and when it comes back.
     */
    private void setupWindowAnimations() {
        if (Build.VERSION.SDK_INT >= 21) {
            Log.i("BaseActivity", "setupWindowAnimations");
            Slide slide = new Slide();
            slide.setSlideEdge(Gravity.BOTTOM);
            slide.setDuration(5000);
            getWindow().setReenterTransition(slide);
            getWindow().setExitTransition(slide);
        }
    }

    /**
     * Shows the back text with lefttitle and the centre title, and hides the left block and the
     * search icon. Tapping the back text finishes the activity.
     */
    public void initHeadTitle(String centertitle, String lefttitle) {
        back = (TextView) findViewById(R.id.back);
        tool_bar_left = (RelativeLayout) findViewById(R.id.tool_bar_left);
        toolbar_search = (ImageView) findViewById(R.id.toolbar_search);
        second_title = (TextView) findViewById(R.id.second_title);
        back.setVisibility(View.VISIBLE);
        tool_bar_left.setVisibility(View.GONE);
        toolbar_search.setVisibility(View.GONE);
        second_title.setVisibility(View.VISIBLE);
        second_title.setText(centertitle);
        back.setText(lefttitle);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Like initHeadTitle, but the back control stays hidden, so the bar offers no way to finish
     * the screen.
     */
    public void initOnlyHeadTitle(String centertitle) {
        back = (TextView) findViewById(R.id.back);
        tool_bar_left = (RelativeLayout) findViewById(R.id.tool_bar_left);
        toolbar_search = (ImageView) findViewById(R.id.toolbar_search);
        second_title = (TextView) findViewById(R.id.second_title);
        back.setVisibility(View.GONE);
        tool_bar_left.setVisibility(View.GONE);
        toolbar_search.setVisibility(View.GONE);
        second_title.setVisibility(View.VISIBLE);
        second_title.setText(centertitle);
        back.setText(centertitle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }


    @Override
    public void showDialog(String msg) {
        // The dialog is fetched from getInstance on every call and kept in the field so
        // dismissDialog can reach it.
        dialog=LoadingDialog.getInstance(this);
        dialog.show(msg);
    }

    @Override
    public void dismissDialog() {
        // Covers a dismiss that arrives before any showDialog.
        if(dialog!=null){
            dialog.dismiss();
        }

    }
}
