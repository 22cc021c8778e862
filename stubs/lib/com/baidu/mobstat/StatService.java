// Stand-in for the Baidu analytics SDK (an outside analytics service): records the calls only.
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatService {
    public static final List<String> CALLS = new ArrayList<>();

    public static void onPageStart(Context context, String page) {
        CALLS.add("start:" + page);
    }

    public static void onPageEnd(Context context, String page) {
        CALLS.add("end:" + page);
    }
}
