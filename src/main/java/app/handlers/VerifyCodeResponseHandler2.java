/*
 * Handles the server reply to a verification code sent for a password change. Any body other than
 * "approved" reopens the verify dialog. An approved reply builds the change-password dialog, with
 * two password fields, their validators, and a selection action-mode callback on each field. It
 * installs ChangePasswordClickListener on the positive button, keeps that button disabled until
 * the validators enable it, and stops the resend countdown. Progress is hidden when the request
 * finishes, whatever the outcome.
 */
package app.handlers;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import app.ui.FontUtils;
import co.dorririx.parent.LoginParentActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import co.dorririx.utils.widget.ShowHidePasswordEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.logging.Logger2;

public final class VerifyCodeResponseHandler2 extends TextHttpResponseHandler {
    private final LoginParentActivity activity;

    public VerifyCodeResponseHandler2(LoginParentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Strips the platform line separator so a body such as "approved\n" still matches. The
        // separator is used as a regex, which works for "\n".
        String replace = responseString.replaceAll(System.getProperty("line.separator"), "");
        LoginParentActivity activity = this.activity;
        if (!"approved".equals(replace)) {
            LoginParentActivity.showVerifyDialog(activity);
            Logger2.error("Failed verifyCode dialog for Change Password", "ACCOUNT");
            return;
        }
        final LoginParentActivity loginParentActivity = activity.self;

        final View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_input_forget, (ViewGroup) activity.findViewById(android.R.id.content), false);
        final TextInputLayout textInputLayout = (TextInputLayout) inflate.findViewById(R.id.layoutInputNew);
        textInputLayout.setTypeface(Base.regularTypeface);
        final TextInputLayout textInputLayout2 = (TextInputLayout) inflate.findViewById(R.id.layoutInputRe);
        textInputLayout2.setTypeface(Base.regularTypeface);

        final ShowHidePasswordEditText showHidePasswordEditText = (ShowHidePasswordEditText) inflate.findViewById(R.id.edtInputNew);
        showHidePasswordEditText.setTypeface(Base.regularTypeface);
        // Mode 1 selects the password rules of InputValidationWatcher for the new-password field.
        showHidePasswordEditText.addTextChangedListener(new InputValidationWatcher(activity, textInputLayout, showHidePasswordEditText, 1));

        final ShowHidePasswordEditText showHidePasswordEditText2 = (ShowHidePasswordEditText) inflate.findViewById(R.id.edtInputRe);
        showHidePasswordEditText2.setTypeface(Base.regularTypeface);
        // The repeat field is passed as the validated field and the new field as the other, so
        // each field shows its own error while the button depends on both.
        showHidePasswordEditText2.addTextChangedListener(new ConfirmPasswordWatcher(activity, showHidePasswordEditText2, textInputLayout2, showHidePasswordEditText));

        showHidePasswordEditText.setCustomSelectionActionModeCallback(new NoOpActionModeCallbackA());
        showHidePasswordEditText2.setCustomSelectionActionModeCallback(new NoOpActionModeCallbackB());

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialog);
        builder.setTitle(FontUtils.createColoredFontSpannable(loginParentActivity, R.string.button_change_password, R.color.blue, "Montserrat-Bold.otf"));
        // The listener does nothing, because this button's real click handling is installed after
        // show.
        builder.setPositiveButton(FontUtils.createColoredFontSpannable(loginParentActivity, R.string.change, R.color.blue, "Montserrat-Bold.otf"), new DialogDismissListener(0));
        builder.setNegativeButton(FontUtils.createColoredFontSpannable(loginParentActivity, R.string.cancel, R.color.pink, "Montserrat-Bold.otf"), new CancelPasswordChangeListener(activity));

        builder.setView(inflate);
        final AlertDialog create = builder.create();
        create.setCanceledOnTouchOutside(false);
        // The width is 90% of the screen, for example 972 px on a 1080 px display; -2 is
        // WRAP_CONTENT for the height.
        create.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9d), -2);
        create.show();
        Logger2.info("Show confirm dialog Change Password", "ACCOUNT");
        // getButton returns the positive button only after show. Replacing its click listener also
        // stops the automatic dismiss, so ChangePasswordClickListener closes the dialog itself.
        activity.extraButton = create.getButton(-1);
        activity.extraButton.setOnClickListener(new ChangePasswordClickListener(activity, showHidePasswordEditText, showHidePasswordEditText2, textInputLayout, create));
        // Stays disabled until ConfirmPasswordWatcher finds both fields valid.
        activity.extraButton.setEnabled(false);

        final CountDownTimer resendTimer = activity.resendTimer;
        // Cancelling stops the countdown from rewriting the negative button or disabling the
        // positive button while this dialog is open.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        Logger2.info("Success verifyCode dialog for Change Password", "ACCOUNT");
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Logger2.error("Failed verifyCode dialog for Change Password", "ACCOUNT", throwable);
    }

    @Override
    public final void onFinish() {
        // onFinish runs after both success and failure, so progress is always hidden here.
        super.onFinish();
        this.activity.hideProgress();
    }
}
