package contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.crypto.ProfileStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactLookupTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void codesPerChildBothWays() {
        ProfileStore.saveKidKeyed(ctx, "kid1", ProfileStore.DataKey.AES_TOKEN, "3f9a0c1e5b7d2a4c");
        ProfileStore.saveKidKeyed(ctx, "kid2", ProfileStore.DataKey.AES_TOKEN, "7e1b2d4f6a8c0e2b");
        String json = "[{\"type\":\"WORD\",\"name\":\"d29yZA\"}]";

        String coded = ContactLookup.encrypt(ctx, "kid1", json);
        assertNotEquals(json, coded);
        assertEquals(json, ContactLookup.lookupName(ctx, "kid1", coded));
        // Another child's secret cannot read it; the value comes back as it was.
        assertEquals(coded, ContactLookup.lookupName(ctx, "kid2", coded));
        // Values that are not coded, and values of a child without a secret, pass unchanged.
        assertEquals("+972501234567", ContactLookup.lookupName(ctx, "kid1", "+972501234567"));
        assertEquals(json, ContactLookup.encrypt(ctx, "kid3", json));
    }
}
