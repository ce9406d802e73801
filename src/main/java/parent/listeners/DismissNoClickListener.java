/*
 * Click handler whose only effect is dismissing the owning dialog.
 */
package parent.listeners;

import android.content.DialogInterface;

public final class DismissNoClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
