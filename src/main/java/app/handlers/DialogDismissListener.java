/*
 * Dialog button listener whose mode selects the action. Mode 0 leaves the dialog untouched, and
 * every other mode dismisses it.
 */
package app.handlers;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    private final int mode;

    public DialogDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            // VerifyCodeResponseHandler2 uses mode 0 for a positive button whose click listener it
            // replaces after show.
            case 0:
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                dialog.dismiss();
                return;
            case 3:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
