/*
 * Dismisses the dialog whose button was clicked, ignoring which button it was.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DeleteCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
