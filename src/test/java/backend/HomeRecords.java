package backend;

import com.google.gson.JsonObject;

/** Test-only: reads what the stand-in keeps for the home jobs. */
public final class HomeRecords {
    private HomeRecords() {
    }

    /** A number field of the seed record of a kind with this id, or null. */
    public static Long number(StubServer server, String kind, long id, String field) {
        synchronized (server.store()) {
            JsonObject record = server.store().find(kind, "id", id);
            return record == null ? null : Json.lng(record, field);
        }
    }

    /** What other features would save: the user's cared majors (major pages) and a checklist mark. */
    public static void careAndMark(StubServer server, long userId, long majorId, long focusId, String mark) {
        synchronized (server.store()) {
            User user = server.store().user(userId);
            user.careMajorIds.add(majorId);
            user.focusMarks.put(String.valueOf(focusId), mark);
        }
    }

    /** The server publishes another version of the app (appType 1). */
    public static void publish(StubServer server, String verCode, String must) {
        synchronized (server.store()) {
            JsonObject info = server.store().list("verInfo").get(0);
            info.addProperty("verCode", verCode);
            info.addProperty("must", must);
        }
    }

    /** Whether the user has claimed the gift activity. */
    public static boolean claimed(StubServer server, long userId, long actId) {
        synchronized (server.store()) {
            return server.store().user(userId).claimedActIds.contains(actId);
        }
    }
}
