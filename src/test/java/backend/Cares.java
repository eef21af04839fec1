package backend;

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
}
