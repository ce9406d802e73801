/*
 * Decides when to show a promotional popup and keeps the promo data it needs in preferences.
 * findActivePromo reads the stored active-promo JSON, filters it by store load state, premium
 * status and date window, and swaps the promo code by country or A/B variant. checkToShowPromo
 * shows PromoDialog only once the popup image file exists, and otherwise starts its download.
 * updateActivePromoAsync refreshes the stored JSON and popup image from the server in the
 * background, and cachePlans stores a plan list and its banner image. All of them share the
 * preference keys and image file names used here.
 */
package app.promo

import app.billing.Premium

import android.content.Context
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.dialog.PromoDialog
import app.experiments.AccountManager
import app.experiments.ABTestConfig
import app.crypto.FileUtils
import app.crypto.ProfileStore
import app.crypto.ProfileStore.DataKey
import app.family.api.AppUtils
import app.family.api.ImageCache
import app.helpers.DeviceUtils
import app.helpers.PromoImageCache
import app.network.ApiProvider
import app.network.JsonHolder
import app.network.ApiService
import co.dorririx.parent.core.Variant
import co.dorririx.parent.network.model.ActivePromoResult
import co.dorririx.parent.network.model.SkuListResult
import co.dorririx.parent.util.Base
import com.google.gson.JsonSyntaxException
import app.logging.Logger2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.nostra13.universalimageloader.core.ImageLoader
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

class PromoHelper {

