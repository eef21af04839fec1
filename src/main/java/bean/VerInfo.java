/*
 * Carries the latest-version answer as four strings: the version name, a forced-update flag, the
 * release notes and the package url. Each is set and read through plain getters and setters with
 * no checks, so any may be null.
 */
package bean;

/**
 * Latest app version.
 */
public class VerInfo {

    /** latest version name */
    private String verCode;
    /** Y = forced update */
    private String must;
    /** notes, separated by ; */
    private String verInfo;
    /** apk url */
    private String url;

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getMust() {
        return must;
    }

    public void setMust(String must) {
        this.must = must;
    }

    public String getVerInfo() {
        return verInfo;
    }

    public void setVerInfo(String verInfo) {
        this.verInfo = verInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
