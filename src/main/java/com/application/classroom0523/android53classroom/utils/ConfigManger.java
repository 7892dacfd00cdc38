package com.application.classroom0523.android53classroom.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences (login state, account, user ids, located and selected city), kept in one
 * SharedPreferences file. A missing string reads as "" and a missing boolean as false.
 */
public class ConfigManger {
    private static final String PREFS_NAME = "config";
    private static ConfigManger instance;
    private SharedPreferences preferences;

    private ConfigManger(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized ConfigManger getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManger(context);
        }
        return instance;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBool(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBool(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
