package model;

/**
 * One rule of a child's block list (an app, call, word, website or place, or a time window of a
 * category), stored and sent as JSON. name is the shown text (app, contact, word, site, address),
 * value the matched thing (package, number, url, "lat,lng").
 */
public class BlockRule {

    public enum BlockType {
        APP, CALL, WORD, WEBSITE, LOCATION, ALLOWED, BROWSERS, SOCIAL, GAME, EMPTY_LIST
    }

    public BlockType type;
    public String name = "";
    public String value;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
}
