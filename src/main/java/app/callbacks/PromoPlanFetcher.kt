/*
 * Fetches the plan list for one promo code from the API, sending the device id, the profile's
 * language (or the device locale's language when none is stored) in lower case, and the country
 * code. A non-empty list is cached through PromoHelper after filling in missing intro-price flags.
 * An empty or missing list falls back to the JSON saved under "key_sku_response". The result can
 * be null when neither source yields a list.
 */
package app.callbacks

import app.crypto.ProfileStore
import app.family.api.AppUtils
import app.helpers.DeviceUtils
import app.logging.Logger2
import app.network.JsonHolder
import app.promo.PromoHelper
import co.dorririx.parent.main.SubscriptionsActivity
import co.dorririx.parent.network.model.SkuListResult
import co.dorririx.parent.util.Base
import java.util.Locale

/** Downloads promo-specific subscription plans or falls back to cached JSON. */
internal class PromoPlanFetcher(
    private val promoCode: String?,
    private val activity: SubscriptionsActivity
) {
    suspend fun fetch(): SkuListResult? {
        var currentLang = ProfileStore.getProfileDataKey(Base.getInstance(), ProfileStore.DataKey.LANG)
        if (currentLang == null) {
            currentLang = Locale.getDefault().language
        }
        currentLang = currentLang.lowercase()
        // When AppUtils finds no country, an empty string is sent rather than null.
        val currentCountry = AppUtils.countryCode(Base.getInstance()) ?: ""
        val response = Base.apiRepository
            .getPromoDetails(DeviceUtils.getDeviceId(Base.getInstance()), promoCode, currentLang, currentCountry)

        val skuResult: SkuListResult?
        if (!response.skuList.isNullOrEmpty()) {
            Logger2.info("Plan list is receiver from server success", "BILLING")

            skuResult = response

            if (!skuResult.skuList.isNullOrEmpty()) {
                val isRegular = SubscriptionsActivity.isRegularResult(skuResult)
                for (skuModel in skuResult.skuList) {
                    // Only flags the server left null are set, all to the same value: a list that
                    // isRegularResult judges regular marks them false, any other list marks them
                    // true.
                    if (skuModel.hasIntroPrice == null) {
                        skuModel.hasIntroPrice = !isRegular
                    }
                }
            }

            PromoHelper.cachePlans(skuResult)

        } else {
            val savedResponse =
                Base.preferences.getString("key_sku_response", null)

            Logger2.info("Plan list is empty get plans from cache", "BILLING")

            skuResult = JsonHolder.fromJson(SkuListResult::class.java, savedResponse)
        }
        return skuResult
    }
}
