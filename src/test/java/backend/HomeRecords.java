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
}
