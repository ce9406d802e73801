/*
 * Opens the subscriptions screen with the promo code as its source, closes the promo sheet and
 * logs a click event. The event name ends in B unless plan picker variant A is active.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import app.experiments.ABTestConfig
import app.helpers.AnalyticsTracker
import app.helpers.Navigator
import co.dorririx.parent.core.Variant

class PromoClickAction(private val context: Context, private val sheet: PromoDialog) : () -> Unit {
    override fun invoke() {
        val args = Bundle().apply {
            putString("SOURCE", "promo_dialog_${sheet.promo.code}")
        }
        Navigator.startSubscriptions(context, args, false)
        sheet.dismiss()
        val suffix = if(ABTestConfig.isVariantAvailable(ABTestConfig.planPickerLayout, Variant.VARIANT_A)) "" else "B"
        AnalyticsTracker.trackEvent("promo_click_${sheet.promo.code}$suffix", null)
    }
}
