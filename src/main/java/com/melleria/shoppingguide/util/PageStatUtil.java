/*
 * Reports a page start to the statistics agent under the given page name.
 */
package com.melleria.shoppingguide.util;

import android.content.Context;

import com.xckj.stat.sdk.agent.StatAgent;

/**
 * Records a page view with the statistics agent.
 */
public class PageStatUtil {

    public static void recordPage(Context context, String page) {
        StatAgent.onPageStart(page);
    }
}
