/*
 * One weekday row of a screen-time schedule. setDay must run before any tap or refreshStatus,
 * because the listeners and status code use activity, profileId and day, and activity is null
 * until then. Checking the box opens a "from" time picker at 08:00. Its result is saved and then
 * opens a "till" picker starting at the chosen time, and saving that ends in refreshStatus.
 * Unchecking the box, or cancelling either picker, writes -1 to all four stored values through
 * clearLimits, which also refreshes the row.
 */
package co.dorririx.utils.view;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatCheckBox;

import java.util.Locale;

import app.family.api.AppUtils;
import app.family.api.DialogUtils;

import co.dorririx.parents.R;

import app.crypto.ProfileStore;
import app.crypto.ProfileStore.DataKey;

public class ViewDay extends RelativeLayout {

    /**
     * Day index passed to every ProfileStore read and write; setDay also uses it to pick the
     * label.
     */
    public int day = 1;
    public String profileId = "";

    public final View root;
    public final TextView textDay;
    public final TextView textStatus;
    public final AppCompatCheckBox checkBox;
    public Activity activity;

    /**
     * The start is stored before any end is chosen. If the "till" picker is then cancelled,
     * cancelListener wipes the start as well, so no half-set day is kept from that path.
     */
    public final TimePickerDialog.OnTimeSetListener startListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            ProfileStore.saveKidIndexed(activity, profileId, DataKey.BLOCK_SCREEN_START_H, day, hourOfDay);
            ProfileStore.saveKidIndexed(activity, profileId, DataKey.BLOCK_SCREEN_START_M, day, minute);

            // The "till" picker opens at the start time. Accepting it unchanged stores equal start
            // and end, which refreshStatus shows as "always".
            DialogUtils.createTimePickerDialog(activity, endListener, activity.getString(R.string.till), hourOfDay, minute, cancelListener).show();
        }
    };
    public final TimePickerDialog.OnTimeSetListener endListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            ProfileStore.saveKidIndexed(activity, profileId, DataKey.BLOCK_SCREEN_END_H, day, hourOfDay);
            ProfileStore.saveKidIndexed(activity, profileId, DataKey.BLOCK_SCREEN_END_M, day, minute);
            // The status is re-read from the store rather than built from hourOfDay/minute, so the
            // row shows what was actually saved.
            refreshStatus();
        }
    };
    public final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            // clearLimits is static and takes the view, so ViewDay.this is passed explicitly from
            // the anonymous class.
            clearLimits(ViewDay.this);
        }
    };

    public ViewDay(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.root = LayoutInflater.from(context).inflate(R.layout.view_day, this, true);
        this.textDay = root.findViewById(R.id.textDay);
        this.textDay.setTypeface(AppUtils.loadFont(getContext(), "Montserrat-Bold.otf"));
        this.textStatus = root.findViewById(R.id.textStatus);
        this.textStatus.setTypeface(AppUtils.loadFont(getContext(), "Montserrat-Regular.otf"));
        this.checkBox = root.findViewById(R.id.checkBox);

        this.checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CompoundButton toggles before it calls its click listener, so isChecked here
                // is the new state. Checking leaves the box checked while the pickers are open,
                // and refreshStatus later sets it from the stored values.
                if (!checkBox.isChecked()) {
                    clearLimits(ViewDay.this);
                }
                else {
                    // The first picker always opens at 08:00, whatever was stored before.
                    DialogUtils.createTimePickerDialog(activity, startListener, activity.getString(R.string.from), 8, 0, cancelListener).show();
                }
            }
        });
    }

    /**
     * -1 in any of the four values means no limit. refreshStatus then shows the no-limit text and
     * unchecks the box.
     */
    public static void clearLimits(ViewDay dayView) {
        ProfileStore.saveKidIndexed(dayView.activity, dayView.profileId, DataKey.BLOCK_SCREEN_START_H, dayView.day, -1);
        ProfileStore.saveKidIndexed(dayView.activity, dayView.profileId, DataKey.BLOCK_SCREEN_START_M, dayView.day, -1);
        ProfileStore.saveKidIndexed(dayView.activity, dayView.profileId, DataKey.BLOCK_SCREEN_END_H, dayView.day, -1);
        ProfileStore.saveKidIndexed(dayView.activity, dayView.profileId, DataKey.BLOCK_SCREEN_END_M, dayView.day, -1);
        dayView.refreshStatus();
    }

    public final void setCheckEnabled(boolean value) {
        this.checkBox.setEnabled(value);
    }

    public final void setDay(int value, Activity activity, String profileId) {
        this.activity = activity;
        this.day = value;
        this.profileId = profileId;
        // Values outside 1..7 fall back to the plain number, for example 9 gives "9". Values 1..7
        // look up string resources screen_time_1 to screen_time_7 by name. If such a resource is
        // absent, getIdentifier returns 0 and getString(0) throws Resources.NotFoundException.
        String dayName = String.format(Locale.ENGLISH, "%d", value);
        if (value >= 1 && value <= 7) {
            String dayRef = "screen_time_" + value;
            int id = getResources().getIdentifier(dayRef, "string", activity.getPackageName());
            dayName = this.activity.getString(id);
        }
        this.textDay.setText(dayName);
    }

    public final void refreshStatus() {
        int startH = ProfileStore.getKidIntIndexed(this.activity, profileId, DataKey.BLOCK_SCREEN_START_H, this.day);
        int startM = ProfileStore.getKidIntIndexed(this.activity, profileId, DataKey.BLOCK_SCREEN_START_M, this.day);
        int endH = ProfileStore.getKidIntIndexed(this.activity, profileId, DataKey.BLOCK_SCREEN_END_H, this.day);
        int endM = ProfileStore.getKidIntIndexed(this.activity, profileId, DataKey.BLOCK_SCREEN_END_M, this.day);

        // A single -1 is enough: a start of 08:-1 still counts as no limit.
        if (startH == -1 || startM == -1 || endH == -1 || endM == -1) {
            this.textStatus.setText(this.activity.getString(R.string.screen_time_no_limit));
            this.checkBox.setChecked(false);
            return;
        }

        // Equal start and end, such as 08:00 to 08:00, is shown as the "always" text rather than
        // as an empty range.
        if (startH == endH && startM == endM) {
            this.textStatus.setText(this.activity.getString(R.string.always));
        }
        else {
            // For example, 8, 0, 17, 30 gives "08:00 - 17:30". Locale.ENGLISH keeps the digits
            // ASCII whatever the device locale.
            String status = String.format(Locale.ENGLISH, "%02d:%02d - %02d:%02d", startH, startM, endH, endM);
            this.textStatus.setText(status);
        }

        // setChecked does not fire the box's click listener, so refreshing never reopens a picker
        // or clears limits.
        this.checkBox.setChecked(true);
    }
}
