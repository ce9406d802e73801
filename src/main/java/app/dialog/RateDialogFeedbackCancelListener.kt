package app.dialog

import android.content.DialogInterface
import app.logging.Logger2

/**
 * Runs when the 'Feedback' dialog is cancelled (back press or an outside touch); nothing is sent.
 */
class RateDialogFeedbackCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        Logger2.info("'Cancel' in 'Feedback' dialog", "DIALOG")
    }
}
