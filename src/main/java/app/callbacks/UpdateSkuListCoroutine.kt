/*
 * Rebuilds the subscription plan list of a SubscriptionsActivity from a SKU result and then
 * reports the shown plans to analytics. updateSkuListCoroutine clears the adapter items and sets a
 * promo grid background for the two back-to-school codes. It then switches to the main dispatcher
 * so that loadPromoPlans can pick a plan builder by result code, and after that it notifies the
 * adapter and sends an "offer_plan_show" event. loadPromoPlans and the builder methods share the
 * adapter's item list, with a background item added before each builder runs. If any step throws,
 * the list is replaced by a title and a terms item.
 */
package app.callbacks

import android.text.TextUtils
import androidx.core.content.ContextCompat
import promo.PlanItem
import promo.PlanPairItem
import promo.TermsItem
import app.experiments.ABTestConfig
import app.helpers.AnalyticsTracker
import app.logging.Logger2
import co.dorririx.parent.main.SubscriptionsActivity
import co.dorririx.parent.network.model.SkuListResult
import co.dorririx.parents.R
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Rebuilds the plan list for the given SKU result and reports which plans were shown.
 */
suspend fun SubscriptionsActivity.updateSkuListCoroutine(
    result: SkuListResult,
    promoCode: String,
    skuDetailsMapLocal: HashMap<String, SkuDetails>
) {
    // Clearing first means every branch of loadPromoPlans appends to an empty list. This runs on
    // the caller's dispatcher, before the switch to Main.
    mPlansAdapter.items.clear()

    // Promo grid background for the back-to-school offers
    if ("BackToSchool" == result.code || "BackToSchoolB" == result.code) {
        // This match is case-sensitive, while loadPromoPlans ignores case, so a code such as
        // "backtoschool" gets the back-to-school plans but not this grid background.
        mPlanGrid.background = ContextCompat.getDrawable(
            applicationContext,
            R.drawable.bg_promo_grid
        )
    }

    // Build the plan list on the main thread
    withContext(Dispatchers.Main) {
        // The adapter list is filled here on the main thread. The adapter is notified only after
        // this returns to the caller's dispatcher.
        loadPromoPlans(this@updateSkuListCoroutine, result, promoCode, skuDetailsMapLocal)
    }

    // Update RecyclerView
    mPlansAdapter.notifyDataSetChanged()

    // Tracking
    val params = mutableMapOf<String, Any>()
    // A null code leaves out the coupon key rather than storing a null value.
    result.code?.let { params["coupon"] = it }

    // Joins the ids of single PlanItem rows and writes null ids as "unknown", so ids "m1" and null
    // give "m1,unknown".
    var planNames = mPlansAdapter.items
        .filterIsInstance<PlanItem>()
        .map { it.id }
        .joinToString(",") { it ?: "unknown" }

    // Pair rows are used only when there are no PlanItem rows. Each pair gives "a, b" with a comma
    // and space, and pairs are joined by a bare comma, so two pairs give "a, b,c, d".
    if (TextUtils.isEmpty(planNames)) {
        planNames = mPlansAdapter.items
            .filterIsInstance<PlanPairItem>()
            .map { "${it.first.id}, ${it.second.id}" }
            .joinToString(",")
    }

    // With neither kind of row, as after the error fallback with only a title and terms, the plans
    // key is left out.
    if (!TextUtils.isEmpty(planNames)) {
        params["plans"] = planNames
    }

    if (!TextUtils.isEmpty(ABTestConfig.planPickerLayout.testId)) {
        // A null code becomes an empty prefix, so the value starts with "_".
        params["abVariant"] = "${result.code ?: ""}_${ABTestConfig.planPickerLayout.variantInfo.value}"
        params["a_b_test"] = ABTestConfig.planPickerLayout.toExData()
    }

    // This block runs after the plan-picker block and writes the same two keys. When both tests
    // have a test id, these values replace the plan-picker ones. For code "summer" and variant
    // value "B", abVariant is "summer_B".
    if (!TextUtils.isEmpty(ABTestConfig.ppBackToSchoolCtaChange.testId)) {
        params["abVariant"] = "${result.code ?: ""}_${ABTestConfig.ppBackToSchoolCtaChange.variantInfo.value}"
        params["a_b_test"] = ABTestConfig.ppBackToSchoolCtaChange.toExData()
    }

    AnalyticsTracker.trackEvent("offer_plan_show", params)
}

/**
 * Fills the plan list according to the promo code of the result.
 */
