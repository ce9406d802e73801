/*
 * Assembles a child's restriction settings into the shared JSONObject json, one section per put
 * method. Per-child values are read from ProfileStore: weekday screen time, the games, browsers
 * and social schedules, and a list of BlockRule entries that is loaded once and filtered by type.
 * Callers must assign json before calling any put method, because none of them creates it. Each
 * method adds keys only when the matching setting is enabled or non-empty. Times are written as
 * "hour:minute" without zero padding, so 9:05 becomes "9:5".
 */
package app.family.api;

import android.content.Context;

import app.crypto.ProfileStore;

import co.dorririx.parent.util.Base;

import com.google.gson.Gson;

import java.util.ArrayList;

import contacts.ContactLookup;

import model.BlockRule;
import model.BlockRule.BlockType;

import org.json.JSONException;
import org.json.JSONObject;

public final class RestrictionsJsonBuilder {
    public final Context context;
    public final String childId;
    public JSONObject json;
    /**
     * loadItems fills this on the first filterByType call, and it is reused after that. Later
     * changes in storage are not seen by this instance.
     */
    public ArrayList<BlockRule> cachedItems;

    public RestrictionsJsonBuilder(Base aContext, String aChildId) {
        this.context = aContext;
        this.childId = aChildId;
    }

    /**
     * Skipped when the stored flag is null or "0" (compared case-insensitively). Any other value
     * writes SCREEN_TIME.
     */
    public final void putScreenTime() throws org.json.JSONException {


        String screenTime = ProfileStore.getKidString(context, ProfileStore.DataKey.BLOCK_SCREEN_, childId);
        if (screenTime != null && !screenTime.equalsIgnoreCase("0")) {
            int startH;
            int startM;
            int endH;
            int endM;
            final JSONObject jTime = new JSONObject();
            // Days are keyed "1" through "7", and each day's start and end are read by that index,
            // giving e.g. {"1":{"FROM":"8:0","AT":"20:30"}}.
            for (int i = 1; i <= 7; i++) {
                startH = ProfileStore.getKidIntIndexed(context, childId, ProfileStore.DataKey.BLOCK_SCREEN_START_H, i);
                startM = ProfileStore.getKidIntIndexed(context, childId, ProfileStore.DataKey.BLOCK_SCREEN_START_M, i);
                endH = ProfileStore.getKidIntIndexed(context, childId, ProfileStore.DataKey.BLOCK_SCREEN_END_H, i);
                endM = ProfileStore.getKidIntIndexed(context, childId, ProfileStore.DataKey.BLOCK_SCREEN_END_M, i);
                final JSONObject jDay = new JSONObject();
                jDay.put("FROM", startH + ":" + startM);
                jDay.put("AT", endH + ":" + endM);
                jTime.put("" + i, jDay);
            }
            // Names of ALLOWED rules go inside the SCREEN_TIME object. The key is omitted when
            // there are none.
            final ArrayList<BlockRule> aItems = filterByType(BlockType.ALLOWED);
            final ArrayList<String> names;
            if (aItems.size() > 0) {
                names = new ArrayList<>();
                for (BlockRule aItem : aItems)
                    names.add(aItem.name);
                jTime.put("ALLOWED", names);
            }
            json.put("SCREEN_TIME", jTime);
        }
    }


    /**
     * Writes APPS, CALLS, WEBS and LOCATIONS as objects that map each rule name to its FROM/AT
     * window, and WORDS as a plain name list. A section whose filtered list is empty is left out.
     * Two rules with the same name in one section collapse to the last one, because JSONObject.put
     * replaces the key.
     */
    public final void putBlockedItems() throws JSONException {
        ArrayList<BlockRule> aItems;
        ArrayList<String> names;
        JSONObject jNames;
        JSONObject jSome;

        aItems = filterByType(BlockType.APP);
        if (aItems.size() > 0) {
            jNames = new JSONObject();
            for (BlockRule aItem : aItems) {
                jSome = new JSONObject();
                jSome.put("FROM", aItem.startHour + ":" + aItem.startMinute);
                jSome.put("AT", aItem.endHour + ":" + aItem.endMinute);
                jNames.put(aItem.name, jSome);
            }
            json.put("APPS", jNames);
        }

        aItems = filterByType(BlockType.CALL);
        if (aItems.size() > 0) {
            jNames = new JSONObject();
            for (BlockRule aItem : aItems) {
                jSome = new JSONObject();
                jSome.put("FROM", aItem.startHour + ":" + aItem.startMinute);
                jSome.put("AT", aItem.endHour + ":" + aItem.endMinute);
                jNames.put(aItem.name, jSome);
            }
            json.put("CALLS", jNames);
        }

        // Word rules carry no time window here; only their names are sent.
        aItems = filterByType(BlockType.WORD);
        if (aItems.size() > 0) {
            names = new ArrayList<>();
            for (BlockRule aItem : aItems) {
                names.add(aItem.name);
            }
            json.put("WORDS", names);
        }

        aItems = filterByType(BlockType.WEBSITE);
        if (aItems.size() > 0) {
            jNames = new JSONObject();
            for (BlockRule aItem : aItems) {
                jSome = new JSONObject();
                jSome.put("FROM", aItem.startHour + ":" + aItem.startMinute);
                jSome.put("AT", aItem.endHour + ":" + aItem.endMinute);
                jNames.put(aItem.name, jSome);
            }
            json.put("WEBS", jNames);
        }
        aItems = filterByType(BlockType.LOCATION);
        if (aItems.size() > 0) {
            jNames = new JSONObject();
            for (BlockRule aItem : aItems) {
                jSome = new JSONObject();
                jSome.put("FROM", aItem.startHour + ":" + aItem.startMinute);
                jSome.put("AT", aItem.endHour + ":" + aItem.endMinute);
                jNames.put(aItem.name, jSome);
            }
            json.put("LOCATIONS", jNames);
        }


    }

