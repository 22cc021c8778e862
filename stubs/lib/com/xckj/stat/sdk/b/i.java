// Stand-in for an outside analytics SDK, under the names the app's files use: records the calls only.
package com.xckj.stat.sdk.b;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class i {
    public static final List<String> CALLS = new ArrayList<>();

    /** A click event: its id and label. */
    public static void a(Context context, String eventId, String label) {
        CALLS.add("event:" + eventId + ":" + label);
    }

    /** A page starts. */
    public static void b(String page) {
        CALLS.add("start:" + page);
    }

    /** The current page ends. */
    public static void d() {
        CALLS.add("end");
    }
}
