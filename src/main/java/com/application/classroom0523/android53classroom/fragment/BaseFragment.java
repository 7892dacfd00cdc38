/*
 * Gives fragments a loading dialog: onAttach keeps the hosting Activity, showDialog obtains a
 * LoadingDialog for it and shows the message, and dismissDialog closes the last dialog shown.
 */
package com.application.classroom0523.android53classroom.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.application.classroom0523.android53classroom.views.ProgressDialogView;
import com.application.classroom0523.android53classroom.views.dialog.LoadingDialog;

public class BaseFragment extends Fragment implements ProgressDialogView {

    private Activity activity;
    private LoadingDialog dialog;

    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;

    }

    public Activity getmActivity() {
        return activity;
    }

    @Override
    public void showDialog(String msg) {
        dialog = LoadingDialog.getInstance(getmActivity());
        dialog.show(msg);
    }

    @Override
    public void dismissDialog() {
        // Null until showDialog has run once, so dismissing before any show does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
