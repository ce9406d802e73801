/*
 * Per-edit validator for one dialog field, with mode choosing the rule set. In mode 0, the
 * verification code must be non-empty and 4 to 6 characters long; the result sets the error text
 * and enables or disables the activity's positiveButton. In any other mode, the field is treated
 * as a password that must be non-blank and accepted by PasswordValidator. That path only shows or
 * hides the error and does not touch any button. Each failing check also moves focus and the
 * keyboard back to the field.
 */
package app.handlers;

import app.helpers.PasswordValidator;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.ui.InputValidator;
import co.dorririx.parent.LoginParentActivity;
import co.dorririx.parents.R;
import co.dorririx.utils.widget.ShowHidePasswordEditText;

import com.google.android.material.textfield.TextInputLayout;

public final class InputValidationWatcher implements TextWatcher {
    private final LoginParentActivity activity;
    private final TextInputLayout layout;
    private final EditText editText;
    private final int mode;

    public InputValidationWatcher(LoginParentActivity activity, TextInputLayout layout, EditText editText, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.layout = layout;
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // mode 0 checks the verification code field, any other mode the new password field
        switch (this.mode) {
            case 0:
                // With no positiveButton yet, mode 0 does nothing at all, not even the error
                // display.
                if (activity.positiveButton != null) {
                    boolean isValid = true;
                    // The code is not trimmed, so "  " is not empty here but fails the length
                    // check below as too short.
                    if (editText.getText().toString().isEmpty()) {
                        layout.setError(activity.getString(R.string.err_in_code_empty));
                        activity.focusWithKeyboard(editText);
                        isValid = false;
                    } else if (editText.getText().toString().length() < 4 || editText.getText().toString().length() > 6) {
                        layout.setError(activity.getString(R.string.err_in_code_not_valid));
                        activity.focusWithKeyboard(editText);
                        isValid = false;
                    } else {
                        layout.setErrorEnabled(false);
                    }
                    // The button follows the latest check, so it is re-disabled as soon as the
                    // code becomes invalid again.
                    activity.positiveButton.setEnabled(isValid);
                    return;
                }
                return;
            default:
                // This cast requires the field of every non-zero mode to be a
                // ShowHidePasswordEditText, or it throws ClassCastException.
                ShowHidePasswordEditText editText = (ShowHidePasswordEditText) this.editText;
                if (editText.getText().toString().trim().isEmpty()) {
                    layout.setError(activity.getString(R.string.err_in_password_not_empty));
                    activity.focusWithKeyboard(editText);
                    return;
                } else if (!PasswordValidator.isValidPassword(editText.getText().toString())) {
                    layout.setError(activity.getString(R.string.err_in_password_not_valid));
                    activity.focusWithKeyboard(editText);
                    return;
                } else {
                    layout.setErrorEnabled(false);
                    return;
                }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
