// Stand-in for JAnalytics (cn.jiguang.analytics.android.api, not served by any registry): a
// counted event, which the stand-in JAnalyticsInterface drops.
package cn.jiguang.analytics.android.api;

public class CountEvent {

    public CountEvent(String eventId) {
    }
}
