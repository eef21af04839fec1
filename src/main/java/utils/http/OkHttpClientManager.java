/*
 * Sends HTTP requests through one shared OkHttp 2 client and one Gson instance. The asynchronous
 * getAsyn and postAsyn enqueue the call and parse the body off the main thread, by the type the
 * callback subclass declares. They then post onResponse or onError to the main thread. The
 * synchronous overloads instead return the raw Response to the caller. Every URL, image URLs
 * included, goes through toServer first, and every received response is passed to
 * HttpUtils.syncCookie. Cookies from all hosts share one name-to-value store that is sent with
 * every request.
 */
package utils.http;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.CookieHandler;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import utils.HttpUtils;

/**
 * 网络请求（OkHttp 2）。异步请求的回复按回调声明的类型用 Gson 解析，回调在主线程执行；
 * 所有域名共用一个会话 cookie。
 * 设置系统属性 app.server（如 http://127.0.0.1:8080）时，请求地址的协议、主机和端口换成该值。
 */
public class OkHttpClientManager {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    static {
        // Set once in the static initializer, so every call made by this class, to any host, reads
        // and writes the same cookie store.
        client.setCookieHandler(new SessionCookieHandler());
    }

    /**
     * 异步 GET
     */
    public static <T> void getAsyn(String url, ResultCallback<T> callback) {
        Request request = new Request.Builder().url(toServer(url)).build();
        deliver(request, callback);
    }

    /**
     * 异步表单 POST
     */
    public static <T> void postAsyn(String url, ResultCallback<T> callback, Map<String, String> params) {
        // A null map becomes an empty form, and entries whose key or value is null are dropped in
        // buildPost.
        deliver(buildPost(url, map2Params(params)), callback);
    }

    /**
     * 同步 GET（供网页 JS 调用）
     */
    public static Response getAsyn(String url) throws IOException {
        // Although named like the asynchronous calls, this runs on the calling thread and blocks
        // until the reply arrives; the caller owns the returned Response and its body.
        Response response = client.newCall(new Request.Builder().url(toServer(url)).build()).execute();
        HttpUtils.syncCookie(response);
        return response;
    }

    /**
     * 同步表单 POST（供网页 JS 调用）
     */
    public static Response postAsyn(String url, Param[] params) throws IOException {
        Response response = client.newCall(buildPost(url, params)).execute();
        HttpUtils.syncCookie(response);
        return response;
    }

    public static Param[] map2Params(Map<String, String> params) {
        if (params == null) {
            return new Param[0];
        }
        Param[] res = new Param[params.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            res[i++] = new Param(entry.getKey(), entry.getValue());
        }
        return res;
    }

    public static void displayImage(ImageView view, String url) {
        Glide.with(view.getContext()).load(toServer(url)).into(view);
    }

    private static Request buildPost(String url, Param[] params) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (Param param : params) {
            // 空值不发送
            if (param.key != null && param.value != null) {
                builder.add(param.key, param.value);
            }
        }
        return new Request.Builder().url(toServer(url)).post(builder.build()).build();
    }

    /**
     * 设置了 app.server 时，保留路径和参数，替换协议、主机和端口
     */
    private static String toServer(String url) {
        String server = System.getProperty("app.server");
        int hostStart = url.indexOf("://");
        if (server == null || server.isEmpty() || hostStart < 0) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        return pathStart < 0 ? server : server + url.substring(pathStart);
    }

    private static <T> void deliver(Request request, final ResultCallback<T> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                sendError(request, e, callback);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Response response) {
                // Cookies are synced before the status check, so an error reply's Set-Cookie
                // headers are kept as well.
                HttpUtils.syncCookie(response);
                try {
                    if (!response.isSuccessful()) {
                        // The body is closed before throwing so the connection is released; the
                        // IOException then reaches onError with "HTTP" and the status code.
                        response.body().close();
                        throw new IOException("HTTP " + response.code());
                    }
                    String body = response.body().string();
                    final T result;
                    // mType is compared by identity, so only a callback declared with exactly
                    // String gets the raw body. Any other type goes through Gson, including Object
                    // for a subclass with no type argument.
                    if (callback.mType == String.class) {
                        result = (T) body;
                    } else {
                        // 空回复时 Gson 返回 null
                        result = gson.fromJson(body, callback.mType);
                    }
                    // Only delivery moves to the main looper. An exception thrown inside
                    // onResponse happens there and is not caught by the catch below.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    // Gson parse failures and the HTTP status error both end here and are reported
                    // against the response's request.
                    sendError(response.request(), e, callback);
                }
            }
        });
    }

    private static void sendError(final Request request, final Exception e, final ResultCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * 回复按子类声明的类型参数解析；String 得到原始回复
     */
    public abstract static class ResultCallback<T> {
        Type mType;

        public ResultCallback() {
            // The type comes from the instance's direct superclass: new
            // ResultCallback<List<String>>() { } yields List<String>. If that superclass carries
            // no type arguments, Object.class is used.
            Type superclass = getClass().getGenericSuperclass();
            mType = superclass instanceof ParameterizedType
                    ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }

    /**
     * 不区分域名的 cookie：后台各域名是同一个服务，共用一个会话（JSESSIONID）
     */
    private static class SessionCookieHandler extends CookieHandler {
        /**
         * Entries are keyed by name only, so the same name from two hosts overwrites the earlier
         * one. Domain, path and expiry are not kept, and insertion order fixes the order in the
         * Cookie header.
         */
        private final Map<String, String> cookies = new LinkedHashMap<>();

        @Override
        public synchronized Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) {
            if (cookies.isEmpty()) {
                return Collections.emptyMap();
            }
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
            return Collections.singletonMap("Cookie", Collections.singletonList(sb.toString()));
        }

        @Override
        public synchronized void put(URI uri, Map<String, List<String>> responseHeaders) {
            for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
                if (!"Set-Cookie".equalsIgnoreCase(entry.getKey())) {
                    continue;
                }
                for (String header : entry.getValue()) {
                    for (HttpCookie cookie : HttpCookie.parse(header)) {
                        // A cookie that arrives already expired, such as one with Max-Age=0,
                        // removes the stored value of that name.
                        if (cookie.hasExpired()) {
                            cookies.remove(cookie.getName());
                        } else {
                            cookies.put(cookie.getName(), cookie.getValue());
                        }
                    }
                }
            }
        }
    }
}