    companion object {

        /**
         * Preferences key for the last fetched promo as Gson JSON; updateActivePromoAsync writes
         * it, and checkToShowPromo and findActivePromo read it.
         */
        private const val KEY_ACTIVE_PROMO = "key_active_promo"
        /**
         * Epoch milliseconds of the last popup shown; when absent, the -1 default lets the 12-hour
         * check pass for any real clock time.
         */
        private const val KEY_LAST_SHOW_ACTIVE_PROMO = "key_last_show_active_promo"

        /**
         * Runs on the activity's main thread and returns without a dialog when throttled, when no
         * promo is active, or when the promo's popup URL is empty.
         */
        fun checkToShowPromo(context: AppCompatActivity) {
            val json = Base.preferences.getString(KEY_ACTIVE_PROMO, null)
            val activePromo = JsonHolder.fromJson(
                ActivePromoResult::class.java,
                json
            )
            updateActivePromoAsync()
            // update Active promo URL if Language has changed
            if (activePromo != null) {
                // The stored popup URLs are expected to carry a language suffix: language "EN"
                // gives tag "en", and both URLs must contain "_en" (case-sensitive), otherwise a
                // refresh is requested.
                val lang = ProfileStore.getProfileDataKey(Base.getInstance(), DataKey.LANG) ?: Locale.getDefault().language
                val langTag = lang.lowercase(Locale.ROOT)
                val url = activePromo.popupUrl
                val urlb = activePromo.popupUrlB
                if (url != null && urlb != null &&
                    url.contains("_$langTag", false) &&
                    urlb.contains("_$langTag", false)
                ) {
                    // Nothing to do - lang was not changed
                } else {
                    updateActivePromoAsync()
                }
            }
            val ts = System.currentTimeMillis()
            if (AccountManager.isEnabled) {
                val last = Base.preferences.sharedPreferences.getLong(KEY_LAST_SHOW_ACTIVE_PROMO, -1L)
                // The throttle applies only while AccountManager.isEnabled is set, which the show
                // branch below does: after a show at time T, calls up to and including T+12h
                // return here, and later calls go on.
                if (ts <= last + TimeUnit.HOURS.toMillis(12)) {
                    return
                }
            }
            val promo = findActivePromo(context, ts)
            if (promo == null || TextUtils.isEmpty(promo.popupUrl)) {
                return
            }
            // lifecycleScope cancels this work if the activity is destroyed, and the handler logs
            // any failure instead of letting it propagate.
            context.lifecycleScope.launch(CoroutineExceptionHandler { _, error ->
                Logger2.error("Error show promo dialog", "PROMO", error)
            }) {
                val filesDir = FileUtils.ensureFilesDir(context)
                val promoCache = FileUtils.ensureSubDir(filesDir, "promo_image_cache")
                // The dialog appears only once this file exists; if it is missing, this call only
                // requests the download, so a later call is the one that shows the dialog.
                val promoImageFile = File(promoCache, "promo_image_popup.png").takeIf { it.exists() }
                if (promoImageFile != null) {
                    val decodeBanner = promoImageFile.absolutePath
                    // The image's aspect ratio is decoded on the IO dispatcher, and the dialog is
                    // then built back on the main thread.
                    val aspectRatio = withContext(Dispatchers.IO) {
                        ImageCache.BitmapDecoder.aspectRatio(decodeBanner)
                    }
                    val promoDialog = PromoDialog(context, aspectRatio, decodeBanner, promo)
                    promoDialog.show()
                    Logger2.info("Show 'Promo' Dialog", "DIALOG")
                    // Recording the show time and setting the flag together start the 12-hour
                    // throttle for later calls.
                    Base.preferences.putLong(KEY_LAST_SHOW_ACTIVE_PROMO, ts)
                    AccountManager.isEnabled = true
                } else {
                    // Under planPickerLayout variant A, a non-empty popupUrlB wins; otherwise
                    // popupUrl is used, and a null result ends the coroutine with no download.
                    val url = (if (ABTestConfig.isVariantAvailable(ABTestConfig.planPickerLayout, Variant.VARIANT_A) && !TextUtils.isEmpty(promo.popupUrlB)) promo.popupUrlB else promo.popupUrl)
                        ?: return@launch
                    PromoImageCache.loadPromoImage(context, url, "promo_image_popup.png")
                    Logger2.info("Update active promo image url: ${promo.popupUrlB}", "PROMO")
                }
            }
        }

        /**
         * Returns the stored promo only when in-app and subscription products are loaded, the user
         * is not premium, both dates exist, and the time lies strictly between them: with start
         * 1000 and end 2000, time 1500 qualifies, while 1000 and 2000 give null.
         */
        fun findActivePromo(context: Context, currentTimeMillis: Long): ActivePromoResult? {
            val json = Base.preferences.getString(KEY_ACTIVE_PROMO, null)
            val obj = JsonHolder.fromJson(ActivePromoResult::class.java, json)
            val tracker = Base.sessionTracker
            if (!tracker.inAppLoaded || !tracker.subsLoaded ||
                Premium.isPremium(context) || obj == null ||
                obj.dateStart == null || obj.dateEnd == null ||
                currentTimeMillis <= obj.dateStart || currentTimeMillis >= obj.dateEnd
            ) {
                return null
            }
            // country-specific promo code for BR
            var b = obj
            val countryCode = AppUtils.countryCode(Base.getInstance())
            // Country BR takes precedence over every code. Otherwise codes are compared
            // case-insensitively, and only regular, summer and BackToSchool get a B code, each
            // under its own A/B flag; any other code is returned unchanged.
            if ("BR".equals(countryCode, ignoreCase = true)) {
                b = b.copyWithNewCode("regularBR")
            } else if ("regular".equals(b.code, ignoreCase = true)) {
                if (ABTestConfig.isVariantAvailable(ABTestConfig.planPickerLayout, Variant.VARIANT_A)) {
                    b = b.copyWithNewCode("regularB")
                }
            } else if ("summer".equals(b.code, ignoreCase = true)) {
                if (ABTestConfig.isVariantAvailable(ABTestConfig.planPickerLayout, Variant.VARIANT_A)) {
                    b = b.copyWithNewCode("summerB")
                }
            } else if ("BackToSchool".equals(b.code, ignoreCase = true)) {
                if (ABTestConfig.isVariantAvailable(ABTestConfig.ppBackToSchoolCtaChange, Variant.VARIANT_A)) {
                    b = b.copyWithNewCode("BackToSchoolB")
                }
            }
            return b
        }

        /**
         * UpdatePlansCoroutine calls this on the IO dispatcher. A serialization failure only skips
         * the preference write, and the banner download still runs.
         */
        suspend fun cachePlans(result: SkuListResult) {
            var json: String? = null
            try {
                json = ApiProvider.gson.toJson(result)
            } catch (e: JsonSyntaxException) {
                Logger2.error("Error serialize obj to string", "BILLING", e)
            }
            if (json != null) {
                Base.preferences.putString("key_sku_response", json)
                Logger2.info("Update plans cache", "PROMO")
            }
            val bannerUrl = result.upperImageUrl
            if (bannerUrl != null) {
                val ctx: Context = Base.getInstance()
                PromoImageCache.loadPromoImage(ctx, bannerUrl, "promo_image_banner.png")
            }
        }

        fun updateActivePromoAsync() {
            // Without a refresh token no request is made, and the stored promo stays as it is.
            if (TextUtils.isEmpty(Base.preferences.getString("key_auth_refresh_token", null))) {
                Logger2.info("It is not time to update promo without user account", "PROMO")
                return
            }
            // GlobalScope keeps the request running regardless of any screen's lifecycle, and
            // errors are only logged as warnings.
            GlobalScope.launch(CoroutineExceptionHandler { _, error ->
                Logger2.warning("Update plans cache API error", "PROMO", error)
            }) {
                val lang = ProfileStore.getProfileDataKey(Base.getInstance(), DataKey.LANG) ?: Locale.getDefault().language
                val langTag = lang.lowercase(Locale.ROOT)
                val country = AppUtils.countryCode(Base.getInstance()) ?: ""
                val result = withContext(Dispatchers.IO) {
                    val deviceId = DeviceUtils.getDeviceId(Base.getInstance())
                    val authToken = "Bearer " + Base.apiRepository.preferences.getString("key_auth_token", null)
                    ApiService.unwrapResponse(ApiProvider.gateway.getActivePromo(deviceId, langTag, country, authToken, "430").execute())
                }
                // A null result, or one without a code, leaves the previously stored promo
                // untouched.
                if (result == null || result.code == null) {
                    return@launch
                }
                var json: String? = null
                try {
                    json = ApiProvider.gson.toJson(result)
                } catch (e: JsonSyntaxException) {
                    Logger2.error("Error serialize obj to string", "BILLING", e)
                }
                if (json != null) {
                    Base.preferences.putString(KEY_ACTIVE_PROMO, json)
                    Logger2.info("Update active promo:$json", "PROMO")
                }
                // The variant-A flag picks the URL the same way as the show path in
                // checkToShowPromo, but with no fallback; an empty or missing URL stops here.
                val bannerUrl = if (ABTestConfig.isVariantAvailable(ABTestConfig.planPickerLayout, Variant.VARIANT_A)) result.popupUrlB else result.popupUrl
                if (bannerUrl.isNullOrEmpty()) {
                    return@launch
                }
                // skip download when this image url is already cached
                if (bannerUrl == Base.preferences.getString("promo_popup_image_url", null)) {
                    return@launch
                }
                PromoImageCache.loadPromoImage(Base.getInstance(), bannerUrl, "promo_image_popup.png")
                Logger2.info("Update active promo image async url: $bannerUrl", "PROMO")
                // After a new popup download is requested, both the memory cache and the disk
                // cache of the Universal Image Loader singleton are cleared.
                val imageLoader = ImageLoader.getInstance()
                imageLoader.memoryCache.clear()
                val diskImageLoader = ImageLoader.getInstance()
                diskImageLoader.diskCache.clear()
            }
        }

    }

}
