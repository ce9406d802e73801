package app.crypto;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;

import model.FeedItem;

/**
 * The app's store of profile, per-child and setting values, kept as line files (FileStore) in
 * directories of the files dir:
 * <ul>
 * <li>profile_data: "profile_data_&lt;KEY&gt;" for the parent's profile values and setting flags,
 * "cids" (child ids joined by '.'), "number_of_kids", "&lt;KEY&gt;_&lt;cid&gt;" and
 * "&lt;KEY&gt;_name_&lt;cid&gt;" for a child's places, "photo_&lt;cid&gt;";</li>
 * <li>profile_kids: "&lt;KEY&gt;_&lt;cid&gt;" for a child's values and rules;</li>
 * <li>profile_settings: one switch per feed type;</li>
 * <li>last_update_date: "last_update_date_&lt;child index&gt;_&lt;category&gt;";</li>
 * <li>profile_block, profile_apps_33, profile_contacts_12, icons, c_cache_apps, bad_words,
 * firebase_token: the child's block lists, app names, contacts, icons, app flags, matched words.</li>
 * </ul>
 */
public final class ProfileStore {

    public enum DataKey {
        pID, PHONE, PASSWORD, NAME, LANG, COUNTRY_CODE, REGISTRY_DATE, DISMISS_DIALOG, ACTIVE, ACTIVE_2,
        AES_TOKEN, HOT_ID, NEW_DAY, BILLING_DIALOG, LOCATION_HOME, LOCATION_SCHOOL,
        BLOCK_SCREEN_, BLOCK_SCREEN_START_H, BLOCK_SCREEN_START_M, BLOCK_SCREEN_END_H, BLOCK_SCREEN_END_M,
        BLOCK_BROWSERS_, BLOCK_BROWSERS_START_H, BLOCK_BROWSERS_START_M, BLOCK_BROWSERS_END_H, BLOCK_BROWSERS_END_M,
        BLOCK_SOCIAL_, BLOCK_SOCIAL_START_H, BLOCK_SOCIAL_START_M, BLOCK_SOCIAL_END_H, BLOCK_SOCIAL_END_M,
        BLOCK_GAMES_, BLOCK_GAMES_START_H, BLOCK_GAMES_START_M, BLOCK_GAMES_END_H, BLOCK_GAMES_END_M
    }

    /** Profile switches. AUTO_START reads true until stored: the auto-start prompt shows once. */
    public enum SettingFlag {
        AUTO_START(true), BILLING(false), HOT_USER(false), IS_HOT(false), IS_LOCK_BP(false),
        PUSH_NOTIFICATIONS(false), REMEMBER_ME(false);

        final boolean defaultValue;

