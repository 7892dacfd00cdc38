/*
 * Reads the stored "islogin" flag through ConfigManger with the application context to tell
 * whether a user is logged in.
 */
package com.application.classroom0523.android53classroom.utils;

import com.application.classroom0523.android53classroom.MyApplication;

public class UserUtils {

    public static boolean isLogin(){
        ConfigManger manager = ConfigManger.getInstance(MyApplication.appContext);
        return manager.getBool("islogin");
    }
}
