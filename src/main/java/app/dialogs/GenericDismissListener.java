/*
 * Dialog button handler that only dismisses the dialog it belongs to, with no other effect.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class GenericDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
