package listitems;

/** One visited page of a child's browsing history. */
public class HistoryItem {
    public String title = "";
    public String url = "";
    public String time = "";
}
