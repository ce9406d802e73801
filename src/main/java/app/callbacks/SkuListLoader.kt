package app.callbacks

import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import app.billing.SkuMapCallback
import app.logging.Logger2
import co.dorririx.parent.main.SubscriptionsActivity
import co.dorririx.parent.network.model.SkuListResult
import co.dorririx.parent.util.Base
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import kotlin.coroutines.suspendCoroutine

/**
 * Handles fetching and rendering the subscription plan list with all side effects.
 */
internal class SkuListLoader(
    private val activity: SubscriptionsActivity
) {
    suspend fun load() {
        activity.loadingDialog.show()
        try {
            // Both network steps run on the IO dispatcher, and the coupon must be known before
            // plans are requested.
            val couponToUse = withContext(Dispatchers.IO) {
                CurrentCouponFetcher(activity).fetch()
            }

            val response = withContext(Dispatchers.IO) {
                PromoPlanFetcher(couponToUse, activity).fetch()
            }

            val skuResult = response
            val promoCode = skuResult?.code
            val promoImage = activity.loadPromoImage(skuResult?.upperImageUrl)

            val skuResultItems = skuResult?.skuList

            // A null result and an empty plan list both end in the retry screen.
            if (skuResult == null || skuResultItems.isNullOrEmpty()) {
                activity.showRetryError()
                Logger2.error("Error load plans screen item lis is empty", "PROMO")
            } else {
                activity.lastUsedCoupon = skuResult.code

                // This stays null when the server gives no showCode.
                activity.lastUsedCouponHidden = skuResult.showCode?.not()

                // The coupon is remembered only for promo lists whose code is meant to be shown.
                if (!SubscriptionsActivity.isRegularResult(skuResult) && skuResult.showCode == true) {
                    activity.coupon = skuResult.code
                }

                // Blank ids are dropped first, so the non-null assertion below cannot fail.
                val skusList = skuResultItems
                    .filter { checkout -> !TextUtils.isEmpty(checkout.id) }
                    .map { it.id!! }
                // Waits for the billing callback to deliver the details of the listed SKUs
                val skuDetailsMap = suspendCoroutine<HashMap<String, SkuDetails>> { continuation ->
                    Base.sessionTracker.querySkuDetails(ArrayList(skusList), SkuMapCallback(continuation))
                }

                // Rendering runs in the activity's lifecycle scope, so it is cancelled with the
                // activity.
                activity.lifecycleScope.launch {
                    activity.updateSkuListCoroutine(skuResult, promoImage, skuDetailsMap)
                }
            }
        } catch (ex: Exception) {
            // Every failure, network or otherwise, shows the retry screen; only the log level
            // differs.
            activity.showRetryError()
            if (ex is IOException) {
                Logger2.warning("Error get plans API error", "API_CLIENT", ex)
            } else {
                Logger2.error("Error get plans API error", "API_CLIENT", ex)
            }
        }
        // Reached after success and after any caught exception, so the dialog always closes.
        activity.loadingDialog.dismiss()
    }

    companion object {
        /**
         * The plan list for [coupon] (or, without one, the stored coupon or the active promo's code),
         * after the Play details of its plans have reached the billing manager's details map; null
         * when the list can't be had or holds no plan.
         */
        suspend fun load(activity: SubscriptionsActivity, coupon: String?): SkuListResult? {
            return try {
                val couponToUse = coupon ?: withContext(Dispatchers.IO) { CurrentCouponFetcher(activity).fetch() }
                val skuResult = withContext(Dispatchers.IO) { PromoPlanFetcher(couponToUse, activity).fetch() }
                val skus = skuResult?.skuList?.mapNotNull { it.id }?.filter { it.isNotEmpty() }
                if (skuResult == null || skus.isNullOrEmpty()) {
                    Logger2.error("Error load plans screen item lis is empty", "PROMO")
                    return null
                }
                // A client that is not connected never answers the details query (TaskCallbacks
                // calls back on code 0 only): the plans then show with the details already known.
                if (Base.sessionTracker.billingClient?.isReady == true) {
                    suspendCoroutine<HashMap<String, SkuDetails>> { continuation ->
                        Base.sessionTracker.querySkuDetails(ArrayList(skus), SkuMapCallback(continuation))
                    }
                }
                skuResult
            } catch (ex: Exception) {
                Logger2.warning("Error get plans API error", "API_CLIENT", ex)
                null
            }
        }
    }
}
