package app.billing

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import co.dorririx.parent.util.Base
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import app.network.ApiService
import app.handlers.ActionRunnable
import app.logging.Logger2
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.android.billingclient.api.BillingFlowParams
import app.helpers.AnalyticsTracker
import co.dorririx.parent.billing.PurchaseData

class BillingManager(apiClient: ApiService) {
    val liveDataLazy: Lazy<MutableLiveData<Any>> = lazy(LiveDataFactory)

    var billingClient: BillingClient? = null

    /**
     * Both flags are volatile, so a write from a billing callback thread is seen by other threads.
     */
    @Volatile
    var inAppLoaded: Boolean = false

    @Volatile
    var subsLoaded: Boolean = false

    val subsPurchases: ArrayList<Purchase> = ArrayList()
    val inAppPurchases: ArrayList<Purchase> = ArrayList()

    var connecting: Boolean = false

    // Set when the billing user already had an account before this install (IterableManager)
    var existingUser: Boolean = false

    /** The Play details of every SKU queried so far, by SKU id (the subscriptions screen builds its plans from them). */
    private val detailsMap = HashMap<String, SkuDetails>()

    fun getDetailsMap(): HashMap<String, SkuDetails> = detailsMap

    /**
     * Builds a new list on every read, subscriptions first and then in-app; changing it leaves the
     * stored lists untouched.
     */
    val allPurchases: ArrayList<Purchase>
        get() {
            val allPurchases = ArrayList<Purchase>()
            allPurchases.addAll(subsPurchases)
            allPurchases.addAll(inAppPurchases)
            return allPurchases
        }

    //##################################################################################################################################
    //##################################### Billing Init #######################################################
    //##################################################################################################################################
    fun connect(app: Base) {
        val billingClientInstance = billingClient
        // A new client is created only when none exists or it is not ready; otherwise connect does
        // nothing.
        if (billingClientInstance == null || !billingClientInstance.isReady) {
            val applicationContext = app.applicationContext
            val purchasesUpdatedListener = BillingUpdateListener(this, 0)
            // Throws before billingClient is reassigned, so any previous client is kept.
            if (applicationContext == null) {
                throw IllegalArgumentException("Please provide a valid Context.")
            }
            billingClient = BillingClient.newBuilder(applicationContext)
                .enablePendingPurchases()
                .setListener(purchasesUpdatedListener)
                .build()
            if (!billingClient!!.isReady) {
                Logger2.debug("BillingClient: Start connection...", "BILLING")
                billingClient!!.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        val responseCode = billingResult.responseCode
                        val debugMessage = billingResult.debugMessage
                        Logger2.debug("Billing Setup Finished: $responseCode, $debugMessage", "BILLING")
                        // Both queries start only on code 0; other codes just log, and nothing
                        // here retries.
                        if (responseCode == 0) {
                            val manager = this@BillingManager
                            if (!manager.billingClient!!.isReady) {
                                Logger2.warning("queryPurchases: BillingClient is not ready", "BILLING")
                            }
                            val logLevel = Logger2.Level.DETAILS
                            Logger2.log("queryPurchases: INAPP started...", "BILLING", logLevel)
                            // Modes 1 and 2 route results into inAppPurchases and subsPurchases.
                            manager.billingClient?.queryPurchasesAsync(BillingClient.SkuType.INAPP, BillingUpdateListener(manager, 1))
                            if (!manager.billingClient!!.isReady) {
                                Logger2.warning("querySubPurchases: BillingClient is not ready", "BILLING")
                            }
                            Logger2.log("querySubPurchases: BUBS started...", "BILLING", logLevel)
                            manager.billingClient?.queryPurchasesAsync(BillingClient.SkuType.SUBS, BillingUpdateListener(manager, 2))
                            // Runs on the main thread 5000 ms later, whether or not either query
                            // has answered.
                            Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(3, manager), 5000)
                        } else {
                            Logger2.warning("Error billing connection", "BILLING")
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        Logger2.debug("Billing Service Disconnected", "BILLING")
                    }
                })
            }
        }
    }

    //##################################################################################################################################
    //##################################### Sku Details Request #######################################################
    //##################################################################################################################################
    fun querySkuDetails(list: ArrayList<String>, callback: (HashMap<String, SkuDetails>) -> Unit) {
        Logger2.debug("querySkuDetails", "BILLING")

        // The copy isolates the query from later edits, while the original list still sets the
        // expected size in TaskCallbacks.
        val skuIds = ArrayList(list)
        // The type is always "subs".
        val params = SkuDetailsParams.newBuilder()
            .setType(BillingClient.SkuType.SUBS)
            .setSkusList(skuIds)
            .build()

        Logger2.log("querySkuDetailsAsync", "BILLING", Logger2.Level.DETAILS)

        // With no client nothing runs, and the callback is never called. A client that is not
        // connected answers the listener with an error code and no list.
        billingClient?.querySkuDetailsAsync(params, TaskCallbacks(0, list) { details: HashMap<String, SkuDetails> ->
            detailsMap.putAll(details)
            callback(details)
        })
    }

    //##################################################################################################################################
    //##################################### Purchase by SKU (the older plans screen) #######################################################
    //##################################################################################################################################
    fun isInitialized(): Boolean = billingClient != null

    fun initialize() = connect(Base.getInstance())

    /**
     * Starts Play's purchase flow for [sku] once its details have come back. Nothing starts while
     * the client is not connected (no details come back then), and Play answers the purchase
     * through BillingUpdateListener.
     */
    fun purchase(activity: Activity, sku: String) {
        Logger2.debug("Try to buy sku:$sku", "BILLING")
        querySkuDetails(arrayListOf(sku)) { details ->
            val skuDetails = details[sku]
            if (skuDetails != null && billingClient?.isReady == true) {
                val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
                val billingResult = billingClient!!.launchBillingFlow(activity, params)
                Logger2.debug("launchBillingFlow: BillingResponse ${billingResult.responseCode} ${billingResult.debugMessage}", "BILLING")
            }
        }
    }

    /** Play Billing reports purchases to its listener, not to activity results, so none is handled here. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    companion object
}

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
