package co.dorririx.parent.background;

import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.crypto.ProfileStore;
import app.helpers.DeviceUtils;
import co.dorririx.parent.manager.RulesFixture;
import contacts.ContactLookup;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class UpdateChildrenBlackListsContinuationTest {
    private RulesFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = new RulesFixture();
    }

    @After
    public void tearDown() {
        fx.stop();
    }

    @Test
    public void everyChildReceivesItsRulesAndPushes() throws Exception {
        fx.post("/v2/files/addChild2.php", "pID=" + DeviceUtils.getDeviceId(fx.ctx) + "&cID=kid2&child_name=Noa");
        ProfileStore.saveCids(fx.ctx, "kid1.kid2");
        ProfileStore.saveProfileData(fx.ctx, "kid2", ProfileStore.DataKey.LOCATION_HOME, "32.1,34.8");
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> UpdateChildrenBlackListsContinuation.INSTANCE.invoke(cont));
        for (String cid : new String[]{"kid1", "kid2"}) {
            JSONObject child = new JSONObject(fx.post("/standin/child", "cid=" + cid));
            String pushes = child.getJSONArray("pushes").toString();
            assertTrue(pushes, pushes.contains("BLOCKS_JSON") && pushes.contains("REFRESH"));
            String json = ContactLookup.lookupName(fx.ctx, cid, child.getJSONObject("rules").getString("JSON"));
            assertTrue(json, new JSONObject(json).has("LOCATION_HOME") == cid.equals("kid2"));
        }
    }
}
