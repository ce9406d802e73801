package model;

/** An app installed on a child's device; an id of "_" marks a day header row. */
public class AppItem {
    public String id = "";
    public String name = "";
    public String date = "";
    public String iconUrl = "";
    public boolean isHeader;
    public boolean shown;
}
