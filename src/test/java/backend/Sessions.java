package backend;

import java.util.HashSet;
import java.util.Set;

/** Test-only: which users the stand-in's sessions hold. */
public final class Sessions {
    private Sessions() {
    }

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
}
