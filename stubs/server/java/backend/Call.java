// Stand-in for the app's backend (which can't be had): one request as the handlers see it.
package backend;

import java.util.List;
import java.util.Map;

/** The parameters, session and store of one call. */
final class Call {

    /** A parameter that should be a number is not one; the server answers 400. */
    static final class BadParam extends RuntimeException {
        BadParam(String name) {
            super(name);
        }
    }

    /** The call needs a logged-in user and the session has none; the server answers "请先登录". */
    static final class NotLoggedIn extends RuntimeException {
    }

    final String method;
    final String path;
    final Map<String, List<String>> params;
    final Session session;
    final Store store;

    Call(String method, String path, Map<String, List<String>> params, Session session, Store store) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.session = session;
        this.store = store;
    }

    /** The first value of a parameter, trimmed; null when absent or empty. */
    String param(String name) {
        List<String> values = params.get(name);
        if (values == null || values.isEmpty()) {
            return null;
        }
        String value = values.get(0).trim();
        return value.isEmpty() ? null : value;
    }

    Long longParam(String name) {
        String value = param(name);
        if (value == null) {
            return null;
        }
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            throw new BadParam(name);
        }
    }

    int intParam(String name, int fallback) {
        Long value = longParam(name);
        return value == null ? fallback : value.intValue();
    }

    /** The logged-in user of this session, or null. */
    User user() {
        return session.userId == null ? null : store.user(session.userId);
    }

    /** The logged-in user of this session; throws NotLoggedIn when there is none. */
    User loggedIn() {
        User user = user();
        if (user == null) {
            throw new NotLoggedIn();
        }
        return user;
    }

    /** The province of this session: the user's once logged in, else the one set by sys/setProvince.do. */
    Long areaId() {
        return session.provinceId;
    }
}
