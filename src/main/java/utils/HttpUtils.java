/*
 * Copies the Set-Cookie headers of an OkHttp response into the Tencent X5 WebView cookie store
 * under a fixed base URL. This lets pages loaded in the X5 WebView send the same cookies as the
 * native request. The copy is made only when the response comes from that host and carries a
 * JSESSIONID cookie.
 */
package utils;

import android.content.Context;
import android.util.Log;

import com.squareup.okhttp.Response;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.evvinix.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HttpUtils {
    private static Context context;

    public HttpUtils() {
    }

    static {
        // Read once, when the class is first initialised. If MainActivity.context changes later,
        // the class never sees the new value.
        context = MainActivity.context;
    }

    public static synchronized void syncCookie(Response response) {
        try {
            String oldCookie = "https://www.school-app.example:4443/app/";
            // The host is tested as a substring of the base URL, so responses from other hosts
            // leave the WebView cookies untouched.
            if (oldCookie.contains(response.request().uri().getHost())) {
                List<String> cookies = new ArrayList();
                cookies.addAll(response.headers("Set-Cookie"));
                if (cookies.size() > 0) {
                    boolean hasSessionId = false;
                    int i = 0;

                    // The scan stops at the first header that contains JSESSIONID. A response
                    // without a session cookie never clears the existing cookies.
                    while(i < cookies.size()) {
                        String cookie = cookies.get(i);
                        if (cookie.contains("JSESSIONID")) {
                            hasSessionId = true;
                            Log.i("sessionId", "JSESSIONID received");
                            break;
                        }

                        ++i;
                    }

                    if (hasSessionId) {
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.setAcceptCookie(true);
                        // The store is wiped before writing, so afterwards it holds only this
                        // response's cookies, each set under the base URL.
                        cookieManager.removeSessionCookie();
                        cookieManager.removeAllCookie();
                        Iterator<String> cookieIterator = cookies.iterator();

                        while(cookieIterator.hasNext()) {
                            String newCookie = cookieIterator.next();
                            cookieManager.setCookie(oldCookie, newCookie);
                        }

                        CookieSyncManager.createInstance(context).sync();
                        Log.i("同步cookie:", "成功");
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, so the caller's handling of the response
            // continues.
            e.printStackTrace();
            Log.i("同步cookie:", "失败");
        }

    }
}
