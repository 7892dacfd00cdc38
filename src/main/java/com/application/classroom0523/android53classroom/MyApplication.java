package com.application.classroom0523.android53classroom;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps the application context that the presenters,
 * utils and screens read.
 */
public class MyApplication extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
