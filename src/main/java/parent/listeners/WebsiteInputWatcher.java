/*
 * Checks the website field after each edit and toggles activity.actionButton, the dialog's
 * positive button captured when the dialog was shown. Non-empty text that
 * InputValidator.isValidUrl accepts clears the error and enables the button. Non-empty text that
 * fails gets an error message, and empty text gets none. Every case except a valid URL ends with
 * the button disabled.
 */
package parent.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;

import co.dorririx.parent.manager.WebsitesManagerActivity;
import co.dorririx.parents.R;

import com.google.android.material.textfield.TextInputLayout;

import app.ui.FontUtils;
import app.ui.InputValidator;

public final class WebsiteInputWatcher implements TextWatcher {

    public final WebsitesManagerActivity activity;
    public final AutoCompleteTextView input;
    public final TextInputLayout layout;

    public WebsiteInputWatcher(WebsitesManagerActivity activity, AutoCompleteTextView input, TextInputLayout layout) {
        this.activity = activity;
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
    public void afterTextChanged(Editable textReceived) {
        String text = input.getText().toString();
        if (activity.actionButton != null && !text.isEmpty()) {
            if (InputValidator.isValidUrl(text)) {
                // The error text is blanked and error display is turned off, which also hides the
                // space kept for the message.
                layout.setError("");
                layout.setErrorEnabled(false);
                activity.actionButton.setEnabled(true);
                return;
            }
            // Falls through after setting the error so that the disable below also applies.
            layout.setError(FontUtils.createFontSpannable(R.string.err_block_website_valid, activity));
        }
        activity.actionButton.setEnabled(false);
    }
}
