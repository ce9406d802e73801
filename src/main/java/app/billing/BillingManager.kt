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
import logging.Logger2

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
                            val logLevel = Logger2.LogLevel.DETAILS
                            Logger2.logWithLevel("queryPurchases: INAPP started...", "BILLING", logLevel)
                            // Modes 1 and 2 route results into inAppPurchases and subsPurchases.
                            manager.billingClient?.queryPurchasesAsync(BillingClient.SkuType.INAPP, BillingUpdateListener(manager, 1))
                            if (!manager.billingClient!!.isReady) {
                                Logger2.warning("querySubPurchases: BillingClient is not ready", "BILLING")
                            }
                            Logger2.logWithLevel("querySubPurchases: BUBS started...", "BILLING", logLevel)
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

        Logger2.logWithLevel("querySkuDetailsAsync", "BILLING", Logger2.LogLevel.DETAILS)

        // With no client nothing runs, and the callback is never called. A client that is not
        // connected answers the listener with an error code and no list.
        billingClient?.querySkuDetailsAsync(params, TaskCallbacks(0, list, callback))
    }

    companion object
}
