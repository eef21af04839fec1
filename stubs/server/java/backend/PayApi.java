// Stand-in for the app's backend (which can't be had): the ticket balance and price (pay/*, the shop's).
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

final class PayApi {

    private PayApi() {
    }

    static void routes(Map<String, StubServer.Handler> routes) {
        routes.put("pay/getYfb.do", PayApi::balance);
        routes.put("courseVideo/getPrice.do", c -> Json.ok(c.store.ticketPrice));
    }

    /** Response{obj}: the logged-in user's ticket balance; no obj when logged out. */
    private static Object balance(Call c) {
        User user = c.user();
        JsonObject reply = new JsonObject();
        reply.addProperty("status", user != null);
        if (user != null) {
            reply.addProperty("obj", user.yfb);
        }
        return reply;
    }
}
