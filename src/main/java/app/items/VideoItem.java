package app.items;

/** A video a child watched; a videoId of "_" marks a day header, a date of "E" the empty row. */
public class VideoItem {
    public String date = "";
    public String videoId = "";
    public String thumbnailUrl = "";
    public String channel = "";
    public String duration = "";
    public String title = "";
}