private suspend fun loadPromoPlans(
    activity: SubscriptionsActivity,
    result: SkuListResult,
    promoCode: String,
    skuDetailsMapLocal: HashMap<String, SkuDetails>
) {
    // Every branch of the when ends in return, so the code after try/catch runs only when
    // something inside the try threw.
    try {
        // Codes are compared ignoring case, and a null code matches no branch and goes to else.
        // "BackToSchool", "regular", "regularBR" and else use buildRegularPlans, while
        // "BackToSchoolB" and "regularB" use buildTrialPlans.
        when {
            "BackToSchool".equals(result.code, ignoreCase = true) -> {
                // View changes run on Main.
                withContext(Dispatchers.Main) {
                    activity.plansRootContainer.setBackgroundColor(
                        ContextCompat.getColor(activity, R.color.white)
                    )
                }
                // The background item is added before the builder runs, so it comes first in the
                // list, ahead of the plan rows.
                activity.mPlansAdapter.items.add(activity.resolveBackground(promoCode))
                activity.buildRegularPlans(result, skuDetailsMapLocal)
                return
            }
            "BackToSchoolB".equals(result.code, ignoreCase = true) -> {
                withContext(Dispatchers.Main) {
                    activity.plansRootContainer.setBackgroundColor(
                        ContextCompat.getColor(activity, R.color.white)
                    )
                }
                activity.mPlansAdapter.items.add(activity.resolveBackground(promoCode))
                activity.buildTrialPlans(result, skuDetailsMapLocal)
                return
            }
            "summer".equals(result.code, ignoreCase = true) -> {
                withContext(Dispatchers.Main) {
                    activity.plansRootContainer.setBackgroundColor(
                        ContextCompat.getColor(activity, R.color.white)
                    )
                }
                activity.mPlansAdapter.items.add(activity.resolveBackground(promoCode))
                activity.buildBasicPlans(result, skuDetailsMapLocal)
                return
            }
            "summerB".equals(result.code, ignoreCase = true) -> {
                withContext(Dispatchers.Main) {
                    activity.plansRootContainer.setBackgroundColor(
                        ContextCompat.getColor(activity, R.color.white)
                    )
                }
                activity.mPlansAdapter.items.add(activity.resolveBackground(promoCode))
                activity.buildPromoPlans(result, skuDetailsMapLocal)
                return
            }
            "regularB".equals(result.code, ignoreCase = true) -> {
                withContext(Dispatchers.Main) {
                    activity.plansRootContainer.setBackgroundColor(
                        ContextCompat.getColor(activity, R.color.white)
                    )
                }
                activity.mPlansAdapter.items.add(activity.resolveBackground(promoCode))
                activity.buildTrialPlans(result, skuDetailsMapLocal)
                return
            }
            "regular".equals(result.code, ignoreCase = true) ||
            "regularBR".equals(result.code, ignoreCase = true) -> {
                withContext(Dispatchers.Main) {
                    activity.plansRootContainer.setBackgroundColor(
                        ContextCompat.getColor(activity, R.color.white)
                    )
                }
                activity.mPlansAdapter.items.add(activity.resolveBackground(promoCode))
                activity.buildRegularPlans(result, skuDetailsMapLocal)
                return
            }
            else -> {
                withContext(Dispatchers.Main) {
                    activity.plansRootContainer.setBackgroundColor(
                        ContextCompat.getColor(activity, R.color.white)
                    )
                }
                activity.mPlansAdapter.items.add(activity.resolveBackground(promoCode))
                activity.buildRegularPlans(result, skuDetailsMapLocal)
                return
            }
        }
    } catch (e: Exception) {
        // The exception can come from the color lookup, resolveBackground or any builder. By then
        // the list may be partly filled, which is why it is cleared below.
        Logger2.error("Error use image for plans BG, use default image", "PROMO", e)
        withContext(Dispatchers.Main) {
            activity.plansRootContainer.setBackgroundColor(
                ContextCompat.getColor(activity, R.color.white)
            )
        }
    }

    // Fallback after an error: only the title and the terms
    activity.mPlansAdapter.items.clear()
    // A null title becomes an empty string. The terms item takes text_light twice: once as a
    // resource id and once as a resolved color int.
    activity.mPlansAdapter.items.add(activity.buildTitle(result.title ?: ""))
    activity.mPlansAdapter.items.add(
        TermsItem(
            result.urlTnCLabel,
            result.urlTnC,
            result.condText ?: "",
            R.color.text_light,
            ContextCompat.getColor(activity, R.color.text_light)
        )
    )
}
