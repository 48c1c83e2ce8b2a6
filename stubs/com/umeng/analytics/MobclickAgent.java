// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): counts, per screen (context class), the
// visits and the time spent between onResume and onPause, in memory and in the debug log. Nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final Map<String, Long> resumedAt = new HashMap<String, Long>();
    private static final Map<String, long[]> totals = new HashMap<String, long[]>();

    public static synchronized void onResume(Context context) {
        resumedAt.put(context.getClass().getName(), SystemClock.elapsedRealtime());
    }

    public static synchronized void onPause(Context context) {
        String page = context.getClass().getName();
        Long start = resumedAt.remove(page);
        if (start == null) {
            return;
        }
        long[] total = totals.get(page);
        if (total == null) {
            total = new long[2];
            totals.put(page, total);
        }
        total[0]++;
        total[1] += SystemClock.elapsedRealtime() - start;
        Log.d("MobclickAgent", page + ": " + total[0] + " visits, " + total[1] + " ms");
    }

    /** Visits and milliseconds spent on the screen so far: {visits, ms}. */
    public static synchronized long[] getPageStats(String page) {
        // Umeng's MobclickAgent has no such getter, and its page statistics go to the Umeng server
        // rather than being readable here.
        long[] total = totals.get(page);
        return total == null ? new long[2] : total.clone();
    }
}
