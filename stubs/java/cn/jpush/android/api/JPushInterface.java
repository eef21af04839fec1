// Stand-in for JPush (cn.jpush.android.api, not served by any registry): push can't be had here,
// so these calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
