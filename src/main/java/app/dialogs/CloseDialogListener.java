/*
 * Dialog button listener that dismisses the clicked dialog and does nothing else.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class CloseDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
