package app.model;

/** One entry of a child's social app log. */
public class LogEntry {
    public String content = "";
    public String timestamp = "";
    public String type = "";
}
