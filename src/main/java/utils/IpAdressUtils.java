package utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 取本机 IP 地址
 */
public class IpAdressUtils {

    /**
     * 第一个非回环的 IPv4 地址，没有时为 127.0.0.1
     */
    public static String getIpAdress(Context context) {
        try {
            // Order follows how the system lists interfaces, so with Wi-Fi and mobile both up, the
            // first one listed wins.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped even when they are the only ones available.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged and falls through to the loopback fallback.
            e.printStackTrace();
        }
        return "127.0.0.1";
    }
}
