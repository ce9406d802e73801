/*
 * Opens a second, confirming dialog when the delete-all-data option is clicked. The yes button
 * goes to DeleteAllDataConfirmListener, which reads this listener's public activity and phone
 * field back to build its requests. The no button only dismisses. Title, message and buttons are
 * styled spannables built by FontUtils.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.ui.FontUtils;

import co.dorririx.parent.settings.SettingsActivity;
import co.dorririx.parents.R;

public final class DeleteAllDataListener implements DialogInterface.OnClickListener {
    public final EditText phoneInput;
    public final Activity activity;

    /**
     * Takes a SettingsActivity but keeps it as a plain Activity, which is all the confirm step
     * reads from it.
     */
    public DeleteAllDataListener(SettingsActivity activity, EditText phoneInput) {
        this.activity = activity;
        this.phoneInput = phoneInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = activity;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.MyDialog);


        SpannableString buttonOk = FontUtils.createColoredFontSpannable(
                context,
                R.string.are_you_sure,
                R.color.pink,
                "Montserrat-Bold.otf"
        );

        // texts are set directly on the builder's params
        alertDialog.setMessage(buttonOk);
        // The title passes 0 as its color where the message and buttons pass R.color.pink.
        alertDialog.setTitle(FontUtils.createColoredFontSpannable(
                context,
                R.string.pref_delete_all_data_summary,
                0,
                "Montserrat-Regular.otf"));

        alertDialog.setPositiveButton(FontUtils.createColoredFontSpannable(
                        context,
                        R.string.yes,
                        R.color.pink, "Montserrat-Bold.otf"
                ), new DeleteAllDataConfirmListener(this));

        alertDialog.setNegativeButton(FontUtils.createColoredFontSpannable(
                        context,
                        R.string.no,
                        R.color.pink, "Montserrat-Bold.otf"
                ), new DeleteCancelListener());

        // The size is set after show() so it applies to the window as displayed: 90% of the screen
        // width, e.g. 648 px on a 720 px wide display, with height fitting the content.
        AlertDialog alert = alertDialog.create();
        alert.show();
        alert.getWindow().setLayout(
                (int) (context.getResources()
                        .getDisplayMetrics().widthPixels * 0.9),
                WindowManager.LayoutParams.WRAP_CONTENT);

    }

}
