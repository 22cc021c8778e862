// Stand-in for an outside analytics SDK's page timing: records the calls only.
package com.xckj.stat.sdk.page;

import com.xckj.stat.sdk.b.i;

public class PageStat {
    public static void onPageStart(String page) {
        i.CALLS.add("page-start:" + page);
    }

    public static void onPageEnd() {
        i.CALLS.add("page-end");
    }
}
