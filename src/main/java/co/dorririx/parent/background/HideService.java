package co.dorririx.parent.background;

import android.app.Activity;
import android.os.Bundle;

import shared.core.common.utils.CommonUtils;

/**
 * Trampoline activity: starts RefreshService, then closes right away so no screen remains.
 */
public class HideService extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A failed start is only printed, so the activity still reaches finish().
        try {
            CommonUtils.startService(this, RefreshService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called whether or not the service started, so the activity never stays open.
        finish();
    }
}
