/*
 * Text watcher for the deletion phone prompt that enables the shared positive button only while
 * the field holds a valid phone.
 */
package app.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.ui.InputValidator;

public final class PhoneEnableWatcher implements TextWatcher {

    private final EditText phoneField;

    public PhoneEnableWatcher(EditText phoneField) {
        this.phoneField = phoneField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field rather than the Editable; the null check skips updates before any dialog
        // has stored its button.
        boolean valid = InputValidator.isValidPhone(phoneField.getText().toString());
        if (DialogHelper.positiveButton != null) {
            DialogHelper.positiveButton.setEnabled(valid);
        }
    }
}
