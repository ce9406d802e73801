package co.dorririx.parent.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.crypto.ProfileStore;
import co.dorririx.parents.R;
import co.dorririx.utils.view.ViewItemSwitch;
import model.FeedItem;

@RunWith(RobolectricTestRunner.class)
public class FeedsSettingsActivityTest {

    @Test
    public void eachAlertSwitchStoresItsOwnType() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        FeedsSettingsActivity a = Robolectric.buildActivity(FeedsSettingsActivity.class).setup().get();
        boolean words = ProfileStore.getSettingKey(ctx, FeedItem.FeedType.BAD_WORD);
        boolean sites = ProfileStore.getSettingKey(ctx, FeedItem.FeedType.BAD_SITE);
        ViewItemSwitch row = a.findViewById(R.id.itemBadWords);
        row.switchGo.performClick();
        assertNotEquals(words, ProfileStore.getSettingKey(ctx, FeedItem.FeedType.BAD_WORD));
        assertEquals(sites, ProfileStore.getSettingKey(ctx, FeedItem.FeedType.BAD_SITE));
        ViewItemSwitch reopened = Robolectric.buildActivity(FeedsSettingsActivity.class).setup().get().findViewById(R.id.itemBadWords);
        assertEquals(!words, reopened.switchGo.isChecked());
    }
}
