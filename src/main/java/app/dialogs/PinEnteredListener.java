/*
 * Called by the PIN field when the PIN is complete: a four-character PIN goes to
 * ProfileSettingsActivity.verifyPhone, and anything else clears the field for a new try.
 */
package app.dialogs;

import co.dorririx.parent.settings.ProfileSettingsActivity;

import com.alimuzaffar.lib.pin.PinEntryEditText;

public final class PinEnteredListener implements PinEntryEditText.OnPinEnteredListener {

    private final ProfileSettingsActivity activity;

    public PinEnteredListener(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPinEntered(CharSequence str) {
        if (str.length() == 4) {
            // The PIN sent is read from the activity's pinEntry field, not taken from the passed
            // text.
            ProfileSettingsActivity.verifyPhone(activity, activity.pinEntry.getText().toString());
        } else {
            activity.pinEntry.setText(null);
        }
    }

}
