package app.billing

import android.content.Context
import app.helpers.AnalyticsTracker
import co.dorririx.parent.billing.PurchaseData
import co.dorririx.parent.util.Base
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

/**
 * The premium (paid subscription) state. Purchases that Play Billing reports as purchased are kept
 * in the "key_purchases" preference set; the user is premium while one of them has not been
 * reported as cancelled. Nothing is stored unless billing reports a purchase, so the default is
 * unpaid.
 */
object Premium {
    private const val KEY_PURCHASES = "key_purchases"

    /** True while a saved purchase is still active. */
    @JvmStatic
    fun isPremium(context: Context): Boolean {
        val saved = Base.preferences.sharedPreferences.getStringSet(KEY_PURCHASES, null) ?: return false
        return PurchaseData.fromJsonSet(saved).any { !it.isCancelReported }
    }

    /**
     * Adds the purchased items to the saved set, with price and currency from [details] and the
     * last used coupon. Purchases already saved (same order id) are kept as they are. New purchases
     * ([isNew]) are marked for the "pay_success" report; purchases found again at start are not.
     */
    @JvmStatic
    fun savePurchases(purchases: List<Purchase>, details: Map<String, SkuDetails>, isNew: Boolean) {
        val prefs = Base.preferences
        val saved = prefs.sharedPreferences.getStringSet(KEY_PURCHASES, null) ?: emptySet()
        val all = LinkedHashSet(PurchaseData.fromJsonSet(saved))
        for (purchase in purchases) {
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
            val orderId = purchase.orderId ?: continue
            val sku = purchase.skus.firstOrNull() ?: continue
            if (all.any { it.orderId == orderId }) continue
            val skuDetails = details[sku]
            all.add(
                PurchaseData(
                    orderId, purchase.purchaseTime, sku, skuDetails?.price, skuDetails?.priceCurrencyCode,
                    prefs.getString("key_last_used_coupon", null),
                    prefs.getBooleanOrDefault("key_last_used_coupon_hidden", null)?.toString(),
                    false, if (isNew) false else null
                )
            )
        }
        prefs.putStringSet(KEY_PURCHASES, PurchaseData.toJsonSet(all))
    }

    /** The status name sent to the server and to analytics for a purchase. */
    @JvmStatic
    fun statusOf(purchase: Purchase): String = when (purchase.purchaseState) {
        Purchase.PurchaseState.PURCHASED -> "Purchased"
        Purchase.PurchaseState.PENDING -> "Pending"
        else -> "PurchaseUnspecified"
    }

    /** Reports a failed purchase of [sku] (may be unknown) with its reason. */
    @JvmStatic
    fun trackPayFailed(sku: String?, reason: String) {
        val params = mutableMapOf<String, Any>("reason" to reason)
        if (sku != null) params["plan"] = sku
        Base.preferences.getString("key_last_used_coupon", null)?.let { params["coupon"] = it }
        Base.preferences.getBooleanOrDefault("key_last_used_coupon_hidden", null)?.let { params["coupon_hidden"] = it }
        AnalyticsTracker.trackEvent("pay_failed", params)
    }
}
