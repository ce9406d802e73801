/*
 * Logs a dismiss event, with the parameters the dialog was built with, plus a log line when a rate
 * dialog is cancelled, such as by back press. Closing it through dismiss() from a button does not
 * reach this listener.
 */
package app.dialog

import android.content.DialogInterface
import app.helpers.AnalyticsTracker
import app.logging.Logger2

// type 0: 'Go Market' dialog, any other: 'Rate Us' dialog
class RateDialogCancelListener(private val type: Int, private val eventMapParams: Map<String, Any?>) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        when (type) {
            0 -> {
                AnalyticsTracker.trackEvent("rateus_store_dismiss", eventMapParams)
                Logger2.info("'Cancel' in 'Go Market' dialog", "DIALOG")
            }
            else -> {
                AnalyticsTracker.trackEvent("rateus_thumbs_dismiss", eventMapParams)
                Logger2.info("'Cancel' in 'Rate Us' dialog", "DIALOG")
            }
        }
    }
}
