/*
 * Closes the dialog whose button was pressed, whichever button it was.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
