/*
 * showCustomToast passes the application context and a short duration to showToast, which shows
 * the toast at once on the main looper and otherwise posts the same call to a Handler bound to
 * that looper.
 */
package com.application.classroom0523.android53classroom.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.application.classroom0523.android53classroom.MyApplication;

/**
 * Shows toasts on the main thread, whatever thread asks.
 */
public class ToastUtil {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A short toast with the application context.
     */
    public static void showCustomToast(String msg) {
        showToast(MyApplication.appContext, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(final Context context, final String msg, final int duration) {
        final Context appContext = context.getApplicationContext();
        // A thread without a looper has a null myLooper, which also fails this test and takes the
        // post branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, duration).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, msg, duration).show();
                }
            });
        }
    }
}
