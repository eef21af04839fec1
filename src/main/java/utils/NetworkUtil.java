/*
 * Reports whether the device has an active network that Android marks as available. A missing
 * ConnectivityManager or no active network both count as offline.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类.
 */
public class NetworkUtil {

    /**
     * 判断是否连接网络.
     *
     * @param context 上下文
     * @return true代表已连接，false代表断开连接
     */
    public static boolean hasNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo netinfo = manager.getActiveNetworkInfo();
            if (netinfo != null) {
                return netinfo.isAvailable();
            }
        }
        return false;
    }

}
