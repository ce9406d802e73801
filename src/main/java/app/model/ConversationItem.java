package app.model;

/** One conversation of a child's messenger log: the other side and its count of new messages. */
public class ConversationItem {
    public String from = "";
    public String badge = "";
}
