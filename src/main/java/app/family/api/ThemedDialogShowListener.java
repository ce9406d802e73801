/*
 * Restyles a date picker dialog's positive and negative buttons with a bold font and the app's
 * blue color once the dialog is shown.
 */
package app.family.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import co.dorririx.parents.R;

import app.ui.FontUtils;

import androidx.core.content.ContextCompat;

public final class ThemedDialogShowListener implements DialogInterface.OnShowListener {
    public final com.tsongkha.spinnerdatepicker.DatePickerDialog dialog;
    public final Activity activity;

    public ThemedDialogShowListener(com.tsongkha.spinnerdatepicker.DatePickerDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    /**
     * This runs on show because AlertDialog buttons exist only after the dialog is created; before
     * then getButton can return null. Each button loads the font from the activity separately.
     */
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The date picker dialog is used through its AlertDialog supertype to reach getButton.
        androidx.appcompat.app.AlertDialog alertDialog = dialog;
        TextView positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTypeface(FontUtils.loadFont(activity, "Montserrat-Bold.otf"));
        positiveButton.setTextColor(ContextCompat.getColor(activity, R.color.blue));

        TextView negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTypeface(FontUtils.loadFont(activity, "Montserrat-Bold.otf"));
        negativeButton.setTextColor(ContextCompat.getColor(activity, R.color.blue));
    }
}
