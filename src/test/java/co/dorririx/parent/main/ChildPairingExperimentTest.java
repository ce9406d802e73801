package co.dorririx.parent.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.experiments.ABTestConfig;
import co.dorririx.parent.core.ABTestManager;

/**
 * The child-pairing dialog: its events reach the analytics (the Iterable user that the app starts),
 * and the CHILD_PAIR_NO_DONE_CTA test from the remote config decides its arm.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildPairingExperimentTest {

    /** The remote config value of the test as the console would give it. */
    private static void remoteTest(String exceptLocations) {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("CHILD_PAIR_NO_DONE_CTA",
                "{\"test_id\":\"t7\",\"name\":\"no done\",\"variant_info\":{\"variant\":\"VARIANT_A\",\"value\":\"A\",\"id\":\"7\"},"
                        + "\"except_locations\":" + exceptLocations + "}"));
    }

    /** Lets the app's start run: the remote config fetch completes and the Iterable user is set (after 1.6 s). */
    private static void appStarted() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private static ChildPairingDialogActivity openPairing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildPairingDialogActivity.class)
                .putExtra("child_name", "Noa");
        return Robolectric.buildActivity(ChildPairingDialogActivity.class, intent).setup().get();
    }

    private static String tracked(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IterableApi")) {
            if (item.msg.startsWith("track " + event + " ")) return item.msg;
        }
        return null;
    }

    @Test
    public void pairingDialogEventsReachTheAnalytics() throws Exception {
        // No test in the remote config (the class's tests share it).
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("CHILD_PAIR_NO_DONE_CTA", ""));
        appStarted();
        openPairing();
        assertTrue(tracked("new_child_pair") != null);
        assertTrue(tracked("child_pair_aggressive_setup").contains("X_included_A"));
        assertFalse(ChildPairingDialogActivity.isVariantA);
    }

    @Test
    public void variantAFromTheRemoteConfigChangesTheDialogsArm() throws Exception {
        remoteTest("[]");
        appStarted();
        assertEquals("t7", ABTestConfig.INSTANCE.getChildPairNoDoneCta().getTestId());
        openPairing();
        assertTrue(ChildPairingDialogActivity.isVariantA);
        assertTrue(tracked("child_pair_aggressive_setup").contains("X_excluded_B"));
        assertTrue(tracked("child_pair_aggressive").contains("\"abVariant\":\"A\""));
    }

    @Test
    public void aCountryOnTheTestsExceptListKeepsTheBaseLine() throws Exception {
        // The device's country here is the locale's, US.
        remoteTest("[\"US\"]");
        appStarted();
        openPairing();
        assertFalse(ChildPairingDialogActivity.isVariantA);
        assertTrue(tracked("child_pair_aggressive_setup").contains("X_included_A"));
    }

    @Test
    public void usersFallIntoConsecutivePercentageRangesAndStayThere() {
        ABTestManager.ABTest test = new ABTestManager.ABTest("t1", "", List.of(), Arrays.asList(
                new ABTestManager.Variation("A", 50, null), new ABTestManager.Variation("none", null, null),
                new ABTestManager.Variation("B", 50, null)));
        assertEquals("A", ABTestManager.INSTANCE.selectVariation(50, test).getName());
        assertEquals("B", ABTestManager.INSTANCE.selectVariation(51, test).getName());
        assertNull(ABTestManager.INSTANCE.selectVariation(101, test));
        int value = ABTestManager.INSTANCE.getUserVariationValue("t1");
        assertTrue(value >= 1 && value <= 100);
        assertEquals(value, ABTestManager.INSTANCE.getUserVariationValue("t1"));
    }
}