    /**
     * Each of GAMES, BROWSERS and SOCIALS is written only when its stored flag equals exactly "1".
     * The screen-time flag differs: it accepts any value other than "0".
     */
    public final void putScheduledBlocks() throws JSONException {
        String blockItem;
        int h;
        int m;
        int hh;
        int mm;

        blockItem = ProfileStore.getKidString(context, ProfileStore.DataKey.BLOCK_GAMES_, childId);
        if (blockItem != null && blockItem.equals("1")) {
            h = ProfileStore.getKidInt(context, childId, ProfileStore.DataKey.BLOCK_GAMES_START_H);
            m = ProfileStore.getKidInt(context, childId, ProfileStore.DataKey.BLOCK_GAMES_START_M);
            hh = ProfileStore.getKidInt(context, childId, ProfileStore.DataKey.BLOCK_GAMES_END_H);
            mm = ProfileStore.getKidInt(context, childId, ProfileStore.DataKey.BLOCK_GAMES_END_M);
            final JSONObject jGames = new JSONObject();
            jGames.put("FROM", h + ":" + m);
            jGames.put("AT", hh + ":" + mm);
            json.put("GAMES", jGames);
        }
        blockItem = ProfileStore.getKidString(context, ProfileStore.DataKey.BLOCK_BROWSERS_, childId);
        if (blockItem != null && blockItem.equals("1")) {
            h = ProfileStore.getKidInt(context, childId, ProfileStore.DataKey.BLOCK_BROWSERS_START_H);
            m = ProfileStore.getKidInt(context, childId, ProfileStore.DataKey.BLOCK_BROWSERS_START_M);
            hh = ProfileStore.getKidInt(context, childId, ProfileStore.DataKey.BLOCK_BROWSERS_END_H);
            mm = ProfileStore.getKidInt(context, childId, ProfileStore.DataKey.BLOCK_BROWSERS_END_M);
            final JSONObject jBrowsers = new JSONObject();
            jBrowsers.put("FROM", h + ":" + m);
            jBrowsers.put("AT", hh + ":" + mm);
            json.put("BROWSERS", jBrowsers);
        }
        blockItem = ProfileStore.getKidString(context, ProfileStore.DataKey.BLOCK_SOCIAL_, childId);
        if (blockItem != null && blockItem.equals("1")) {
            h = ProfileStore.getKidInt(context, childId, ProfileStore.DataKey.BLOCK_SOCIAL_START_H);
            m = ProfileStore.getKidInt(context, childId, ProfileStore.DataKey.BLOCK_SOCIAL_START_M);
            hh = ProfileStore.getKidInt(context, childId, ProfileStore.DataKey.BLOCK_SOCIAL_END_H);
            mm = ProfileStore.getKidInt(context, childId, ProfileStore.DataKey.BLOCK_SOCIAL_END_M);
            final JSONObject jSocial = new JSONObject();
            jSocial.put("FROM", h + ":" + m);
            jSocial.put("AT", hh + ":" + mm);
            json.put("SOCIALS", jSocial);
        }
    }

    /**
     * Returns a new list on each call, in stored order. Rules with a null type never match, and a
     * null aType matches nothing.
     */
    public final ArrayList<BlockRule> filterByType(BlockType aType) {
        if (cachedItems == null)
            loadItems();

        final ArrayList<BlockRule> out = new ArrayList<>();
        for (BlockRule cachedItem : cachedItems) {
            if (cachedItem.type != null && aType != null) {
                // Enum compareTo compares ordinals, so zero means the same constant.
                int aCompare = cachedItem.type.compareTo(aType);
                if (aCompare == 0)
                    out.add(cachedItem);
            }
        }
        return out;
    }

    /**
     * A null result, an empty result, or the literal text "null" from the lookup all leave an
     * empty list. This means filterByType always has a non-null list to iterate.
     */
    public final void loadItems() {
        final String json = ProfileStore.getBlockValue(context, childId);
        // The stored block value for this child is passed through ContactLookup.lookupName. Its
        // result, not the raw stored value, is what gets parsed.
        final String encrypted = ContactLookup.lookupName(context, childId, json);
        if (encrypted == null) {
            cachedItems = new ArrayList<>();
            return;
        }
        if (encrypted.equalsIgnoreCase("null") || encrypted.isEmpty()) {
            cachedItems = new ArrayList<>();
            return;
        }

        try {
            // A parse failure is printed and replaced with an empty list, so a corrupt entry drops
            // all rules instead of failing the build.
            cachedItems = new Gson().fromJson(encrypted, new ItemListType().getType());
        } catch (Exception e) {
            e.printStackTrace();
            cachedItems = new ArrayList<>();
        }
    }
}
