/*
 * First confirmation step of deleting a child. It records an analytics event, reads the phone
 * number typed into the given field and opens an "are you sure" dialog. The number is captured
 * here and passed as a string to DeleteChildRequestListener, which sends the delete request if the
 * user presses yes. Pressing no only dismisses the dialog.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import co.dorririx.parents.R;

import app.helpers.AnalyticsTracker;
import app.ui.FontUtils;

public final class DeleteChildDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String childId;
    public final EditText input;

    public DeleteChildDialogListener(Activity activity, String childId, EditText input) {
        this.activity = activity;
        this.childId = childId;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsTracker.trackEvent("Delete child", null);
        // Read once at this click; later edits to the field do not reach the second dialog.
        final String phone = input.getText().toString();
        Activity a = activity;

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(a, R.style.MyDialog);
        alertDialog.setTitle(FontUtils.createColoredFontSpannable(
                a, R.string.fk_app_name, R.color.pink, "Montserrat-Bold.otf"));
        alertDialog.setMessage(FontUtils.createColoredFontSpannable(
                a, R.string.are_you_sure, 0, "Montserrat-Regular.otf"));
        alertDialog.setPositiveButton(FontUtils.createColoredFontSpannable(
                a, R.string.yes, R.color.pink, "Montserrat-Bold.otf"), new DeleteChildRequestListener(a, childId, phone));
        alertDialog.setNegativeButton(FontUtils.createColoredFontSpannable(
                a, R.string.no, R.color.pink, "Montserrat-Bold.otf"), new GenericDismissListener());

        final AlertDialog dlg = alertDialog.create();
        final DisplayMetrics metrics = a.getResources().getDisplayMetrics();
        // Same 90% width rule: a 720-pixel-wide screen gives a 648-pixel dialog.
        final int width = (int) (metrics.widthPixels * 0.9);
        app.family.api.DialogUtils.showSized(dlg, width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
