/*
 * Handles a choice from a child's options list, using the stored phone value as the child id
 * throughout. Index 0 starts the image picker, 1 asks for confirmation before clearing the child's
 * data, and 2 opens a phone-entry dialog before deleting the child; any other index does nothing.
 * Each confirmation dialog is sized to 90% of the screen width and passes the child id on to the
 * listener that acts on it.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.KidsListFragment;
import app.handlers.DialogDismissListener;
import app.ui.FontUtils;
import co.dorririx.parent.main.MainActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.google.android.material.textfield.TextInputLayout;

public final class ProfileDialogClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final String phone;

    public ProfileDialogClickListener(Activity activity, String phone) {
        this.phone = phone;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String deviceId = phone;

        switch (which) {
            case 0:
                // openImagePicker takes no argument, so the child id is left in the static
                // KidsListFragment.pendingChildId for whatever handles the picked image.
                KidsListFragment.pendingChildId = deviceId;
                MainActivity.openImagePicker();
                break;

            case 1:
                SpannableString titleClear = FontUtils.createColoredFontSpannable(
                        activity, R.string.fk_app_name, R.color.pink, "Montserrat-Bold.otf");
                SpannableString msgClear = FontUtils.createColoredFontSpannable(
                        activity, R.string.are_you_sure, 0, "Montserrat-Regular.otf");
                AlertDialog.Builder clearBuilder = new AlertDialog.Builder(activity, R.style.MyDialog);
                clearBuilder.setTitle(titleClear);
                clearBuilder.setMessage(msgClear);
                clearBuilder.setPositiveButton(
                        FontUtils.createColoredFontSpannable(activity, R.string.yes,
                                R.color.pink, "Montserrat-Bold.otf"),
                        new ClearChildDataListener(activity, deviceId));
                clearBuilder.setNegativeButton(
                        FontUtils.createColoredFontSpannable(activity, R.string.no,
                                R.color.pink, "Montserrat-Bold.otf"),
                        new DismissDialogListener2());
                AlertDialog clearDialog = clearBuilder.create();
                // Width is 90% of the screen width, e.g. 648 px on a 720 px screen; -2 is
                // WRAP_CONTENT for the height.
                app.family.api.DialogUtils.showSized(clearDialog, (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9), -2);
                break;

            case 2: // Delete child
                AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(activity, R.style.MyDialog);

                SpannableString titleDelete = FontUtils.createColoredFontSpannable(
                        activity, R.string.dialog_child_delete_child,
                        R.color.pink, "Montserrat-Bold.otf");
                deleteBuilder.setTitle(titleDelete);

                SpannableString msgDelete = FontUtils.createColoredFontSpannable(
                        activity, R.string.please_enter_phone_number, 0, "Montserrat-Regular.otf");
                deleteBuilder.setMessage(msgDelete);

                // Inflated against the content view so its layout params resolve, but not attached
                // (false); setView attaches it to the dialog.
                final View parentLayout = LayoutInflater.from(activity)
                        .inflate(R.layout.dialog_input_phone,
                                activity.findViewById(android.R.id.content), false);

                final TextInputLayout phoneInputLayout = parentLayout.findViewById(R.id.layoutPhone);
                // The layout and the field both use Base.mediumTypeface so the hint, error and
                // typed text share one font.
                phoneInputLayout.setTypeface(Base.mediumTypeface);
                final EditText phoneInput = parentLayout.findViewById(R.id.edtPhone);
                phoneInput.setTypeface(Base.mediumTypeface);
                // The validator writes errors into phoneInputLayout and toggles the shared
                // positive button on each edit.
                phoneInput.addTextChangedListener(
                        new PhoneInputValidator(phoneInput, phoneInputLayout, activity));

                deleteBuilder.setView(parentLayout);
                deleteBuilder.setPositiveButton(
                        FontUtils.createColoredFontSpannable(activity, R.string.continuation,
                                R.color.pink, "Montserrat-Bold.otf"),
                        new DeleteChildDialogListener(activity, deviceId, phoneInput));
                deleteBuilder.setNegativeButton(
                        FontUtils.createColoredFontSpannable(activity, R.string.no,
                                R.color.pink, "Montserrat-Bold.otf"),
                        new DialogDismissListener(3));

                AlertDialog deleteDialog = deleteBuilder.create();
                // Attached before the dialog is shown, since the show listener only fires on the
                // show that follows.
                deleteDialog.setOnShowListener(new EnableButtonOnShowListener());
                app.family.api.DialogUtils.showSized(deleteDialog, (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9), -2);
                break;
        }
    }
}
