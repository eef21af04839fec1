package bean;

import android.graphics.drawable.Drawable;

/**
 * A row of the user page menu: icon, title, and a path (a url or an action name) read according
 * to menuType.
 */
public class UserMenu {

    private Drawable icon;
    private String title;
    private String path;
    private int menuType;

    public UserMenu(Drawable icon, String title, String path, int menuType) {
        this.icon = icon;
        this.title = title;
        this.path = path;
        this.menuType = menuType;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }
}
