/*
 * Watches a word-entry field and, after each edit, sets or clears an error on its input layout
 * depending on whether TextFilter finds a bad word in the text. When isBlocking is true, a match
 * changes nothing.
 */
package parent.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;

import app.helpers.TextFilter;
import app.ui.FontUtils;
import co.dorririx.parent.manager.WordsManagerActivity;
import co.dorririx.parents.R;

import com.google.android.material.textfield.TextInputLayout;

public final class BlockWordTextWatcher implements TextWatcher {
    public final AutoCompleteTextView textView;
    public final boolean isBlocking;
    public final TextInputLayout layout;

    public BlockWordTextWatcher(AutoCompleteTextView textView, boolean isBlocking, TextInputLayout layout) {
        this.textView = textView;
        this.isBlocking = isBlocking;
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the text from the view itself; the Editable argument is not used.
        String text = this.textView.getText().toString();
        boolean hasBad = TextFilter.containsBadWord(text);
        if (!hasBad) {
            // No match: the error text is cleared before the error slot is disabled, so no earlier
            // message stays visible.
            this.layout.setError("");
            this.layout.setErrorEnabled(false);
            return;
        }
        // In blocking mode a match returns here, leaving any earlier error state as it was.
        if (this.isBlocking) {
            return;
        }
        this.layout.setError(FontUtils.createFontSpannable(R.string.block_bad_eord_founded_in_array, WordsManagerActivity.instance));
    }
}
