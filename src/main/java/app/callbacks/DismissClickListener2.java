/*
 * Same close-only behaviour. ResetPasswordClickListener uses it for the Cancel button of the reset
 * dialog.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class DismissClickListener2 implements DialogInterface.OnClickListener {
    public DismissClickListener2() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
