/*
 * Second step of the location-rule time flow, created by LocationTillTimeListener. The picked time
 * becomes the rule's end hour and minute, then the completed locationSettings rule is added to the
 * block list and the location list is refreshed.
 */
package parent.listeners;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.home.BlockManagerFragment;
import co.dorririx.parent.manager.LocationsManagerActivity;

public final class LocationFromTimeListener implements TimePickerDialog.OnTimeSetListener {
    public LocationFromTimeListener(LocationsManagerActivity activity) {
        this.activity = activity;
    }

    public final LocationsManagerActivity activity;

    @Override
    public void onTimeSet(TimePicker picker, int h, int m) {
        this.activity.locationSettings.endHour      = h;
        this.activity.locationSettings.endMinute    = m;

        BlockManagerFragment.addBlock(this.activity.locationSettings);
        LocationsManagerActivity.refreshLocations();
    }
}