        SettingFlag(boolean defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    /** The monitored sources that keep a last-update stamp per child. */
    public enum AppCategory {
        OK_LOG, OK_MESSAGES, VK_LOG, VK_MESSAGES, INSTAGRAM, INSTAGRAM_LOG, IMAGES, MESSAGES, WHATSAPP,
        MESSENGER, YOUTUBE, SNAPCHAT, VIBER, HISTORIES, WE_CHAT
    }

    private static final String PROFILE = "profile_data";
    private static final String KIDS = "profile_kids";

    private ProfileStore() {
    }

    // ---- parent profile

    /** Null when the value was never saved. */
    public static String getProfileDataKey(Context ctx, DataKey key) {
        return read(ctx, PROFILE, "profile_data_" + key.name());
    }

    public static void saveProfileDataKey(Context ctx, DataKey key, String value) {
        write(ctx, PROFILE, "profile_data_" + key.name(), value);
    }

    /** A child's place (LOCATION_HOME, LOCATION_SCHOOL) as saved, or "" when none is. */
    public static String getProfileData(Context ctx, DataKey key, String cid) {
        return orEmpty(read(ctx, PROFILE, key.name() + "_" + cid));
    }

    public static void saveProfileData(Context ctx, String cid, DataKey key, String value) {
        write(ctx, PROFILE, key.name() + "_" + cid, value);
    }

    /** The display name of a child's place, or "" when none is saved. */
    public static String getProfileDataName(Context ctx, DataKey key, String cid) {
        return orEmpty(read(ctx, PROFILE, key.name() + "_name_" + cid));
    }

    public static void saveProfileDataName(Context ctx, String cid, DataKey key, String name) {
        write(ctx, PROFILE, key.name() + "_name_" + cid, name);
    }

    /** The file name of a child's photo, or "" when none is saved. */
    public static String getPhoto(Context ctx, String cid) {
        return orEmpty(read(ctx, PROFILE, "photo_" + cid));
    }

    /** The child ids joined by '.', or "" when there are none. */
    public static String getCids(Context ctx) {
        return orEmpty(read(ctx, PROFILE, "cids"));
    }

    /** Saves the child ids ("a.b"); null or "" clears them. The child count is kept beside them. */
    public static void saveCids(Context ctx, String cids) {
        String value = cids == null ? "" : cids;
        write(ctx, PROFILE, "cids", value);
        write(ctx, PROFILE, "number_of_kids", String.valueOf(value.isEmpty() ? 0 : value.split("\\.").length));
    }

    /** The child ids, or null when there are none. */
    public static String[] getCidArray(Context ctx) {
        String cids = getCids(ctx);
        return cids.isEmpty() ? null : cids.split("\\.");
    }

    /** The stamp sent as "dt" when feeds are polled, or "" before the first one. */
    public static String getFeedsUpdate(Context ctx) {
        return orEmpty(read(ctx, PROFILE, "feeds_update"));
    }

    /** The FCM token saved under the given owner ("ME" for this device), or null. */
    public static String getFirebaseToken(Context ctx, String owner) {
        return read(ctx, "firebase_token", owner);
    }

    // ---- settings

    public static boolean getSettingFlag(Context ctx, SettingFlag flag) {
        String value = read(ctx, PROFILE, "profile_data_" + flag.name());
        return value == null ? flag.defaultValue : Boolean.parseBoolean(value);
    }

    public static void saveSettingFlag(Context ctx, SettingFlag flag, boolean value) {
        write(ctx, PROFILE, "profile_data_" + flag.name(), String.valueOf(value));
    }

    /** A setting flag given by name, also one stored by an earlier version; false when unset. */
    public static Boolean getSettingFlagString(Context ctx, String name) {
        for (SettingFlag flag : SettingFlag.values()) {
            if (flag.name().equals(name)) {
                return getSettingFlag(ctx, flag);
            }
        }
        return Boolean.parseBoolean(read(ctx, PROFILE, "profile_data_" + name));
    }

    /** Whether alerts of this feed type are shown; every type is on until switched off. */
    public static boolean getSettingKey(Context ctx, FeedItem.FeedType type) {
        String value = read(ctx, "profile_settings", type.name());
        return value == null || Boolean.parseBoolean(value);
    }

    public static void saveSettingKey(Context ctx, FeedItem.FeedType type, boolean on) {
        write(ctx, "profile_settings", type.name(), String.valueOf(on));
    }

    // ---- per child

    /** A child's value, or null when it was never saved. */
    public static String getKidString(Context ctx, DataKey key, String cid) {
        return read(ctx, KIDS, key.name() + "_" + cid);
    }

    public static void saveKidKeyed(Context ctx, String cid, DataKey key, String value) {
        write(ctx, KIDS, key.name() + "_" + cid, value);
    }

    /** A child's number, or 0 when it was never saved (callers tell a saved 0 by its string). */
    public static int getKidInt(Context ctx, String cid, DataKey key) {
        String value = getKidString(ctx, key, cid);
        return value == null ? 0 : toInt(value);
    }

    public static void saveKidIntValue(Context ctx, String cid, DataKey key, int value) {
        saveKidKeyed(ctx, cid, key, String.valueOf(value));
    }

    /** A child's number for one index (a day of the week), or -1 when it was never saved. */
    public static int getKidIntIndexed(Context ctx, String cid, DataKey key, int index) {
        return toInt(read(ctx, KIDS, key.name() + index + "_" + cid));
    }

    public static void saveKidIndexed(Context ctx, String cid, DataKey key, int index, int value) {
        write(ctx, KIDS, key.name() + index + "_" + cid, String.valueOf(value));
    }

    /** A child's value under a free name ("NEW_ITEMS" ...), or null. */
    public static String getKidValueFor(Context ctx, String cid, String name) {
        return read(ctx, KIDS, name + "_" + cid);
    }

    public static void saveKidEntry(Context ctx, String cid, String name, String value) {
        write(ctx, KIDS, name + "_" + cid, value);
    }

    /** The child's name, stored Base64-encoded as the server sends it, in plain text ("" if none). */
    public static String getKidDecoded(Context ctx, String cid) {
        String name = orEmpty(getKidString(ctx, DataKey.NAME, cid));
        try {
            return new String(Base64.decode(name, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return name;
        }
    }

    /** The child's block rules as saved (encrypted JSON), or "". */
    public static String getBlockValue(Context ctx, String cid) {
        return orEmpty(read(ctx, "profile_block", "blocks_" + cid));
    }

    public static void saveBlockValue(Context ctx, String cid, String value) {
        write(ctx, "profile_block", "blocks_" + cid, value);
    }

    /** The child's muted words as saved (encrypted JSON list), or "". */
    public static String getMuteWords(Context ctx, String cid) {
        return orEmpty(read(ctx, "profile_block", "mute_words_" + cid));
    }

    /** The contact name saved for a phone number, or "" when the number is unknown. */
    public static String getContact(Context ctx, String number, String cid) {
        return orEmpty(read(ctx, "profile_contacts_12", fileName(number)));
    }

    /** The icon data saved for a contact number, or null. */
    public static String getIcon(Context ctx, String number) {
        return read(ctx, "icons", fileName(number));
    }

    public static void saveProfileApps(Context ctx, String packageName, String appName) {
        write(ctx, "profile_apps_33", "profile_apps_33_" + packageName, appName);
    }

    /** Whether the child's device reported the app as installed. */
    public static boolean getCacheFlag(Context ctx, String cid, String app) {
        return Boolean.parseBoolean(read(ctx, "c_cache_apps", fileName(cid + "_" + app)));
    }

    public static void saveCacheFlag(Context ctx, String cid, String app, boolean value) {
        write(ctx, "c_cache_apps", fileName(cid + "_" + app), String.valueOf(value));
    }

    /** Counts one more sighting of a listed word on the child's device. */
    public static void registerBadWord(Context ctx, String cid, String word) {
        write(ctx, "bad_words", fileName(cid + "_" + word), String.valueOf(getBadWordCount(ctx, cid, word) + 1));
    }

    public static int getBadWordCount(Context ctx, String cid, String word) {
        return Math.max(0, toInt(read(ctx, "bad_words", fileName(cid + "_" + word))));
    }

    // ---- last-update stamps, kept per child position as in last_update_date

    /** The stamp of the newest item seen from this source, or "" when none was seen. */
    public static String getLastUpdate(Context ctx, AppCategory category, String cid) {
        return orEmpty(read(ctx, "last_update_date", lastUpdateName(ctx, category, cid)));
    }

    public static void saveLastUpdate(Context ctx, AppCategory category, String cid, String stamp) {
        write(ctx, "last_update_date", lastUpdateName(ctx, category, cid), stamp);
    }

    private static String lastUpdateName(Context ctx, AppCategory category, String cid) {
        String[] cids = getCidArray(ctx);
        String slot = cid;
        if (cids != null) {
            for (int i = 0; i < cids.length; i++) {
                if (cids[i].equals(cid)) {
                    slot = String.valueOf(i);
                    break;
                }
            }
        }
        return "last_update_date_" + slot + "_" + category.name();
    }

    // ---- files

    private static File dir(Context ctx, String name) {
        File dir = new File(ctx.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String read(Context ctx, String dirName, String name) {
        LinkedList<String> lines = FileStore.readLines(dir(ctx, dirName), name);
        return lines.isEmpty() ? null : lines.getFirst();
    }

    /** A null value removes the entry. */
    private static void write(Context ctx, String dirName, String name, String value) {
        if (value == null) {
            new File(dir(ctx, dirName), name).delete();
        } else {
            FileStore.writeLines(dir(ctx, dirName), name, value);
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static int toInt(String value) {
        try {
            return value == null ? -1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Numbers and Base64 words may hold '/', which a file name cannot. */
    private static String fileName(String name) {
        return String.valueOf(name).replace('/', '_');
    }
}
