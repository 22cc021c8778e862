/*
 * Stores and reads the user name under one key of a private preferences file. Being logged in
 * means a stored name is present and not empty; after logout the missing key reads back as the
 * default.
 */
package com.melleria.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user, kept in the app's preferences. An empty name means nobody is logged in.
 */
public class LoginUtil {
    private static final String PREFS = "user";
    private static final String KEY_NAME = "user_name";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context) {
        return !getUserName(context).isEmpty();
    }

    public static String getUserName(Context context) {
        return prefs(context).getString(KEY_NAME, "");
    }

    public static void login(Context context, String name) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // isLogin sees the change right away.
        prefs(context).edit().putString(KEY_NAME, name).apply();
    }

    public static void logout(Context context) {
        prefs(context).edit().remove(KEY_NAME).apply();
    }
}
