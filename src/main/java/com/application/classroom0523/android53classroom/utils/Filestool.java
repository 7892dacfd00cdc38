package com.application.classroom0523.android53classroom.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.application.classroom0523.android53classroom.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File and device helpers: text files, the network check, dp sizes, a layout dialog and the share
 * dialog.
 */
public class Filestool {

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String readTextFile(InputStream inputStream) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            inputStream.close();
        }
    }

    /**
     * Writes content as UTF-8 to fileName in the app's files directory, replacing it. A write
     * error is printed, not thrown.
     */
    public static void writeStringToFile(String content, String fileName) {
        File file = new File(MyApplication.appContext.getFilesDir(), fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True when there is a connected network.
     */
    public static boolean isConnect(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int Dip2Px(Context context, int dp) {
        return DensityUtil.dip2px(context, dp);
    }

    /**
     * Shows a cancelable dialog with the given layout as its content.
     */
    public static Dialog showDialogPlus(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layoutId);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /**
     * Opens the system share chooser with the title, the text and the link url + id. imageUrl is
     * the picture of the shared item; a plain text share does not carry it.
     */
    public static void showShareDialog(Context context, String url, String id, String text,
                                       String title, String imageUrl) {
        String link = url + id;
        StringBuilder content = new StringBuilder();
        if (title != null && title.length() > 0) {
            content.append(title).append("\n");
        }
        if (text != null && text.length() > 0) {
            content.append(text).append("\n");
        }
        content.append(link);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content.toString());
        Intent chooser = Intent.createChooser(intent, "分享到");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
