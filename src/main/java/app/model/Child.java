package app.model;

import java.util.ArrayList;

import app.device.DeviceStatus;

/** One child of the account and the state its device last reported. */
public class Child {

    /** Per-source counts of items not seen yet. */
    public static class BadgeCounts {
        public int youtube;
        public int purchases;
        public int okLog;
        public int okMessages;
        public int vkLog;
        public int vkMessages;
        public int instagram;
        public int instagramLog;
        public int images;
        public int messages;
        public int whatsapp;
        public int messenger;
        public int snapchat;
        public int viber;
        public int histories;
        public int calls;
        public int apps;
        public int contacts;
    }

    /** Per-source flags of logs not read yet. */
    public static class Unread {
        public int instagramLog;
        public int okLog;
        public int vkLog;
    }

    /** level in percent; status 2 means charging; lastUpdate "yyyy-MM-dd HH:mm:ss". */
    public static class Battery {
        public int level;
        public int status;
        public String lastUpdate;
    }

    /** The call the child is on, if active. */
    public static class Call {
        public boolean active;
        public String number = "";
        public String contactName = "";
    }

    public String id = "";
    public String name = "";
    public boolean paired;
    public ArrayList<String> newItems = new ArrayList<>();
    public Battery battery = new Battery();
    public KidLocation location;
    public DeviceStatus deviceStatus = DeviceStatus.RUNNING;
    public Call call;
    public BadgeCounts badges = new BadgeCounts();
    public Unread unread = new Unread();
    /** Permission states the device reports: 1 granted, 0 not granted. */
    public int socialPermission;
    public int webPermission;
    public int callsPermission;
    public int contactsPermission;
    public int accessibilityPermission;
    public int locationPermission;
    public int gpsEnabled;
    public boolean restricted;
    public boolean locked;
    public boolean skipBlur;
    public boolean isIos;
    public int version;
    public String manufacturer = "";
    public String lastUpdate = "";
    public boolean appDeleted;
    public String pairingShortLink = "";
}
