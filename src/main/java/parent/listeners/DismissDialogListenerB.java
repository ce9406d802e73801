/*
 * Click handler that dismisses its dialog, whatever button index it receives.
 */
package parent.listeners;

import android.content.DialogInterface;

public final class DismissDialogListenerB implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
