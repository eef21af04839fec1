package bean;

/**
 * A grid menu item: a name, a drawable resource id, and either a url or a type code.
 */
public class Menu {

    private String menuName;
    /** drawable resource id */
    private Integer menuIcon;
    private String url;
    private Integer type;

    public Menu(String menuName, int menuIcon, String url) {
        this.menuName = menuName;
        this.menuIcon = menuIcon;
        this.url = url;
    }

    public Menu(String menuName, int menuIcon, int type) {
        this.menuName = menuName;
        this.menuIcon = menuIcon;
        this.type = type;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public Integer getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(Integer menuIcon) {
        this.menuIcon = menuIcon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
