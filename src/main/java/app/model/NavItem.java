package app.model;

/** One entry of the main screen's side menu. */
public class NavItem {
    public String title = "";
    public int iconRes;
    public int selectedIconRes;
    public boolean selected;
    public boolean enabled = true;
}
