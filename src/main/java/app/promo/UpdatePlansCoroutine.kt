/*
 * Fetches plan details for the currently active promo and caches them through
 * PromoHelper.cachePlans. The promo code comes from findActivePromo and is null when no promo
 * qualifies, so the request then goes out without a code. Language, country and device ID are
 * resolved on the IO dispatcher before the call.
 */
package app.promo

import android.content.Context
import co.dorririx.parent.util.Base
import app.crypto.ProfileStore
import app.crypto.ProfileStore.DataKey
import app.family.api.AppUtils
import app.helpers.DeviceUtils
import app.logging.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Plan List loading coroutine
 */
class UpdatePlansCoroutine {

    suspend fun run() {
        val ctx: Context = Base.getInstance()
        val currentTimeMillis: Long = System.currentTimeMillis()
        val activePromo = PromoHelper.findActivePromo(ctx, currentTimeMillis)
        val promoCode = activePromo?.code
        withContext(Dispatchers.IO) {
            val lang = ProfileStore.getProfileDataKey(Base.getInstance(), DataKey.LANG) ?: Locale.getDefault().language ?: Locale.ENGLISH.language
            val langTag = lang.lowercase(Locale.ROOT)
            val countryCode = AppUtils.countryCode(Base.getInstance()) ?: ""
            val deviceId = DeviceUtils.getDeviceId(Base.getInstance())
            val result = Base.apiRepository.getPromoDetails(deviceId, promoCode, langTag, countryCode)
            val skus = result.skuList
            // An empty or missing SKU list skips caching, so the previously cached plans and
            // banner stay in place.
            if (!skus.isNullOrEmpty()) {
                Logger2.info("Plan list is received in BG from server success", "BILLING")
                PromoHelper.cachePlans(result)
            }
        }
    }

}
