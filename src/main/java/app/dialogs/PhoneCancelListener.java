/*
 * Negative button handler for the phone prompt; it only dismisses that dialog.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class PhoneCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
