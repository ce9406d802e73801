/*
 * Receives Play Billing's purchase events and purchase query answers on behalf of BillingManager.
 * An OK purchase update collects the first SKU of each purchase and asks BillingManager for their
 * details, and PurchaseDetailsCallback then saves them as new purchases. Cancel, already-owned,
 * developer-error and other codes are reported to analytics instead. A query answer replaces
 * either the manager's in-app or its subscription list, chosen by mode, and sets the matching
 * loaded flag.
 */
package app.billing

import co.dorririx.parent.util.Base
import co.dorririx.parents.R
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import app.logging.Logger2
import java.util.ArrayList
import app.family.api.AppUtils
import app.helpers.AnalyticsTracker
import app.crypto.ProfileStore

/**
 * mode decides which list onQueryPurchasesResponse replaces: 1 for in-app purchases, any other value
 * for subscriptions. BillingManager passes 0 for purchase updates and 1 or 2 for queries.
 */
class BillingUpdateListener(
    val manager: BillingManager,
    val mode: Int
) : PurchasesUpdatedListener, PurchasesResponseListener {

    /**
     * connect registers the mode 0 instance as the client's PurchasesUpdatedListener, so Play
     * calls this on that instance after each purchase flow.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val errorCode = billingResult.responseCode
        val errorMessage = billingResult.debugMessage
        Logger2.debug("onPurchasesUpdated: $errorCode $errorMessage", "BILLING")

        // The codes are BillingResponseCode values: 0 OK, 1 user cancelled, 7 item already owned,
        // 5 developer error.
        when (errorCode) {
            0 -> {
                // An OK answer with no list saves nothing and sends no report.
                if (purchases == null) {
                    Logger2.debug("onPurchasesUpdated: null purchase list", "BILLING")
                    return
                }
                Logger2.debug("Purchase success completed", "BILLING")
                val loadSkuList = ArrayList<String>(purchases.size)
                for (purchase in purchases) {
                    // Only element 0 of each SKU list is used; an empty list throws
                    // IndexOutOfBoundsException and drops the whole update.
                    loadSkuList.add(purchase.skus[0])
                }
                // The details arrive asynchronously; if that query fails, PurchaseDetailsCallback
                // never runs and these purchases are not saved by this path.
                manager.querySkuDetails(loadSkuList, PurchaseDetailsCallback(purchases))
            }

            1 -> {
                Logger2.info("onPurchasesUpdated: User canceled the purchase", "BILLING")
                // The BILLING flag is stored as true before the cancel report is sent.
                ProfileStore.saveSettingFlag(Base.getInstance(), ProfileStore.SettingFlag.BILLING, true)
                val lastUsedCoupon = Base.preferences.getString("key_last_used_coupon", null)
                val lastUsedCouponHidden = Base.preferences.getBooleanOrDefault("key_last_used_coupon_hidden", null)
                // Common event part
                val eventParams = mutableMapOf<String, Any>("reason" to "user_canceled_purchase")
                // Coupon params
                if (lastUsedCoupon != null) {
                    // Coupon entries are added only when a coupon was stored, so the event may
                    // carry just "reason".
                    eventParams["coupon"] = lastUsedCoupon
                }
                if (lastUsedCouponHidden != null) {
                    eventParams["coupon_hidden"] = lastUsedCouponHidden
                }
                // Log event
                AnalyticsTracker.trackEvent("pay_cancel", eventParams)
            }

            7 -> {
                Logger2.info("onPurchasesUpdated: The user already owns this item", "BILLING")
                // Takes the first SKU of the first purchase, or null for a null or empty list, in
                // which case trackPayFailed leaves out "plan".
                val skuSet = if (purchases != null) purchases.firstOrNull()?.skus?.firstOrNull() else null
                Premium.trackPayFailed(skuSet, "user_already_has_item")
            }

            5 -> {
                Logger2.warning("onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys.", "BILLING")
                val skuSet = if (purchases != null) purchases.firstOrNull()?.skus?.firstOrNull() else null
                // The code is built into the reason, so this branch always reports
                // "developer_error_5".
                Premium.trackPayFailed(skuSet, "developer_error_$errorCode")
            }

            else -> {
                // The toast text is the billing_err string with the numeric code appended, for
                // example "6" for code 6; the analytics reason is the same for every such code.
                AppUtils.showToast(Base.getInstance(), Base.getInstance().getString(R.string.billing_err) + errorCode)
                Logger2.warning("Error purchases Updated responseCode:$errorCode ", "BILLING")
                val skuSet = if (purchases != null) purchases.firstOrNull()?.skus?.firstOrNull() else null
                Premium.trackPayFailed(skuSet, "failed_init_billing")
            }
        }
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchasesList: MutableList<Purchase>) {
        val billingResponse = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        // Only mode 1 fills the in-app list; both 0 and 2 take the subscription branch.
        when (mode) {
            MODE_IN_APP -> {
                Logger2.debug("queryPurchases: $billingResponse $debugMessage INAPP result list size: ${purchasesList.size} purchase(s)", "BILLING")
                // Only an OK answer touches the manager, so on failure the previous list stays and
                // a list never loaded keeps its flag false.
                if (billingResponse == 0) {
                    manager.inAppPurchases.clear()
                    // The list is cleared first, so an OK answer with no purchases leaves it
                    // empty.
                    if (purchasesList.isNotEmpty()) manager.inAppPurchases.addAll(purchasesList)
                    // The flag is set only after the list has been refilled.
                    manager.inAppLoaded = true
                }
            }

            else -> {
                Logger2.debug("querySubPurchases: $billingResponse, $debugMessage, BUBS result list size: ${purchasesList.size} purchase(s)", "BILLING")
                if (billingResponse == 0) {
                    manager.subsPurchases.clear()
                    if (purchasesList.isNotEmpty()) manager.subsPurchases.addAll(purchasesList)
                    manager.subsLoaded = true
                }
            }
        }
    }

    private companion object {
        const val MODE_IN_APP = 1
    }
}
