package co.dorririx.parent.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.crypto.FileStore;
import app.crypto.FileUtils;
import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import co.dorririx.parents.R;

@RunWith(RobolectricTestRunner.class)
public class WindowActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ProfileStore.saveKidKeyed(app, "c1", ProfileStore.DataKey.NAME, AppUtils.base64Encode("Dana"));
        FileStore.writeLines(FileUtils.ensureSubDir(FileUtils.ensureFilesDir(app), "profile_data_mobile"),
                "profile_data_mobile_c1", "0501112222");
    }

    private WindowActivity open(String window) {
        Intent intent = new Intent(app, WindowActivity.class)
                .putExtra("window", window).putExtra("cID", "c1").putExtra("location", "32.0853,34.7818");
        ActivityController<WindowActivity> c = Robolectric.buildActivity(WindowActivity.class, intent);
        return c.setup().get();
    }

    @Test
    public void sosWindowCallsTheChild() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        WindowActivity activity = open("sos");
        assertEquals("SOS from Dana", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
        Button call = activity.findViewById(R.id.btnOk);
        assertEquals("Call Dana", call.getText().toString());

        call.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel: 0501112222", dial.getData().toString());
    }

    @Test
    public void sosCallWithoutPhonePermissionAsksAndADenialOnlyTellsSo() {
        WindowActivity activity = open("sos");
        activity.findViewById(R.id.btnOk).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pickMeUpWindowLeadsToTheChildAndCloses() {
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        maps.applicationInfo = new android.content.pm.ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        shadowOf(app.getPackageManager()).installPackage(maps);
        WindowActivity activity = open("pick");

        activity.findViewById(R.id.btnGo).performClick();
        Intent nav = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://maps.google.com/maps?f=d&daddr=32.0853,34.7818&dirflg=d", nav.getData().toString());

        activity.findViewById(R.id.btnOk).performClick();
        assertTrue(activity.isFinishing());
    }
}
