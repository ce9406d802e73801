/*
 * Builds and shows the first deletion dialog: a phone-number field with Continue and No buttons,
 * sized to 90% of the screen width. It creates the shared DialogHelper.progressDialog that later
 * steps show and dismiss, so it has to run before them. DialogShowListener disables Continue on
 * show, and PhoneEnableWatcher enables it only while the field holds a valid phone. Continue then
 * hands the same field to DeleteAccountConfirmListener.
 */
package app.dialogs;

import android.text.InputType;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.family.api.DialogUtils;
import app.helpers.AnalyticsTracker;
import app.ui.FontUtils;
import co.dorririx.parent.settings.ProfileSettingsActivity;
import co.dorririx.parents.R;

/**
 * Starts the account deletion flow by asking the user for the phone number.
 */
public final class DeleteAccountStartListener implements View.OnClickListener {

    private final ProfileSettingsActivity activity;

    public DeleteAccountStartListener(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.trackEvent("remove_account_start", null);
        // Dialogs and views are built on activity.activity, not on the stored reference directly.
        ProfileSettingsActivity context = activity.activity;
        // A new loading dialog replaces any earlier one each time deletion starts.
        DialogHelper.progressDialog = DialogUtils.createLoadingDialog(context);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialog);

        final EditText phoneField = new EditText(context);
        phoneField.setInputType(InputType.TYPE_CLASS_PHONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the 30 px side insets look smaller on denser screens.
        lp.setMargins(30, 0, 30, 0);
        phoneField.setLayoutParams(lp);
        // The watcher re-checks the field after every edit and toggles the Continue button.
        phoneField.addTextChangedListener(new PhoneEnableWatcher(phoneField));

        SpannableString spannableString = FontUtils.createColoredFontSpannable(
                context,
                R.string.pref_delete_account_title,
                R.color.pink,
                "Montserrat-Bold.otf"
        );
        builder.setTitle(spannableString);

        spannableString = FontUtils.createColoredFontSpannable(
                context,
                R.string.please_enter_phone_number,
                0,
                "Montserrat-Regular.otf"
        );
        builder.setMessage(spannableString);
        builder.setView(phoneField);

        builder.setPositiveButton(
                FontUtils.createColoredFontSpannable(
                        context,
                        R.string.continuation,
                        R.color.pink,
                        "Montserrat-Bold.otf"
                ),
                new DeleteAccountConfirmListener(context, phoneField)
        );

        builder.setNegativeButton(
                FontUtils.createColoredFontSpannable(
                        context,
                        R.string.no,
                        R.color.pink,
                        "Montserrat-Bold.otf"
                ),
                new PhoneCancelListener()
        );

        AlertDialog dialog = builder.create();
        // Set before showing so the Continue button starts disabled until a valid phone is typed.
        dialog.setOnShowListener(new DialogShowListener());
        app.family.api.DialogUtils.showSized(dialog, (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9), -2);
    }
}
