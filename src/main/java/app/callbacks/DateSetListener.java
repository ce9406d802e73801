/*
 * Receives the date picked in AdminActivity's date dialog. It writes the date as year-month-day
 * into the start or end text field, chosen by isStartDate, then shows the activity's
 * timePickerDialog so a time can follow.
 */
package app.callbacks;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import co.dorririx.parent.main.AdminActivity;

import java.util.Locale;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final AdminActivity adminActivity;
    public final boolean isStartDate;

    public DateSetListener(AdminActivity adminActivity, boolean isStartDate) {
        this.adminActivity = adminActivity;
        this.isStartDate = isStartDate;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (this.isStartDate) {
            TextView textView = this.adminActivity.fromDateView;
            // Locale.ENGLISH keeps the digits ASCII whatever the device language is.
            Locale locale = Locale.ENGLISH;
            Object[] objArr = new Object[3];
            objArr[0] = Integer.valueOf(year);
            // DatePicker months are zero-based, so 1 is added. monthOfYear 0 with dayOfMonth 7
            // gives text ending in -01-07.
            objArr[1] = Integer.valueOf(monthOfYear + 1);
            objArr[2] = Integer.valueOf(dayOfMonth);
            textView.setText(String.format(locale, "%d-%02d-%02d", objArr));
        } else {
            TextView textView2 = this.adminActivity.untilDateView;
            Locale locale2 = Locale.ENGLISH;
            Object[] objArr2 = new Object[3];
            objArr2[0] = Integer.valueOf(year);
            objArr2[1] = Integer.valueOf(monthOfYear + 1);
            objArr2[2] = Integer.valueOf(dayOfMonth);
            textView2.setText(String.format(locale2, "%d-%02d-%02d", objArr2));
        }
        // Shown after either branch. TimeSetListener later reads this date text back from the same
        // field and appends the time to it.
        this.adminActivity.timePickerDialog.show();
    }
}
