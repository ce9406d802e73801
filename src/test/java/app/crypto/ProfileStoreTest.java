package app.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import model.FeedItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileStoreTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void childValuesKeepApartPerChildAndDefaultToZeroOrNoLimit() {
        assertEquals(0, ProfileStore.getKidInt(ctx, "c1", ProfileStore.DataKey.BLOCK_BROWSERS_START_H));
        ProfileStore.saveKidIntValue(ctx, "c1", ProfileStore.DataKey.BLOCK_BROWSERS_START_H, 8);
        ProfileStore.saveKidIndexed(ctx, "c1", ProfileStore.DataKey.BLOCK_SCREEN_START_H, 3, 22);
        assertEquals(8, ProfileStore.getKidInt(ctx, "c1", ProfileStore.DataKey.BLOCK_BROWSERS_START_H));
        assertEquals(0, ProfileStore.getKidInt(ctx, "c2", ProfileStore.DataKey.BLOCK_BROWSERS_START_H));
        assertEquals(22, ProfileStore.getKidIntIndexed(ctx, "c1", ProfileStore.DataKey.BLOCK_SCREEN_START_H, 3));
        assertEquals(-1, ProfileStore.getKidIntIndexed(ctx, "c1", ProfileStore.DataKey.BLOCK_SCREEN_START_H, 4));

        ProfileStore.saveKidKeyed(ctx, "c1", ProfileStore.DataKey.NAME, "RGFuYQ");
        assertEquals("Dana", ProfileStore.getKidDecoded(ctx, "c1"));

        ProfileStore.registerBadWord(ctx, "c1", "d29yZC8x");
        ProfileStore.registerBadWord(ctx, "c1", "d29yZC8x");
        assertEquals(2, ProfileStore.getBadWordCount(ctx, "c1", "d29yZC8x"));
        assertEquals(0, ProfileStore.getBadWordCount(ctx, "c2", "d29yZC8x"));
    }

    @Test
    public void settingsHaveTheirDefaultsUntilSaved() {
        assertTrue(ProfileStore.getSettingFlag(ctx, ProfileStore.SettingFlag.AUTO_START));
        assertFalse(ProfileStore.getSettingFlag(ctx, ProfileStore.SettingFlag.REMEMBER_ME));
        ProfileStore.saveSettingFlag(ctx, ProfileStore.SettingFlag.AUTO_START, false);
        ProfileStore.saveSettingFlag(ctx, ProfileStore.SettingFlag.HOT_USER, true);
        assertFalse(ProfileStore.getSettingFlag(ctx, ProfileStore.SettingFlag.AUTO_START));
        assertTrue(ProfileStore.getSettingFlagString(ctx, "HOT_USER"));
        assertFalse(ProfileStore.getSettingFlagString(ctx, "HAVE_CONNECTED_CHILDREN"));

        assertTrue(ProfileStore.getSettingKey(ctx, FeedItem.FeedType.NEW_APP));
        ProfileStore.saveSettingKey(ctx, FeedItem.FeedType.NEW_APP, false);
        assertFalse(ProfileStore.getSettingKey(ctx, FeedItem.FeedType.NEW_APP));
    }

    @Test
    public void childIdsAndLastUpdatesFollowTheChildOrder() {
        assertNull(ProfileStore.getCidArray(ctx));
        ProfileStore.saveCids(ctx, "a.b");
        assertEquals("a.b", ProfileStore.getCids(ctx));
        assertArrayEquals(new String[]{"a", "b"}, ProfileStore.getCidArray(ctx));
        assertEquals("2", FileStore.readLines(new File(ctx.getFilesDir(), "profile_data"), "number_of_kids").get(0));

        ProfileStore.saveLastUpdate(ctx, ProfileStore.AppCategory.VIBER, "b", "2024-01-02 10:00:00");
        assertEquals("2024-01-02 10:00:00", FileStore.readLines(
                new File(ctx.getFilesDir(), "last_update_date"), "last_update_date_1_VIBER").get(0));
        assertEquals("2024-01-02 10:00:00", ProfileStore.getLastUpdate(ctx, ProfileStore.AppCategory.VIBER, "b"));
        assertEquals("", ProfileStore.getLastUpdate(ctx, ProfileStore.AppCategory.VIBER, "a"));

        ProfileStore.saveCids(ctx, null);
        assertNull(ProfileStore.getCidArray(ctx));
    }
}
