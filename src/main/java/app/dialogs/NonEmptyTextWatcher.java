/*
 * Enables the profile activity's pendingButton while the watched field holds any non-whitespace
 * text and disables it otherwise. VerifyDialogShowListener sets pendingButton and disables it when
 * its dialog opens; this watcher turns it back on as the user types.
 */
package app.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import co.dorririx.parent.settings.ProfileSettingsActivity;

public final class NonEmptyTextWatcher implements TextWatcher {

    private final EditText editText;
    private final ProfileSettingsActivity activity;

    public NonEmptyTextWatcher(ProfileSettingsActivity activity,
                               EditText editText) {
        this.activity = activity;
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
        editText.getText().toString();
        // Trimmed so input of only spaces, such as "  ", still counts as empty.
        boolean ok = !editText.getText().toString().trim().isEmpty();
        // pendingButton stays null until such a dialog has been shown, so edits before that change
        // nothing.
        if (activity.pendingButton != null) {
            if (ok) {
                activity.pendingButton.setEnabled(true);
            } else {
                activity.pendingButton.setEnabled(false);
            }
        }
    }

}
