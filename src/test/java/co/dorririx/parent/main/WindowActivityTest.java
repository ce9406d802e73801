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
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.crypto.FileUtils;
import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import app.network.ServerHosts;
import co.dorririx.parents.R;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WindowActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String childId = "c1";

    @Before
    public void setUp() {
        ProfileStore.saveKidKeyed(app, "c1", ProfileStore.DataKey.NAME, AppUtils.base64Encode("Dana"));
    }

    private WindowActivity open(String window) {
        Intent intent = new Intent(app, WindowActivity.class)
                .putExtra("window", window).putExtra("cID", childId).putExtra("location", "32.0853,34.7818");
        ActivityController<WindowActivity> c = Robolectric.buildActivity(WindowActivity.class, intent);
        return c.setup().get();
    }

    @Test
    public void sosWindowCallsTheChildAtTheNumberGivenWhenAdded() throws Exception {
        StandInServer server = StandInServer.start(0, null);
        ServerHosts.set("http://127.0.0.1:" + server.port());
        try {
            AddKidsActivity add = Robolectric.buildActivity(AddKidsActivity.class).setup().get();
            ((EditText) add.findViewById(R.id.edtName)).setText("Dana");
            ((EditText) add.findViewById(R.id.edtPhone)).setText("0501112222");
            ((EditText) add.findViewById(R.id.edtBirthDate)).setText("01-02-2015");
            add.findViewById(R.id.btnDone).performClick();
        } finally {
            server.stop();
            ServerHosts.set(null);
        }
        File[] phones = FileUtils.ensureSubDir(FileUtils.ensureFilesDir(app), "profile_data_mobile").listFiles();
        assertEquals(1, phones.length);
        childId = phones[0].getName().substring("profile_data_mobile_".length());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        WindowActivity activity = open("sos");
        Button call = activity.findViewById(R.id.btnOk);

        call.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel: 0501112222", dial.getData().toString());
    }

    @Test
    public void sosCallWithoutPhonePermissionAsksAndADenialOnlyTellsSo() {
        WindowActivity activity = open("sos");
        assertEquals("SOS from Dana", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
        Button call = activity.findViewById(R.id.btnOk);
        assertEquals("Call Dana", call.getText().toString());
        call.performClick();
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
