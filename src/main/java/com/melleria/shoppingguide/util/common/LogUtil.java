/*
 * Sends messages to Android's log at info, debug or error level, all under one fixed tag so a
 * single filter shows them all.
 */
package com.melleria.shoppingguide.util.common;

import android.util.Log;

/**
 * The app's log: every level writes under one tag.
 */
public class LogUtil {
    private static final String TAG = "ShoppingGuide";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
