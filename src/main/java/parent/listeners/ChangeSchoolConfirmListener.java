/*
 * Yes-button handler for the change-school confirmation shown by the location options dialog. It
 * opens the activity's map picker with false, the counterpart of ChangeHomeConfirmListener's true.
 */
package parent.listeners;

import android.content.DialogInterface;

import co.dorririx.parent.manager.LocationsManagerActivity;

public final class ChangeSchoolConfirmListener implements DialogInterface.OnClickListener {
    public ChangeSchoolConfirmListener(LocationsManagerActivity activity) {
        this.activity = activity;
    }

    public final LocationsManagerActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LocationsManagerActivity.openMapPicker(this.activity, false);
    }
}
