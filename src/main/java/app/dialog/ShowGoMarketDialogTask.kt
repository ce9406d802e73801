/*
 * Closes the held 'Rate Us' dialog, if any, then shows the 'Go Market' dialog with the same show
 * counter.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import kotlin.jvm.internal.Ref

class ShowGoMarketDialogTask(private val rateDialog: Ref.ObjectRef<Dialog?>, private val context: Context, private val showCounter: Int) : Runnable {
    override fun run() {
        rateDialog.element?.dismiss()
        RateUsDialogs.showGoMarketDialog(showCounter, context)
    }
}
