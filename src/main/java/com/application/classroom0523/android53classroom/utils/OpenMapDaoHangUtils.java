package com.application.classroom0523.android53classroom.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a map app to navigate to an address: Baidu Map when it is installed, otherwise any app
 * that handles a geo: search. With neither, a toast says so.
 */
public class OpenMapDaoHangUtils {

    public static void openDaoHang(Context context, String address, String city) {
        String destination = address == null ? "" : address;
        String region = city == null ? "" : city;
        Intent baidu = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination="
                + Uri.encode(destination) + "&region=" + Uri.encode(region) + "&mode=driving"));
        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(region + destination)));
        Intent intent = null;
        if (baidu.resolveActivity(context.getPackageManager()) != null) {
            intent = baidu;
        } else if (geo.resolveActivity(context.getPackageManager()) != null) {
            intent = geo;
        }
        if (intent == null) {
            ToastUtil.showCustomToast("未找到可用的地图应用");
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
