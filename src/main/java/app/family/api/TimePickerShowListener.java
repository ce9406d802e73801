/*
 * On-show callback used by DialogUtils.createTimePickerDialogWithTitle to give a time picker's
 * buttons the bold Montserrat font.
 */
package app.family.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import app.ui.FontUtils;
import app.netstate.NoNetworkActivity;

public final class TimePickerShowListener implements DialogInterface.OnShowListener {
    public final Activity activity;
    public final TimePickerDialog dialog;

    public TimePickerShowListener(TimePickerDialog timePickerDialog, NoNetworkActivity activity) {
        this.dialog = timePickerDialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Runs only after the dialog is shown, when getButton(-1) for positive and getButton(-2)
        // for negative return real buttons. The activity is used only to load the font.
        AlertDialog alertDialog = this.dialog;
        TextView button = alertDialog.getButton(-1);
        button.setTypeface(FontUtils.loadFont(this.activity, "Montserrat-Bold.otf"));
        alertDialog.getButton(-2).setTypeface(FontUtils.loadFont(this.activity, "Montserrat-Bold.otf"));
    }
}
