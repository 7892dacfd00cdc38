package com.application.classroom0523.android53classroom.utils;

import com.google.gson.Gson;

import java.util.List;

/**
 * Turns a list into text that can be stored in the preferences (its JSON form).
 */
public class ListStringConvertUtils {

    public static String ListToString(List<?> list) {
        return new Gson().toJson(list);
    }
}
