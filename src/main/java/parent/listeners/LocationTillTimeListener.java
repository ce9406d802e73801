/*
 * First of two chained time pickers for a location rule. The picked time is stored as the rule's
 * start hour and minute. A second picker, titled with the "till" string and handled by
 * LocationFromTimeListener, then stores the end time and adds the rule.
 */
package parent.listeners;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.family.api.DialogUtils;
import co.dorririx.parent.manager.LocationsManagerActivity;
import co.dorririx.parents.R;

public final class LocationTillTimeListener implements TimePickerDialog.OnTimeSetListener {
    public LocationTillTimeListener(LocationsManagerActivity activity) {
        this.activity = activity;
    }

    public final LocationsManagerActivity activity;

    @Override
    public void onTimeSet(TimePicker picker, int h, int m) {
        this.activity.locationSettings.startHour      = h;
        this.activity.locationSettings.startMinute    = m;

        TimePickerDialog.OnTimeSetListener fromListener = new LocationFromTimeListener(LocationTillTimeListener.this.activity);
        // The second picker is preset to the chosen start, so picking 09:30 here opens it at
        // 09:30.
        TimePickerDialog fromDialog = DialogUtils.createTimePickerDialogWithTitle (LocationsManagerActivity.instance, fromListener,  LocationTillTimeListener.this
                .activity.getString(R.string.till), h, m);
        fromDialog.show();
    }
}
