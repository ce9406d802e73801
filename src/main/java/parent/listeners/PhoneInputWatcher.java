/*
 * Validates the phone field after every edit and drives the static
 * CallsManagerActivity.addButtonSecond. A blank entry and a number rejected by
 * InputValidator.isValidPhone each set their own error on the layout and disable the button. A
 * number the validator accepts clears the error and enables the button.
 */
package parent.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import co.dorririx.parent.manager.CallsManagerActivity;
import co.dorririx.parents.R;

import com.google.android.material.textfield.TextInputLayout;

import app.ui.FontUtils;
import app.ui.InputValidator;

public final class PhoneInputWatcher implements TextWatcher {

    public final EditText input;
    public final TextInputLayout layout;

    public PhoneInputWatcher(EditText input, TextInputLayout layout) {
        this.input = input;
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The text is trimmed here, so spaces alone count as empty; the validity check below uses
        // the untrimmed text.
        if (input.getText().toString().trim().isEmpty()) {
            layout.setError(FontUtils.createFontSpannable(R.string.dialog_block_contact_phone_empty, CallsManagerActivity.instance));
        } else if (InputValidator.isValidPhone(input.getText().toString())) {
            layout.setErrorEnabled(false);
            CallsManagerActivity.addButtonSecond.setEnabled(true);
            // Returning early skips the shared disable at the end, which both error branches fall
            // through to.
            return;
        } else {
            layout.setError(FontUtils.createFontSpannable(R.string.err_in_phone_not_valid, CallsManagerActivity.instance));
        }
        CallsManagerActivity.addButtonSecond.setEnabled(false);
    }
}
