/*
 * Tests OkHttpClientManager's async GET and POST against a local HttpServer on a free loopback
 * port. Each callback adds its result or error to replies, and record also notes whether a
 * response ran on the main looper; awaitReplies idles that looper until the expected count arrives
 * or five seconds pass. One test checks that replies are parsed into each callback's declared type
 * and that, with "app.server" set, requests to other hosts are answered by this server. The other
 * checks that a session cookie set through one host name is sent to another.
 */
package utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.okhttp.Request;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bean.result.ResponseMessage;

@RunWith(RobolectricTestRunner.class)
public class OkHttpClientManagerTest {

    /**
     * Target type for the JSON lists, filled from each object's id and name keys.
     */
    public static class Item {
        Long id;
        String name;
    }

    private HttpServer server;
    private String base;
    /**
     * Synchronized because callbacks add to it while the test thread reads its size and contents.
     */
    private final List<Object> replies = Collections.synchronizedList(new ArrayList<>());
    /**
     * Becomes false once any successful response is recorded off the main looper.
     */
    private boolean allOnMain = true;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, read back below into base; a backlog of 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app/list.do", ex -> reply(ex, "[{\"id\":1,\"name\":\"a\"},{\"id\":2,\"name\":\"b\"}]", null));
        server.createContext("/app/text.do", ex -> reply(ex, "plain text", null));
        // echoes the posted form field "name" back as a list of one item
        server.createContext("/app/rm.do", ex -> {
            String form = read(ex.getRequestBody());
            // The message echoes the HTTP method, so the test can see that POST was used, and the
            // form body "name=x" becomes the item's name "x".
            reply(ex, "{\"status\":false,\"message\":\"" + ex.getRequestMethod() + "\",\"object\":[{\"id\":3,\"name\":\""
                    + form.replace("name=", "") + "\"}]}", null);
        });
        // Sets a session cookie scoped to /app, which later requests under /app are expected to
        // carry.
        server.createContext("/app/login.do", ex -> reply(ex, "{}", "JSESSIONID=s1; Path=/app"));
        server.createContext("/app/who.do", ex -> {
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            // Returns the Cookie header as received, or an empty body when none was sent.
            reply(ex, cookie == null ? "" : cookie, null);
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Cleared so the session test, which relies on the URLs being used as written, never
        // inherits the property.
        System.clearProperty("app.server");
        server.stop(0);
    }

    @Test
    public void parsesReplyByDeclaredTypeOnMainThread() {
        System.setProperty("app.server", base);
        // None of these hosts is served here, so the assertions below pass only if app.server
        // routes the requests to the local server, whose contexts match the /app paths.
        OkHttpClientManager.getAsyn("https://www.one.example:4443/app/list.do", new OkHttpClientManager.ResultCallback<List<Item>>() {
            @Override
            public void onError(Request request, Exception e) {
                replies.add(e);
            }

            @Override
            public void onResponse(List<Item> response) {
                record(response);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("name", "x");
        OkHttpClientManager.postAsyn("https://www.two.example:4443/app/rm.do", new OkHttpClientManager.ResultCallback<ResponseMessage<List<Item>>>() {
            @Override
            public void onError(Request request, Exception e) {
                replies.add(e);
            }

            @Override
            public void onResponse(ResponseMessage<List<Item>> response) {
                record(response);
            }
        }, params);
        OkHttpClientManager.getAsyn("https://www.three.example:4443/app/text.do", stringCallback());
        // Replies may arrive in any order, so results are looked up by type with find, not by
        // position.
        awaitReplies(3);

        assertTrue(allOnMain);
        List<Item> list = find(List.class);
        assertEquals(2, list.size());
        assertEquals(Long.valueOf(2), list.get(1).id);
        assertEquals("b", list.get(1).name);
        ResponseMessage<List<Item>> rm = find(ResponseMessage.class);
        assertFalse(rm.getStatus());
        assertEquals("POST", rm.getMessage());
        assertEquals("x", rm.getObject().get(0).name);
        assertEquals("plain text", find(String.class));
    }

    @Test
    public void keepsSessionAcrossHostNames() {
        // no app.server: the URLs are used as written, with two host names for one server
        int port = server.getAddress().getPort();
        OkHttpClientManager.getAsyn("http://127.0.0.1:" + port + "/app/login.do", stringCallback());
        awaitReplies(1);
        OkHttpClientManager.getAsyn("http://localhost:" + port + "/app/who.do", stringCallback());
        awaitReplies(2);
        assertEquals("JSESSIONID=s1", replies.get(1));
    }

    private void record(Object response) {
        // &= keeps the flag false once any response has been seen off the main looper.
        allOnMain &= Looper.myLooper() == Looper.getMainLooper();
        replies.add(response);
    }

    private OkHttpClientManager.ResultCallback<String> stringCallback() {
        return new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                replies.add(e);
            }

            @Override
            public void onResponse(String response) {
                record(response);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private <T> T find(Class<?> type) {
        for (Object o : replies) {
            if (type.isInstance(o)) {
                return (T) o;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + replies);
    }

    private void awaitReplies(int count) {
        long end = System.currentTimeMillis() + 5000;
        // Idling lets callbacks posted to the main looper run, and the 20 ms sleep gives the
        // network threads time; after five seconds the equality check fails and shows the count
        // reached.
        while (replies.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertEquals(count, replies.size());
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // Copies chunks of up to 1024 bytes until the stream ends.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void reply(com.sun.net.httpserver.HttpExchange ex, String body, String setCookie) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (setCookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", setCookie);
        }
        // A length of -1 tells HttpServer there is no body, as for an empty who.do reply; 0 would
        // instead mean a chunked body of unknown length.
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
