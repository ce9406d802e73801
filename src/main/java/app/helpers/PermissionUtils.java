package app.helpers;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.app.Activity;

public final class PermissionUtils {
    /**
     * True only when both checks return 0, for the write and the read storage permissions.
     */
    public static boolean hasStoragePermissions(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == 0;
    }

    /**
     * Asks for the permissions; the answer comes to the activity's onRequestPermissionsResult with
     * the request code.
     */
    public static void requestPermissions(int requestCode, Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
