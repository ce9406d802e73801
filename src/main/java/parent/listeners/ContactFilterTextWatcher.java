/*
 * After each edit, filters the contact adapter by the field's text and sets the zero-results
 * message on the layout when the adapter reports no items.
 */
package parent.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import app.ui.FontUtils;
import co.dorririx.parent.manager.CallsManagerActivity;
import co.dorririx.parents.R;

import com.google.android.material.textfield.TextInputLayout;

public final class ContactFilterTextWatcher implements TextWatcher {
    public final ArrayAdapter adapter;
    public final EditText editText;
    public final TextInputLayout layout;

    public ContactFilterTextWatcher(ArrayAdapter adapter, EditText editText, TextInputLayout layout) {
        this.adapter = adapter;
        this.editText = editText;
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        CharSequence zeroMessage;
        this.adapter.getFilter().filter(this.editText.getText().toString());
        // With an empty adapter the zero-filter message is used. Any other count disables the
        // error slot and uses an empty message.
        if (this.adapter.getCount() == 0) {
            zeroMessage = FontUtils.createFontSpannable(R.string.dialog_block_contact_zero_filter, CallsManagerActivity.instance);
        } else {
            this.layout.setErrorEnabled(false);
            zeroMessage = "";
        }
        // Reached on both branches, so a non-empty result still calls setError, passing an empty
        // string after the slot is disabled.
        this.layout.setError(zeroMessage);
    }
}
