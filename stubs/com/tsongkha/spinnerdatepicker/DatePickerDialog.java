package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Stand-in for the SpinnerDatePicker library's dialog (not served by Maven Central): day, month
 * and year spinners kept within [minDate, maxDate]; OK hands the chosen date to the listener
 * (month zero-based, as in java.util.Calendar).
 */
public class DatePickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private final NumberPicker day;
    private final NumberPicker month;
    private final NumberPicker year;
    private final Calendar min;
    private final Calendar max;
    private final boolean showTitle;

    DatePickerDialog(Context context, int theme, final OnDateSetListener listener, Calendar defaultDate,
                     Calendar minDate, Calendar maxDate, boolean showTitle, boolean showDaySpinner) {
        super(context);
        this.min = minDate;
        this.max = maxDate;
        this.showTitle = showTitle;
        Context themed = theme == 0 ? context : new ContextThemeWrapper(context, theme);
        LinearLayout row = new LinearLayout(themed);
        row.setOrientation(LinearLayout.HORIZONTAL);
        day = new NumberPicker(themed);
        month = new NumberPicker(themed);
        year = new NumberPicker(themed);
        month.setMinValue(0);
        month.setMaxValue(11);
        month.setDisplayedValues(new java.text.DateFormatSymbols().getShortMonths());
        year.setMinValue(minDate.get(Calendar.YEAR));
        year.setMaxValue(maxDate.get(Calendar.YEAR));
        if (showDaySpinner) {
            row.addView(day);
        }
        row.addView(month);
        row.addView(year);
        setView(row);
        NumberPicker.OnValueChangeListener clamp = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                show(selected());
            }
        };
        day.setOnValueChangedListener(clamp);
        month.setOnValueChangedListener(clamp);
        year.setOnValueChangedListener(clamp);
        show(defaultDate);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onDateSet(DatePickerDialog.this, year.getValue(), month.getValue(), day.getValue());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }

    /** The date the spinners show, with the day cut to the length of the month. */
    private Calendar selected() {
        Calendar date = new GregorianCalendar(year.getValue(), month.getValue(), 1);
        date.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return date;
    }

    private void show(Calendar date) {
        Calendar shown = date;
        if (shown.before(min)) {
            shown = min;
        } else if (shown.after(max)) {
            shown = max;
        }
        year.setValue(shown.get(Calendar.YEAR));
        month.setValue(shown.get(Calendar.MONTH));
        day.setMinValue(1);
        day.setMaxValue(shown.getActualMaximum(Calendar.DAY_OF_MONTH));
        day.setValue(shown.get(Calendar.DAY_OF_MONTH));
        if (showTitle) {
            setTitle(DateFormat.getDateInstance(DateFormat.LONG).format(shown.getTime()));
        }
    }
}
