package app.billing

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.dorririx.parent.main.MainActivity
import com.android.billingclient.api.BillingResult
import app.logging.Logger2

/**
 * The app's callbacks of this class: a pull-to-refresh returns the main screen to its first tab,
 * and the acknowledge result of a purchase is logged. dispatchType is kept for the callers.
 */
class FunctionAdapter(val dispatchType: Int) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        try {
            MainActivity.selectNavItem(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        fun logAcknowledgeResult(billingResult: BillingResult) {
            val billingResponse = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            Logger2.debug("acknowledgePurchase responseCode:$billingResponse, debugMessage:$debugMessage", "BILLING")
        }
    }
}
