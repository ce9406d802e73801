/*
 * Activity with no screen of its own that starts RefreshService once and then closes at once; a
 * failure to start the service is only printed.
 */
package co.dorririx.parent.background;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class HideService extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            startService(new Intent(this, RefreshService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }
}
