/*
 * Handles the button taps of the two rate dialogs. Each branch plays the click animation, closes
 * the dialog through the shared holder and records an analytics event and a log line.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.helpers.AnalyticsTracker
import app.logging.Logger2
import app.ui.Animations
import app.ui.MarketLauncher
import co.dorririx.parent.util.Base
import kotlin.jvm.internal.Ref

// type 0: 'No' and 1: 'Yes' in the 'Go Market' dialog, any other: 'Dismiss' in the 'Rate Us' dialog
class RateDialogClickListener(private val type: Int, private val context: Context, private val eventMapParams: Map<String, Any?>, private val dialogRef: Ref.ObjectRef<Dialog?>) :
    View.OnClickListener {

    /**
     * Defaults type to 2, which falls into the 'Rate Us' dismiss branch.
     */
    constructor(context: Context, eventMapParams: Map<String, Any?>, dialogRef: Ref.ObjectRef<Dialog?>) : this(2, context, eventMapParams, dialogRef)

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // Uses the same event name as cancelling this dialog, so 'No' and a cancel are
                // counted together.
                AnalyticsTracker.trackEvent("rateus_store_dismiss", eventMapParams)
                Animations.playClickInContext(context, v)
                dialogRef.element?.dismiss()
                Logger2.info("'No' in 'Go Market' dialog", "DIALOG")
            }
            1 -> {
                // go to store
                AnalyticsTracker.trackEvent("rateus_store_ok", eventMapParams)
                // The rated flag is stored before the market is opened, so it is set even if
                // opening the market fails.
                Base.preferences.setBoolean("key_rate_us_rated", true)
                Animations.playClickInContext(context, v)
                MarketLauncher.openMarket(context)
                dialogRef.element?.dismiss()
                Logger2.info("'Yes' in 'Go Market' dialog", "DIALOG")
            }
            else -> {
                Animations.playClickInContext(context, v)
                dialogRef.element?.dismiss()
                AnalyticsTracker.trackEvent("rateus_thumbs_dismiss", eventMapParams)
                Logger2.info("'Dismiss' in 'Rate Us' dialog", "DIALOG")
            }
        }
    }
}
