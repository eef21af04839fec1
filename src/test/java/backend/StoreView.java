package backend;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Test-only: what the stand-in holds that the app can't see (its sessions, push devices and orders). */
public final class StoreView {
    private StoreView() {
    }

    /** The users the sessions hold. */
    public static Set<Long> loggedIn(StubServer server) {
        Set<Long> users = new HashSet<>();
        synchronized (server.store()) {
            for (Session session : server.store().sessions.values()) {
                if (session.userId != null) {
                    users.add(session.userId);
                }
            }
        }
        return users;
    }

    /** The user saved with a push device code, or null. */
    public static Long deviceUser(StubServer server, String devCode) {
        synchronized (server.store()) {
            JsonObject device = server.store().devices.get(devCode);
            return device == null ? null : Json.lng(device, "userId");
        }
    }

    /** The activeInd and ticket count of the user's newest order, e.g. "N 3". */
    public static String lastOrder(StubServer server, long userId) {
        synchronized (server.store()) {
            List<JsonObject> orders = server.store().user(userId).orders;
            JsonObject order = orders.get(orders.size() - 1);
            return Json.str(order, "activeInd") + " " + Json.lng(order, "yfb");
        }
    }
}
