/*
 * On a dialog button press, dismisses the dialog and then asks, through the main activity, for
 * external storage read and write permissions.
 */
package app.callbacks;

import android.content.DialogInterface;

import app.helpers.PermissionUtils;
import co.dorririx.parent.main.MainActivity;

public final class StoragePermissionListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PermissionUtils.requestPermissions(6, MainActivity.instance, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
    }
}
