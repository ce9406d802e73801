/*
 * Appends the picked time to the date text already in AdminActivity's start or end field, chosen
 * by isStartDate, giving text of the form date HH:MM:00.
 */
package app.callbacks;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import co.dorririx.parent.main.AdminActivity;

import java.util.Locale;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final AdminActivity adminActivity;
    public final boolean isStartDate;

    public TimeSetListener(AdminActivity adminActivity, boolean isStartDate) {
        this.adminActivity = adminActivity;
        this.isStartDate = isStartDate;
    }

    @Override // android.app.TimePickerDialog.OnTimeSetListener
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if (this.isStartDate) {
            TextView textView = this.adminActivity.fromDateView;
            Locale locale = Locale.ENGLISH;
            Object[] objArr = new Object[3];
            // Reads the field's current text, which DateSetListener filled with the date just
            // before showing the time picker. With hour 9 and minute 5, text ending in -01-07
            // becomes text ending in -01-07 09:05:00.
            objArr[0] = this.adminActivity.fromDateView.getText().toString();
            objArr[1] = Integer.valueOf(hourOfDay);
            objArr[2] = Integer.valueOf(minute);
            // Seconds are always written as 00. Locale.ENGLISH keeps the digits ASCII.
            textView.setText(String.format(locale, "%s %02d:%02d:00", objArr));
            return;
        }
        TextView textView2 = this.adminActivity.untilDateView;
        Locale locale2 = Locale.ENGLISH;
        Object[] objArr2 = new Object[3];
        // The end field follows the same rule, building on the date already written into
        // untilDateView.
        objArr2[0] = this.adminActivity.untilDateView.getText().toString();
        objArr2[1] = Integer.valueOf(hourOfDay);
        objArr2[2] = Integer.valueOf(minute);
        textView2.setText(String.format(locale2, "%s %02d:%02d:00", objArr2));
    }
}
