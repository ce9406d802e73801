/*
 * Validates one password field of the change-password dialog after every edit, and gates the
 * dialog's confirm button. The field given as passwordEdit gets an empty or invalid error on
 * layout and regains focus with the keyboard. The activity's extraButton is enabled only when both
 * fields are non-blank and pass PasswordValidator. In the dialog built by
 * VerifyCodeResponseHandler2, passwordEdit is the repeat field and confirmEdit is the new-password
 * field.
 */
package app.handlers;

import app.helpers.PasswordValidator;
import android.text.Editable;
import android.text.TextWatcher;

import app.ui.InputValidator;
import co.dorririx.parent.LoginParentActivity;
import co.dorririx.parents.R;
import co.dorririx.utils.widget.ShowHidePasswordEditText;

import com.google.android.material.textfield.TextInputLayout;

public final class ConfirmPasswordWatcher implements TextWatcher {
    private final LoginParentActivity activity;
    private final ShowHidePasswordEditText passwordEdit;
    private final TextInputLayout layout;
    private final ShowHidePasswordEditText confirmEdit;

    public ConfirmPasswordWatcher(LoginParentActivity activity, ShowHidePasswordEditText passwordEdit, TextInputLayout layout, ShowHidePasswordEditText confirmEdit) {
        this.activity = activity;
        this.passwordEdit = passwordEdit;
        this.layout = layout;
        this.confirmEdit = confirmEdit;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Uses trim, so a value of only spaces such as "   " counts as empty and gets the
        // not-empty error.
        if (passwordEdit.getText().toString().trim().isEmpty()) {
            layout.setError(activity.getString(R.string.err_in_password_not_empty));
            activity.focusWithKeyboard(passwordEdit);
        } else if (!PasswordValidator.isValidPassword(passwordEdit.getText().toString())) {
            layout.setError(activity.getString(R.string.err_in_password_not_valid));
            activity.focusWithKeyboard(passwordEdit);
        } else {
            // Disabling the error hides the error area instead of leaving an empty message.
            layout.setErrorEnabled(false);
        }

        // Equality of the two fields is not checked here. ChangePasswordClickListener rejects a
        // mismatch when the button is pressed.
        boolean isValid = !confirmEdit.getText().toString().trim().isEmpty() && PasswordValidator.isValidPassword(confirmEdit.getText().toString()) && !passwordEdit.getText().toString().trim().isEmpty() && PasswordValidator.isValidPassword(passwordEdit.getText().toString());

        // extraButton is read without a null check, so it must be assigned before the user can
        // type into the watched field.
        activity.extraButton.setEnabled(isValid);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
