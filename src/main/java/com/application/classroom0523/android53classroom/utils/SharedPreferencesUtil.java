package com.application.classroom0523.android53classroom.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Stores objects as JSON in a named SharedPreferences file. Setting null removes the key.
 */
public class SharedPreferencesUtil {
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public SharedPreferencesUtil(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void setObject(String key, Object object) {
        if (object == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, gson.toJson(object)).apply();
        }
    }

    /**
     * Returns null when nothing is stored under key.
     */
    public <T> T getObject(String key, Class<T> cls) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, cls);
    }
}
