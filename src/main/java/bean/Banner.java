package bean;

/**
 * A home banner or the home pop-up.
 */
public class Banner {

    /** image url */
    private String link;
    /** what a tap does */
    private String action;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
