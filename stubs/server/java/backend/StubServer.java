// Stand-in for the app's backend (which can't be had): a small HTTP server on the loopback
// interface that answers the app's /app/... calls from a seed data set (see Store).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves every /app/... path the app calls, whatever the Host header. Parameters come from the
 * query string and from a form-encoded body. Sessions follow the JSESSIONID cookie.
 * <p>
 * A handler returns a Gson JsonElement (written as JSON), a String (written as plain text) or
 * null (an empty body, which the app reads as "no object").
 */
public final class StubServer {

    interface Handler {
        Object handle(Call call);
    }

    private static final String COOKIE = "JSESSIONID";
    private static final Map<String, Handler> ROUTES = new HashMap<>();

    static {
        SysApi.routes(ROUTES);
        LoginApi.routes(ROUTES);
        UserApi.routes(ROUTES);
        NewsApi.routes(ROUTES);
        CourseApi.routes(ROUTES);
        FocusApi.routes(ROUTES);
        WishApi.routes(ROUTES);
        WishPlanApi.routes(ROUTES);
        PayApi.routes(ROUTES);
        CollegeApi.routes(ROUTES);
        MajorApi.routes(ROUTES);
        MainApi.routes(ROUTES);
        TopicApi.routes(ROUTES);
        ActivityApi.routes(ROUTES);
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;

    private StubServer(HttpServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
    }

    /** Starts on 127.0.0.1:port; port 0 picks a free one. */
    public static StubServer start(int port) throws IOException {
        Store store = Store.load();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        StubServer server = new StubServer(http, pool, store);
        http.createContext("/", server::serve);
        http.setExecutor(pool);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port);
        System.out.println("Stand-in backend listening on " + server.url());
        Thread.currentThread().join();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, List<String>> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                if (type == null || type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                    parseForm(body, params);
                }
            }
            int code = 200;
            Object reply;
            synchronized (store) {
                Session session = session(exchange);
                Handler handler = path.startsWith("/app/") ? ROUTES.get(path.substring("/app/".length())) : null;
                if (handler == null) {
                    code = 404;
                    reply = Json.fail("接口不存在：" + path);
                } else {
                    try {
                        reply = handler.handle(new Call(exchange.getRequestMethod(), path, params, session, store));
                    } catch (Call.BadParam e) {
                        code = 400;
                        reply = Json.fail("参数错误：" + e.getMessage());
                    } catch (Call.NotLoggedIn e) {
                        reply = Json.fail("请先登录");
                    }
                }
            }
            System.out.println("[stand-in backend] " + exchange.getRequestMethod() + " " + path + " " + params + " -> " + code);
            send(exchange, code, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, Json.fail("服务器内部错误"));
        } finally {
            exchange.close();
        }
    }

    /** The session named by the JSESSIONID cookie; a new one (with its cookie) when there is none. */
    private Session session(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String part : header.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && COOKIE.equals(kv[0]) && store.sessions.containsKey(kv[1])) {
                        return store.sessions.get(kv[1]);
                    }
                }
            }
        }
        Session session = store.newSession();
        exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session.id + "; Path=/; HttpOnly");
        return session;
    }

    private static void send(HttpExchange exchange, int code, Object reply) throws IOException {
        byte[] body;
        if (reply == null) {
            body = new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        } else if (reply instanceof String) {
            body = ((String) reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
        } else {
            body = Json.GSON.toJson(Json.tree(reply)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void parseForm(String raw, Map<String, List<String>> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            String key = URLDecoder.decode(kv[0], "UTF-8");
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
            into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
