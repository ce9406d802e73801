/*
 * Pin-entry listener for the verify activity: a four-character entry is sent for verification and
 * the progress dialog is shown, while any other length clears the field.
 */
package app.handlers;

import co.dorririx.parent.VerifyActivity;

import com.alimuzaffar.lib.pin.PinEntryEditText;

public final class PinCompleteListener implements PinEntryEditText.OnPinEnteredListener {
    public final VerifyActivity activity;

    public PinCompleteListener(VerifyActivity verifyActivity) {
        activity = verifyActivity;
    }

    @Override
    public final void onPinEntered(CharSequence str) {
        // Example: entering '12' clears the input, whereas '1234' sends the field's own text,
        // which is read again instead of taken from str.
        if (str.length() == 4) {
            VerifyActivity.sendVerifyCode(activity, activity.pinInput.getText().toString());
            VerifyActivity verifyActivity = activity;
            if (verifyActivity.progressDialog.isShowing()) {
                verifyActivity.progressDialog.dismiss();
            }
            verifyActivity.progressDialog.show();
            return;
        }
        activity.pinInput.setText(null);
    }
}
