package backend;

/** Test-only: what a purchase would give a user (the stand-in itself grants none). */
public final class Grants {
    private Grants() {
    }

    /** Adds n tickets to the balance of the seed user with this id. */
    public static void tickets(StubServer server, long userId, int n) {
        synchronized (server.store()) {
            server.store().user(userId).yfb += n;
        }
    }
}
