/*
 * Holds the current A/B test assignments for five experiments and sets up Firebase Remote Config
 * with a 60-second minimum fetch interval and XML defaults. The assignment fields start from
 * getAbTestInfo when the object is first accessed. ConfigFetchListener replaces them after each
 * fetch, and CouponCodeListener reads remoteConfig directly. isVariantAvailable checks whether a
 * variant is the active one for a test, after applying country exclusions.
 */
package app.experiments

import android.annotation.SuppressLint
import android.text.TextUtils
import app.family.api.AppUtils
import co.dorririx.parent.core.ABTestID
import co.dorririx.parent.core.ABTestInfo
import co.dorririx.parent.core.Variant
import co.dorririx.parent.util.Base
import co.dorririx.parents.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.logging.Logger2

@Suppress("MemberVisibilityCanBePrivate")
object ABTestConfig {

    /**
     * Code that copies one of these fields keeps its pre-fetch value, because ConfigFetchListener
     * assigns new objects rather than changing these ones.
     */
    var childPairNoDoneCta = ABTestID.CHILD_PAIR_NO_DONE_CTA.getAbTestInfo()
    var parentNoRegistration = ABTestID.PARENT_NO_REGISTRATION.getAbTestInfo()
    var planPickerLayout = ABTestID.PLAN_PICKER_LAYOUT.getAbTestInfo()
    var ppBackToSchoolCtaChange = ABTestID.PP_BACK_TO_SCHOOL_CTA_CHANGE.getAbTestInfo()
    var childPairAggressiveSetup = ABTestID.CHILD_PAIR_AGGRESSIVE_SETUP.getAbTestInfo()

    @SuppressLint("StaticFieldLeak")
    val remoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * Runs once, on first access to the object; settings and defaults are applied through async
     * calls whose completion is not awaited here.
     */
    init {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60)
                .build()
        if (remoteConfig != null) {
            remoteConfig!!.setConfigSettingsAsync(configSettings)
            remoteConfig!!.setDefaultsAsync(R.xml.remote_config_defaults)
        }
    }

    /**
     * Returns false when the detected country, upper-cased, is in exceptLocations; otherwise it
     * compares variant names. Example: with exceptLocations ["US"] and detected "us", any variant
     * gives false. An empty country skips the exclusion.
     */
    @JvmStatic
    fun isVariantAvailable(abTestInfo: ABTestInfo, variant: Variant): Boolean {
        var available = true
        if (abTestInfo.exceptLocations != null && abTestInfo.exceptLocations.isNotEmpty()) {
            val country = AppUtils.detectCountryIso(Base.getInstance())
            if (!TextUtils.isEmpty(country) && abTestInfo.exceptLocations.contains(country!!.uppercase())) {
                Logger2.log("A/B Test can't be apply for country:$country", "AB_TESTS")
                available = false
            }
        }
        // Names are compared rather than the objects, so distinct Variant values with the same
        // name match.
        return available && abTestInfo.variantInfo.variant.name == variant.name
    }

}
