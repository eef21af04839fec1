package backend;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/** Test-only: what the stand-in holds that the app can't see (its sessions and push devices). */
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
}
