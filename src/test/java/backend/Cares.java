package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Test-only: what the stand-in keeps of a user's cares, for checks after the app's calls. */
public final class Cares {
    private Cares() {
    }

    /** The ids of the colleges the seed user with this id cares for. */
    public static List<Long> colleges(StubServer server, long userId) {
        synchronized (server.store()) {
            return new ArrayList<>(server.store().user(userId).careCollegeIds);
        }
    }

    /** The ids of the majors the seed user with this id cares for. */
    public static List<Long> majors(StubServer server, long userId) {
        synchronized (server.store()) {
            return new ArrayList<>(server.store().user(userId).careMajorIds);
        }
    }

    /** The ids of the cared majors the seed user with this id marked as intended. */
    public static List<Long> likes(StubServer server, long userId) {
        synchronized (server.store()) {
            return new ArrayList<>(server.store().user(userId).likeMajorIds);
        }
    }

    /** Gives the seed user a school-rank location (top rankRate %), as the wish screens would save it. */
    public static void locate(StubServer server, long userId, double rankRate) {
        JsonObject score = new JsonObject();
        score.addProperty("rankRate", rankRate);
        JsonObject location = new JsonObject();
        location.add("score", score);
        location.add("subjects", new JsonArray());
        synchronized (server.store()) {
            server.store().user(userId).locations.put(WishApi.SCHOOL_LOCATION, location);
        }
    }

    /** Gives the seed user cares for these majors, the first `liked` of them marked as intended. */
    public static void careMajors(StubServer server, long userId, int liked, long... majorIds) {
        synchronized (server.store()) {
            User user = server.store().user(userId);
            for (int i = 0; i < majorIds.length; i++) {
                user.careMajorIds.add(majorIds[i]);
                if (i < liked) {
                    user.likeMajorIds.add(majorIds[i]);
                }
            }
        }
    }
}
