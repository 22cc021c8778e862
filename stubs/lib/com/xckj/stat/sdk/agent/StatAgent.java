// Stand-in for an outside analytics SDK's agent: records the calls only.
package com.xckj.stat.sdk.agent;

import com.xckj.stat.sdk.b.i;

public class StatAgent {
    public static void onPageStart(String page) {
        i.CALLS.add("agent-start:" + page);
    }

    public static void onPageEnd() {
        i.CALLS.add("agent-end");
    }
}
