package app.items;

/**
 * One watched YouTube video of a child, or a day header row (videoId "_") or the empty row (date
 * "E") of the YouTube list.
 */
public class VideoItem {
    public String date = "";
    public String videoId = "";
    public String thumbnailUrl = "";
    public String channel = "";
    public String duration = "";
    public String title = "";
}
