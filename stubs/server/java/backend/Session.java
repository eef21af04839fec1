// Stand-in for the app's backend (which can't be had): what the server keeps per JSESSIONID.
package backend;

final class Session {
    final String id;
    /** Set by sys/setProvince.do and by a login. */
    Long provinceId;
    /** The logged-in user, or null. */
    Long userId;

    Session(String id) {
        this.id = id;
    }
}
