/*
 * Dismisses the dialog on click, whichever button triggered it.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class NoButtonListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
