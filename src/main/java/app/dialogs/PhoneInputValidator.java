/*
 * Text watcher for the child-deletion phone input. After each edit it shows an error on its
 * TextInputLayout and toggles the shared DialogHelper.positiveButton. It relies on that button
 * having been assigned before the first edit.
 */
package app.dialogs;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.ui.FontUtils;
import app.ui.InputValidator;
import co.dorririx.parents.R;

import com.google.android.material.textfield.TextInputLayout;

public final class PhoneInputValidator implements TextWatcher {

    private final EditText phoneField;
    private final TextInputLayout layout;
    private final Activity activity;

    public PhoneInputValidator(EditText phoneField, TextInputLayout layout, Activity activity) {
        this.phoneField = phoneField;
        this.layout = layout;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        String fieldValue = phoneField.getText().toString();

        // Whitespace-only text such as three spaces trims to empty and gets the not-empty error,
        // not the invalid-phone one.
        if (fieldValue.trim().isEmpty()) {
            CharSequence errorText = FontUtils.createFontSpannable(
                    R.string.err_in_phone_not_empty,
                    activity);
            layout.setError(errorText);
            DialogHelper.positiveButton.setEnabled(false);
        } else if (!InputValidator.isValidPhone(phoneField.getText().toString())) {
            CharSequence errorText = FontUtils.createFontSpannable(
                    R.string.err_in_phone_not_valid,
                    activity);
            layout.setError(errorText);
            DialogHelper.positiveButton.setEnabled(false);
        } else {
            // Disabling error mode clears the message and the space reserved for it, and only here
            // is the button enabled.
            layout.setErrorEnabled(false);
            DialogHelper.positiveButton.setEnabled(true);
        }
    }
}
