package app.billing

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.u_2
import co.dorririx.parent.util.Base
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.c_2
import com.android.billingclient.api.i_2
import com.android.billingclient.api.j_2
import com.android.billingclient.api.q_2
import com.android.billingclient.api.r_2
import app.network.ApiService
import app.handlers.ActionRunnable
import app.measurement.SkuDetailsQuery
import billinglog.BillingLog
import app.logging.Logger2

class BillingManager(apiClient: ApiService) {
    val liveDataLazy: Lazy<u_2<Any>> = lazy(LiveDataFactory)

    var billingClient: c_2? = null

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
        // A new client is created only when none exists or a() is false; otherwise connect does
        // nothing.
        if (billingClientInstance == null || !billingClientInstance.a()) {
            val applicationContext = app.applicationContext
            val purchasesUpdatedListener = BillingUpdateListener(this, 0)
            // Throws before billingClient is reassigned, so any previous client is kept.
            if (applicationContext == null) {
                throw IllegalArgumentException("Please provide a valid Context.")
            }
            billingClient = c_2(true, applicationContext, purchasesUpdatedListener)
            if (!billingClient!!.a()) {
                Logger2.debug("BillingClient: Start connection...", "BILLING")
                billingClient!!.c(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        val responseCode = billingResult.responseCode
                        val debugMessage = billingResult.debugMessage
                        Logger2.debug("Billing Setup Finished: $responseCode, $debugMessage", "BILLING")
                        // Both queries start only on code 0; other codes just log, and nothing
                        // here retries.
                        if (responseCode == 0) {
                            val manager = this@BillingManager
                            if (!manager.billingClient!!.a()) {
                                Logger2.warning("queryPurchases: BillingClient is not ready", "BILLING")
                            }
                            val logLevel = Logger2.Level.DETAILS
                            Logger2.log("queryPurchases: INAPP started...", "BILLING", logLevel)
                            // Modes 1 and 2 route results into inAppPurchases and subsPurchases.
                            manager.billingClient?.b("inapp", BillingUpdateListener(manager, 1))
                            if (!manager.billingClient!!.a()) {
                                Logger2.warning("querySubPurchases: BillingClient is not ready", "BILLING")
                            }
                            Logger2.log("querySubPurchases: BUBS started...", "BILLING", logLevel)
                            manager.billingClient?.b("subs", BillingUpdateListener(manager, 2))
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
        val skusWithType = i_2().apply {
            // The type is always "subs".
            a = "subs"
            b = skuIds
        }

        Logger2.log("querySkuDetailsAsync", "BILLING", Logger2.Level.DETAILS)

        // With no client nothing runs, and the callback is never called.
        billingClient?.let { client ->
            val skuDetailsResponseListener = TaskCallbacks(0, list, callback)
            
            // Every exit that does not return below ends in onSkuDetailsResponse with this result
            // and a null list.
            val result = if (!client.a()) {
                q_2.l
            } else {
                val skuType = skusWithType.a
                val skuDetailsList = skusWithType.b
                if (TextUtils.isEmpty(skuType)) {
                    BillingLog.warn("BillingClient", "Please fix the input params. SKU type can't be empty.")
                    q_2.f
                } else if (skuDetailsList == null) {
                    BillingLog.warn(
                        "BillingClient",
                        "Please fix the input params. The list of SKUs can't be empty - set SKU list or SkuWithOffer list."
                    )
                    q_2.e
                } else {
                    val productList = ArrayList<r_2>().apply {
                        skuDetailsList.forEach { sku ->
                            if (TextUtils.isEmpty(sku)) {
                                // An empty id throws out of querySkuDetails instead of being
                                // reported through the listener.
                                throw IllegalArgumentException("SKU must be set.")
                            }
                            add(r_2(sku))
                        }
                    }
                    val response = client.f(SkuDetailsQuery(client, skuType, productList, skuDetailsResponseListener),
                        30000L, j_2(0, skuDetailsResponseListener), client.d())
                    // A non-null response leaves the answer to the listener; on null, the value of
                    // e() becomes the result passed below.
                    if (response != null) return
                    client.e()
                }
            }
            skuDetailsResponseListener.onSkuDetailsResponse(result, null)
        }
    }

    companion object
}
