package backend;

import com.google.gson.JsonObject;

import java.util.List;

/** Test-only: what the stand-in kept for a seed user, for the course and shop tests. */
public final class CourseShopState {
    private CourseShopState() {
    }

    /** Adds a cared major, as the major screens' saveCareMajor would. */
    public static void careMajor(StubServer server, long userId, long majorId) {
        synchronized (server.store()) {
            server.store().user(userId).careMajorIds.add(majorId);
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
