package history;

/**
 * One row of a history list: an entry with its image, title, subtitle and details, a day header
 * (type "_") or the empty row (date "E").
 */
public class AppUsageItem {
    public String date = "";
    public String type = "";
    public String title = "";
    public String imageUrl = "";
    public String subtitle = "";
    public String details = "";
}
