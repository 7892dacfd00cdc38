package com.application.classroom0523.android53classroom.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;

/**
 * The "please wait" box shown while a request runs: a spinner with a message over the screen.
 * getInstance keeps one dialog for each activity (like TiShiDialog), so a second request of the
 * same screen reuses the box already showing and one dismiss closes it.
 */
public class LoadingDialog {

    private static LoadingDialog instance;
    private static Activity instanceActivity;

    private final Activity activity;
    private final Dialog dialog;
    private final TextView message;

    private LoadingDialog(Activity activity) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.loading_dialog, null);
        message = (TextView) view.findViewById(R.id.loading_message);
        dialog = new Dialog(activity, R.style.loading_dialog);
        dialog.setContentView(view);
        // The back key closes it; a tap beside it doesn't.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The dialog of this activity, made on first use; asking for another activity replaces the
     * kept one.
     */
    public static synchronized LoadingDialog getInstance(Activity activity) {
        if (instance == null || instanceActivity != activity) {
            instance = new LoadingDialog(activity);
            instanceActivity = activity;
        }
        return instance;
    }

    /**
     * Shows the dialog with the given message (just the spinner when it is empty). Nothing is
     * shown once the activity is finishing, so a late request can't leak a window.
     */
    public void show(String msg) {
        message.setText(msg);
        message.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        if (activity.isFinishing() || dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The activity's window is already gone, and the dialog's with it.
            }
        }
        if (instance == this && activity.isFinishing()) {
            // Drops the static reference so the finished activity can be collected.
            instance = null;
            instanceActivity = null;
        }
    }
}
