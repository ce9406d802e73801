/*
 * Opens the delete-all-data prompt from the settings screen. The prompt is a dialog with a
 * phone-number field, and its positive button is wired to DeleteAllDataListener. That listener
 * gets the field itself, so it can read whatever is typed when the user confirms.
 * ValidatingTextWatcher is attached to the field and DisablePositiveButtonListener to the dialog's
 * show event. The negative button only closes the dialog.
 */
package app.dialogs;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import co.dorririx.parent.settings.SettingsActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import app.family.api.DialogUtils;
import app.ui.FontUtils;

public final class DeleteAllDataListener2 implements View.OnClickListener {
    public final SettingsActivity activity;

    public DeleteAllDataListener2(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingsActivity a = activity;
        // Dialogs are built on the SettingsActivity's own activity field, not on this listener's
        // reference.
        final SettingsActivity ctx = a.activity;
        // A loading dialog is created into the shared static field but not shown here.
        DialogHelper.progressDialog = DialogUtils.createLoadingDialog(ctx);
        final AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.MyDialog);

        final EditText phoneNumberInput = new EditText(ctx);
        phoneNumberInput.setInputType(InputType.TYPE_CLASS_PHONE);
        final LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, so the visible gap changes with screen density.
        params.setMargins(30, 0, 30, 0);
        phoneNumberInput.setTypeface(Base.mediumTypeface);
        phoneNumberInput.setLayoutParams(params);
        phoneNumberInput.addTextChangedListener(new ValidatingTextWatcher(phoneNumberInput));

        builder.setTitle(FontUtils.createColoredFontSpannable(ctx, R.string.pref_delete_all_data_title,
                R.color.pink, "Montserrat-Bold.otf"));
        builder.setMessage(FontUtils.createColoredFontSpannable(ctx, R.string.please_enter_phone_number, 0, "Montserrat-Regular.otf"));
        builder.setView(phoneNumberInput);

        builder.setPositiveButton(FontUtils.createColoredFontSpannable(ctx, R.string.continuation,
                R.color.pink, "Montserrat-Bold.otf"), new DeleteAllDataListener(ctx, phoneNumberInput));

        builder.setNegativeButton(FontUtils.createColoredFontSpannable(
                ctx,
                R.string.no,
                R.color.pink,
                "Montserrat-Bold.otf"), new CloseDialogListener());

        final AlertDialog alert = builder.create();
        alert.setOnShowListener(new DisablePositiveButtonListener());
        // The dialog takes 90% of the screen width, truncated; for example, a 1080-pixel-wide
        // screen gives 972 pixels.
        final int width = (int) (ctx.getResources().getDisplayMetrics().widthPixels * 0.9);
        app.family.api.DialogUtils.showSized(alert, width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
