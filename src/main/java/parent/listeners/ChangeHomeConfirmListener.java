/*
 * Yes-button handler for the change-home confirmation. It opens the activity's map picker with
 * true, where ChangeSchoolConfirmListener passes false.
 */
package parent.listeners;

import android.content.DialogInterface;

import co.dorririx.parent.manager.LocationsManagerActivity;

public final class ChangeHomeConfirmListener implements DialogInterface.OnClickListener {
    public ChangeHomeConfirmListener(LocationsManagerActivity activity) {
        this.activity = activity;
    }

    public final LocationsManagerActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LocationsManagerActivity.openMapPicker(this.activity, true);
    }
}
