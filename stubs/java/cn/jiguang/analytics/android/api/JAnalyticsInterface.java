// Stand-in for JAnalytics (cn.jiguang.analytics.android.api, not served by any registry): no
// analytics service here, so every call does nothing.
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void initCrashHandler(Context context) {
    }

    public static void stopCrashHandler(Context context) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, CountEvent event) {
    }
}
