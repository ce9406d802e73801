package model;

/**
 * One event a child's device reported (an alert of the feed): its type ("BAD_WORD", "NEW_APP"
 * ...), its data (comma or colon separated, coded per child), the child and the time.
 */
public class FeedItem {

    /** The alert kinds a parent can switch on or off (and the image blur switch). */
    public enum FeedType {
        SHUTDOWN, BATTEY_15, BATTEY_5, DATA_MOBILE, UNKNOWN_SMS, UNKNOWN_CALL, GPS, BOOT, REBOOT,
        NEW_CONTACT, NEW_CHAT, NEW_APP, BAD_SITE, BAD_WORD, ADMIN_ON, ADMIN_OFF, LOCATION_CURRENT,
        LOCATION_HOME, LOCATION_SCHOOL, CALL_UP_10, CALL_UP_30, AIRPORT, WHATSAPP_MSG, BLUR_FOUL_IMAGE
    }

    public String type = "";
    public String data = "";
    public String cid = "";
    public String timestamp = "";
    public String location = "";
    public String packageName = "";

    public FeedItem() {
    }

    public FeedItem(String type, String data) {
        this.type = type;
        this.data = data;
    }
}
