/*
 * Keeps DialogHelper.positiveButton enabled only while the watched field holds a phone number that
 * InputValidator accepts. DisablePositiveButtonListener stores and disables that button when its
 * dialog shows.
 */
package app.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.ui.InputValidator;

public final class ValidatingTextWatcher implements TextWatcher {
    private final EditText editText;

    public ValidatingTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean ok = InputValidator.isValidPhone(editText.getText().toString());

        // Until such a dialog has been shown the button is null, so typing has no effect.
        if (DialogHelper.positiveButton != null) {
            DialogHelper.positiveButton.setEnabled(ok);
        }

    }
}
