/*
 * Shows subscription plans in a RecyclerView and starts a Google Play Billing purchase when the
 * user taps a plan. onCreate sends analytics, connects Base.sessionTracker, sets up the list and
 * its adapter, starts loadSkuList and then sets the adapter's click and action callbacks.
 * loadSkuList fetches a SkuListResult for the current coupon and picks one of three builders from
 * the result's flags. Each builder fills adapter.items with plan, pair, spacer and terms rows,
 * taking prices from the session tracker's SkuDetails map. The coupon, lastUsedCoupon and
 * adapter.items are shared between these steps, and typing a coupon reloads the whole list.
 */
package co.dorririx.parent.main

import app.billing.Premium

import app.ui2.SubscriptionAdapter
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.SkuListLoader
import co.dorririx.parent.core.Variant
import co.dorririx.parent.network.model.SkuItem
import co.dorririx.parent.network.model.SkuListResult
import co.dorririx.parent.util.Base
import co.dorririx.parents.R
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import app.helpers.AnalyticsTracker
import app.helpers.PromoImageCache
import analytics.events.EventParams
import app.experiments.ABTestConfig
import app.experiments.IterableManager
import app.ui3.ActivityExceptionHandler
import app.family.api.AppUtils
import app.family.api.AssetAspectRatioLoader
import app.family.api.DialogUtils
import app.family.api.ImageCache
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.loading.LoadingDialog
import app.logging.Logger2
import app.netstate.NoNetworkActivity
import org.json.JSONException
import promo.BackgroundImage
import promo.EditTextItem
import promo.PlanItem
import promo.PlanPairItem
import promo.SpacerItem
import promo.SubscriptionItem
import promo.TermsItem
import promo.TitleItem
import app.ui.Animations
import app.ui.NetworkReceiver

class SubscriptionsActivity : NoNetworkActivity() {

    companion object {
        const val placeholder = 0

        /** True while a saved purchase is active (the premium check). */
        @JvmStatic
        fun isSubscribed(context: Context): Boolean = Premium.isPremium(context)

        /**
         * A result counts as regular when isDefault is exactly true (null does not count) or its
         * code is "regular" or "test_regular". loadSkuList checks this first, so a result with
         * code "regular" and isDefault == false still gets the basic layout.
         */
        @JvmStatic
        fun isRegularResult(skuResult: SkuListResult): Boolean {
            return skuResult.isDefault == true || skuResult.code == "regular" || skuResult.code == "test_regular"
        }
    }

    /**
     * Holds the dialog from DialogUtils.createLoadingDialog, assigned in onCreate. Reading it, or
     * loadingDialog, before then throws UninitializedPropertyAccessException.
     */
    lateinit var billingManager: LoadingDialog

    /** The loading dialog, the plan list's adapter and the list under the names the plan loader (app.callbacks) uses. */
    val loadingDialog get() = billingManager
    val mPlansAdapter get() = adapter
    val mPlanGrid: View get() = subscriptionList

    /**
     * Coupon sent with the next plan load. It is set from the "coupon" intent extra and replaced
     * by text typed into the coupon field; null loads the list without a coupon.
     */
    var coupon: String? = null

    lateinit var subscriptionList: RecyclerView
    lateinit var adapter: SubscriptionAdapter
    lateinit var plansRootContainer: View

    /**
     * Locale.US symbols keep "." as the decimal mark and "," for thousands on any device locale,
     * with at most two decimals.
     */
    private val priceFormat = DecimalFormat("###,##0.##", DecimalFormatSymbols(Locale.US)).apply {
        // DOWN truncates instead of rounding, so 4.999 formats as "4.99" and 1234.5 as "1,234.5".
        roundingMode = RoundingMode.DOWN
    }

    /**
     * Coupon of the last successful load, not of the last typed text. When a load returns null,
     * these two keep their earlier values.
     */
    var lastUsedCoupon: String? = null
    /**
     * Null until the first successful load. While it is null, a plan tap neither saves it to
     * preferences nor adds it to pay_start.
     */
    var lastUsedCouponHidden: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscriptions)

        // Connects the session tracker. loadSkuList later reads its details map, and plan taps use
        // its billingClient and allPurchases.
        Base.sessionTracker.connect(Base.getInstance())

        // The source map is only built when the "SOURCE" extra exists; without it the event gets
        // null parameters.
        AnalyticsTracker.trackEvent("offer_plan",
            this.intent?.getStringExtra("SOURCE")?.let { mapOf("source" to it) })

        // Any source containing "BackToSchool" also sends a second event that names the A/B
        // variant shown.
        intent?.getStringExtra("SOURCE")?.apply {
            if (contains("BackToSchool")) {
                AnalyticsTracker.trackEvent("backtoschool_free_trial_show", HashMap<String, Any>().apply {
                    if (ABTestConfig.isVariantAvailable(ABTestConfig.ppBackToSchoolCtaChange, Variant.VARIANT_A)) {
                        put("abVariant", "vertical_2_plans_no_free_trial_B")
                    } else {
                        put("abVariant", "horizontal_2_plans_free_trial_A")
                    }
                    put("id", "backtoschoolfreetrial")
                })
            }
        }

        // Assigned before loadSkuList runs, so the loadingDialog getter is already set when the
        // plan loader receives this activity.
        billingManager = DialogUtils.createLoadingDialog(this)

        // An absent extra leaves coupon as it was (null on a fresh activity).
        this.intent?.extras?.getString("coupon")?.let { this.coupon = it }

        subscriptionList = findViewById(R.id.subscriptionList)
        plansRootContainer = findViewById(R.id.plansRootContainer)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        subscriptionList.setHasFixedSize(true)
        subscriptionList.layoutManager = layoutManager
        subscriptionList.itemAnimator = DefaultItemAnimator()
        adapter = SubscriptionAdapter()
        subscriptionList.adapter = adapter

        loadSkuList()

        // Only PlanItem taps do anything here; other row types are ignored.
        adapter.onItemClick = { view: View, item: SubscriptionItem ->
            if (item is PlanItem) {
                Animations.playClick(this, view)
                // Offline, the tap only shows a toast: no purchase is started and no analytics are
                // sent.
                if (NetworkReceiver.isConnected(this)) {
                    // Persists the coupon and hidden flag of the last loaded list under fixed
                    // preference keys before the purchase starts.
                    lastUsedCoupon?.let { Base.preferences.putString("key_last_used_coupon", it) }
                    lastUsedCouponHidden?.let { Base.preferences.setBoolean("key_last_used_coupon_hidden", it) }

                    val billing = Base.sessionTracker
                    val skuDetails = item.skuDetails

                    // Compares the first sku of each existing purchase with the tapped sku. A
                    // match blocks the purchase, records a pay failure and shows a snackbar.
                    val ownedItem = billing.allPurchases.find {
                        it.skus[0] == skuDetails.sku
                    }

                    if (ownedItem == null) {
                        Logger2.debug("Try to buy sku:" + skuDetails.sku, "BILLING")
                        // When the client is not ready, only a warning is logged and no purchase
                        // screen opens.
                        if (!billing.billingClient!!.isReady) {
                            Logger2.warning("buy: BillingClient is not ready", "BILLING")
                        } else {
                            val params = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetails)
                                .build()

                            if (!billing.billingClient!!.isReady) {
                                Logger2.warning("launchBillingFlow: BillingClient is not ready", "BILLING")
                            }

                            // Opens the Play purchase screen. Only the launch response code and
                            // debug message are logged here.
                            val billingResult = billing.billingClient!!.launchBillingFlow(this, params)
                            val responseCode = billingResult.responseCode
                            val debugMessage = billingResult.debugMessage
                            Logger2.debug("launchBillingFlow: BillingResponse $responseCode $debugMessage",
                                "BILLING")
                        }
                    } else {
                        Premium.trackPayFailed(skuDetails.sku, "user_try_buy_exist_subscription")
                        AppUtils.showSnackbarWithHide(this, getString(R.string.cant_purchase_already_have))
                    }

                    // pay_start is tracked for every online plan tap, including taps where the
                    // flow was not launched because the sku was owned or the client was not ready.
                    // A null id becomes "unknown" in the analytics map but is passed as is to
                    // Iterable.
                    val plan = item.id
                    AnalyticsTracker.trackEvent("pay_start", mutableMapOf<String, Any>("plan" to (plan ?: "unknown")).apply {
                        lastUsedCoupon?.let { put("coupon", it) }
                        lastUsedCouponHidden?.let { put("coupon_hidden", it) }
                    })
                    // A JSONException from put is caught and printed, so the Iterable event is
                    // still sent.
                    IterableManager.trackEvent(EventParams().params.apply {
                        try {
                            put("plan", plan)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }, "pay_start")
                } else {
                    AppUtils.showToast(this, getString(R.string.no_network_connections))
                }
            }
        }

        // Title and background actions act as Back. An EditTextItem action submits the coupon
        // field: empty text shows an error snackbar, and any other text becomes the coupon and
        // reloads the list.
        adapter.onItemAction = { view: View, item: SubscriptionItem ->
            if (item is TitleItem || item is BackgroundImage) {
                onBackPressed()
            } else if (item is EditTextItem) {
                // Assumes the view passed for an EditTextItem action is the EditText itself.
                val coupon = (view as EditText).text.toString()
                AppUtils.hideKeyboard(this)
                if (TextUtils.isEmpty(coupon)) {
                    AppUtils.showSnackbarWithHide(this, getString(R.string.err_in_code_empty))
                } else {
                    this.coupon = coupon
                    loadSkuList()
                }
            }
        }
    }

    /**
     * Runs in lifecycleScope, so the load is cancelled with the activity, and uncaught exceptions
     * go to ActivityExceptionHandler. The items are cleared at once, but the adapter is not
     * notified until the end.
     */
    private fun loadSkuList() {
        lifecycleScope.launch(ActivityExceptionHandler(this)) {
            adapter.items.clear()

            // Suspends while the plan list for the current coupon is loaded. A null result
            // replaces the list with the retry message.
            val skuResult: SkuListResult? = SkuListLoader.load(this@SubscriptionsActivity, coupon)

            if (skuResult == null) {
                showRetryError()
                return@launch
            }

            // Remember the coupon used for this list so purchase analytics can report it
            lastUsedCoupon = coupon
            // A null isCouponHidden is stored as false.
            lastUsedCouponHidden = skuResult.isCouponHidden == true

            val skuDetailsMap = Base.sessionTracker.getDetailsMap()
            // Example: isDefault true or code "test_regular" gives basic plans; isDefault false
            // with code "promo" gives promo plans; isDefault null with code "promo" falls to trial
            // plans.
            when {
                isRegularResult(skuResult) -> buildBasicPlans(skuResult, skuDetailsMap)
                skuResult.isDefault == false -> buildPromoPlans(skuResult, skuDetailsMap)
                else -> buildTrialPlans(skuResult, skuDetailsMap)
            }

            // One full refresh after the builder has appended all rows.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Builds the header row from three HTML string resources. From API 24 the compact HTML mode is
     * used, and older devices use the deprecated single-argument overload. desc fills the last
     * slot.
     */
    fun buildTitle(desc: String): TitleItem {
        val titleBlock: Spanned
        val titleLocation: Spanned
        val titleLimit: Spanned

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            titleBlock = Html.fromHtml(getString(R.string.sub2_title_block), Html.FROM_HTML_MODE_COMPACT)
            titleLocation = Html.fromHtml(getString(R.string.sub2_title_location), Html.FROM_HTML_MODE_COMPACT)
            titleLimit = Html.fromHtml(getString(R.string.sub2_title_limit), Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            titleBlock = Html.fromHtml(getString(R.string.sub2_title_block))
            @Suppress("DEPRECATION")
            titleLocation = Html.fromHtml(getString(R.string.sub2_title_location))
            @Suppress("DEPRECATION")
            titleLimit = Html.fromHtml(getString(R.string.sub2_title_limit))
        }

        return TitleItem(
            titleBlock,
            titleLocation,
            titleLimit,
            desc)
    }

    /**
     * Builds the per-month price subtitle from the item's details format string.
     */
    private fun buildSubtitle(detailsItem: SkuDetails, item: SkuItem): String {
        // Everything runs inside try; any exception is logged and gives an empty subtitle.
        return try {

            // The server marks an intro price but Play reports none, so a generic discount text is
            // shown instead of numbers.
            if (item.hasIntroPrice == true && TextUtils.isEmpty(detailsItem.introductoryPrice)) {
                return getString(R.string.discount_available)
            }

            // Currency text is what remains after removing digits, dots and commas: "$4.99" gives
            // "$", and "R$ 19,90" gives "R$ ".
            val priceCurrency = detailsItem.price
                .replace("[0-9]".toRegex(), "")
                .replace(".", "")
                .replace(",", "")

            // Both prices are divided by this one month count, which is the intro period when an
            // intro price exists and otherwise the subscription period.
            val introPricePeriodInMonths = getPeriodInMonths(detailsItem)
            return if (!TextUtils.isEmpty(detailsItem.introductoryPrice)) {
                // Micros to units, then per month. Example: intro 11,990,000 micros over P1Y gives
                // 0.999, formatted "0.99"; a regular price of 59,990,000 over the same 12 months
                // gives 4.999, formatted "4.99". The format string takes the intro value first,
                // then the regular value.
                val introPricePerMont = detailsItem.introductoryPriceAmountMicros / 1000_000.toDouble() / introPricePeriodInMonths
                val pricePerMonth = detailsItem.priceAmountMicros / 1000_000.toDouble() / introPricePeriodInMonths

                val fmtIntroPricePerMont = priceFormat.format(introPricePerMont)
                val fmtPricePerMonth = priceFormat.format(pricePerMonth)
                String.format(item.details ?: "", priceCurrency + fmtIntroPricePerMont, priceCurrency + fmtPricePerMonth)

            } else {
                // Monthly plans without an intro price get an empty subtitle. Other periods get a
                // one-argument format, for example P3M at 29,970,000 micros gives "9.99" per
                // month.
                if (detailsItem.subscriptionPeriod != "P1M") {
                    val pricePerMonth = detailsItem.priceAmountMicros / 1000_000.toDouble() / introPricePeriodInMonths
                    val fmtPricePerMonth = priceFormat.format(pricePerMonth)
                    String.format(item.details ?: "", priceCurrency + fmtPricePerMonth)
                } else {
                    ""
                }
            }
        } catch (e: Exception) {
            Logger2.error("Error build subtitle for promo item", "BILLING", e)
            ""
        }
    }

    /**
     * Length in months of the intro period if there is an intro price, else of the subscription period.
     */
    private fun getPeriodInMonths(detailsItem: SkuDetails): Int {
        // With an intro price, the intro period is measured instead of the subscription period.
        val period = if (!TextUtils.isEmpty(detailsItem.introductoryPrice)) {
            detailsItem.introductoryPricePeriod
        } else {
            detailsItem.subscriptionPeriod
        }
        return parsePeriodInMonths(period)
    }

    /**
     * Parses an ISO 8601 duration such as P1M, P1W or P1Y into months.
     */
    private fun parsePeriodInMonths(period: String): Int {
        // Removes every "P", then checks the last letter ignoring case. Examples: "P1M" gives 1,
        // "P6M" gives 6, "P1W" gives 4 and "P1Y" gives 12. A number that does not parse gives -1
        // times the factor (-1, -4 or -12), and any other suffix, such as "P3D", gives 1.
        val p = period.replace("P", "")

        if(p.endsWith("M", true)) {
            return p.replace("M", "").toIntOrNull() ?: -1
        } else if (p.endsWith("W", true)) {
            return (p.replace("W", "").toIntOrNull() ?: -1) * 4
        } else if (p.endsWith("Y", true)) {
            return (p.replace("Y", "").toIntOrNull() ?: -1) * 12
        }

        return 1
    }

    /**
     * Replaces the whole list with a single title row carrying the retry text; loadSkuList calls
     * it when the loader returns null.
     */
    fun showRetryError() {
        adapter.items.clear()

        val desc = getString(R.string.unable_retry_data)

        adapter.items.add(buildTitle(desc))

        adapter.notifyDataSetChanged()
    }

    /**
     * Keeps only server items that have an id and a matching SkuDetails entry, in server order.
     * Each becomes one blue-styled PlanItem, followed by a terms row. The filter ensures the !!
     * lookup below finds details.
     */
    fun buildRegularPlans(skuResult: SkuListResult, mSkuDetailsMap: HashMap<String, SkuDetails>) {
        val skuList: ArrayList<SkuItem>? = skuResult.skuList
            ?.filter { it.id != null }
            ?.filter { mSkuDetailsMap.get(it.id) != null }
            ?.let {
            ArrayList(it)
        }

        skuList?.forEach { skuItem ->
            val skuDetails = mSkuDetailsMap[skuItem.id]!!

            // With an intro price, price shows the intro price and fullPrice the regular price.
            // Without one, price is the regular price and fullPrice is empty.
            val textDiscount = if (TextUtils.isEmpty(skuDetails.introductoryPrice)) {
                skuDetails.price
            } else {
                skuDetails.introductoryPrice
            }
            val textPriceMajor = if (TextUtils.isEmpty(skuDetails.introductoryPrice)) {
                ""
            } else {
                skuDetails.price
            }

            adapter.items.add(
                PlanItem.Builder(skuDetails).apply {
                    id = skuItem.id ?: ""

                    price = textDiscount
                    priceColor = ContextCompat.getColor(this@SubscriptionsActivity, R.color.dark_marine)

                    fullPrice = textPriceMajor
                    fullPriceColor = ContextCompat.getColor(this@SubscriptionsActivity, R.color.dark_marine)

                    title = skuItem.name ?: ""
                    titleColor = ContextCompat.getColor(this@SubscriptionsActivity, R.color.black)

                    subtitle = buildSubtitle(skuDetails, skuItem)
                    subtitleColor = ContextCompat.getColor(this@SubscriptionsActivity, R.color.dark_marine)
                    labelIcon = R.drawable.ic_label_promo_item

                    description = skuItem.desc ?: ""
                    descriptionColor = ContextCompat.getColor(this@SubscriptionsActivity, R.color.black)

                    // Only items whose isDefault is exactly true start selected.
                    isSelected = skuItem.isDefault == true
                    selectedBackground = R.drawable.border_line_blue
                    buttonTextColor = ContextCompat.getColor(this@SubscriptionsActivity, R.color.black)
                    background = R.drawable.selector_corner_item_blue
                    buttonBackground = R.drawable.bg_rounded_orange_btn
                    // Button text from the server wins over the local string.
                    buttonText = skuResult.btnText ?: getString(R.string.sub2_text_go)
                }.build())
        }

        // The fourth argument is passed as a color resource id, while the fifth is resolved to a
        // color value with ContextCompat.getColor.
        adapter.items.add(
            TermsItem(
                skuResult.urlTnCLabel,
                skuResult.urlTnC,
                skuResult.condText ?: "",
                R.color.terms_text_blue,
                ContextCompat.getColor(this@SubscriptionsActivity, R.color.text_light)))
    }

    /**
     * Needs at least two matching items and shows only the first two, side by side in one
     * PlanPairItem. With zero or one match, only the spacer and terms rows are added. No plan is
     * preselected here.
     */
    fun buildTrialPlans(skuResult: SkuListResult, mSkuDetailsMap: HashMap<String, SkuDetails>) {
        val skuList: ArrayList<SkuItem>? = skuResult.skuList
            ?.filter { it.id != null }
            ?.filter { mSkuDetailsMap[it.id] != null }
            ?.let {
                ArrayList(it)
            }

        if (skuList != null && skuList.size > 1) {

            val trialPlans = ArrayList<PlanItem>()
            skuList.take(2).forEach { skuItem ->
                val skuDetails = mSkuDetailsMap[skuItem.id]!!

                val textDiscount = if (TextUtils.isEmpty(skuDetails.introductoryPrice)) {
                    skuDetails.price
                } else {
                    skuDetails.introductoryPrice
                }
                val textPriceMajor = if (TextUtils.isEmpty(skuDetails.introductoryPrice)) {
                    ""
                } else {
                    skuDetails.price
                }

                // "year" only when the measured period is exactly 12 months. Every other count,
                // including 1, 6, -1 or -4, gets "month", and with an intro price it is the intro
                // period that is measured.
                val timePeriod = if (getPeriodInMonths(skuDetails) == 12) {
                    getString(R.string.year)
                } else {
                    getString(R.string.month)
                }

                trialPlans.add(
                    PlanItem.Builder(skuDetails).apply {
                        id = skuItem.id ?: ""

                        price = textDiscount
                        priceColor = ContextCompat.getColor(this@SubscriptionsActivity, R.color.dark_gray)

                        fullPrice = textPriceMajor
                        fullPriceColor = ContextCompat.getColor(this@SubscriptionsActivity, R.color.dark_gray)

                        subtitle = buildSubtitle(skuDetails, skuItem)
                        subtitleColor = ContextCompat.getColor(this@SubscriptionsActivity, R.color.dark_gray)

                        title = skuItem.name ?: ""
                        titleColor = ContextCompat.getColor(this@SubscriptionsActivity, R.color.dark_gray)

                        buttonTextColor = ContextCompat.getColor(this@SubscriptionsActivity, R.color.black)
                        buttonText = skuResult.btnText ?: getString(R.string.start_free_trial)
                        background = R.drawable.selector_corner_item_blue

                        description = skuItem.desc ?: ""
                        descriptionColor = ContextCompat.getColor(this@SubscriptionsActivity, R.color.black)

                        period = timePeriod
                    }.build())
            }

            adapter.items.add(PlanPairItem(trialPlans[0], trialPlans[1]))
        }

        adapter.items.add(
            SpacerItem(ContextCompat.getColor(this@SubscriptionsActivity, R.color.text_title)))

        adapter.items.add(
            TermsItem(
                skuResult.urlTnCLabel,
                skuResult.urlTnC,
                skuResult.condText ?: "",
                R.color.terms_text_blue,
                ContextCompat.getColor(this@SubscriptionsActivity, R.color.text_light)))
    }

    /**
     * Shows every matching item as its own row, in server order, with an orange label and a purple
     * border when selected. The terms row uses a darker palette than the other builders.
     */
    fun buildBasicPlans(skuResult: SkuListResult, mSkuDetailsMap: HashMap<String, SkuDetails>) {
        skuResult.skuList
            ?.filter { it.id != null }
            ?.filter { mSkuDetailsMap[it.id] != null }
            ?.forEach { skuItem ->
                val skuDetails = mSkuDetailsMap[skuItem.id]!!

                val textDiscount = if (TextUtils.isEmpty(skuDetails.introductoryPrice)) {
                    skuDetails.price
                } else {
                    skuDetails.introductoryPrice
                }
                val textPriceMajor = if (TextUtils.isEmpty(skuDetails.introductoryPrice)) {
                    ""
                } else {
                    skuDetails.price
                }

                adapter.items.add(
                    PlanItem.Builder(skuDetails).apply {
                        id = skuItem.id ?: ""

                        price = textDiscount
                        priceColor = ContextCompat.getColor(this@SubscriptionsActivity, R.color.dark_gray)

                        fullPrice = textPriceMajor
                        fullPriceColor = ContextCompat.getColor(this@SubscriptionsActivity, R.color.dark_gray)

                        title = skuItem.name ?: ""
                        titleColor = ContextCompat.getColor(this@SubscriptionsActivity, R.color.dark_gray)

                        subtitle = buildSubtitle(skuDetails, skuItem)
                        subtitleColor = ContextCompat.getColor(this@SubscriptionsActivity, R.color.dark_gray)
                        labelIcon = R.drawable.ic_label_promo_item_orange

                        description = skuItem.desc ?: ""
                        descriptionColor = ContextCompat.getColor(this@SubscriptionsActivity, R.color.dark_gray)

                        isSelected = skuItem.isDefault == true
                        selectedBackground = R.drawable.border_line_purple
                        background = R.drawable.border_line_gray
                        buttonBackground = R.drawable.bg_rounded_orange_btn
                        buttonTextColor = ContextCompat.getColor(this@SubscriptionsActivity, R.color.dark_gray)
                        buttonText = skuResult.btnText ?: getString(R.string.sub2_text_go)
                    }.build())
            }

        adapter.items.add(
            TermsItem(
            skuResult.urlTnCLabel,
            skuResult.urlTnC,
            skuResult.condText ?: "",
            R.color.blue_darker,
            ContextCompat.getColor(this@SubscriptionsActivity, R.color.dark_gray)))
    }

    /**
     * Same flow as buildTrialPlans: two or more matches are needed and only the first two are
     * paired. Button text, button colors and selection are not set here, and the card background
     * is purple and gray.
     */
    fun buildPromoPlans(skuResult: SkuListResult, mSkuDetailsMap: HashMap<String, SkuDetails>) {
        val skuList: ArrayList<SkuItem>? = skuResult.skuList
            ?.filter { it.id != null }
            ?.filter { mSkuDetailsMap[it.id] != null }
            ?.let {
                ArrayList(it)
            }

        if (skuList != null && skuList.size > 1) {

            val promoPlans = ArrayList<PlanItem>()
            skuList.take(2).forEach { skuItem ->
                val skuDetails = mSkuDetailsMap[skuItem.id]!!

                val textDiscount = if (TextUtils.isEmpty(skuDetails.introductoryPrice)) {
                    skuDetails.price
                } else {
                    skuDetails.introductoryPrice
                }
                val textPriceMajor = if (TextUtils.isEmpty(skuDetails.introductoryPrice)) {
                    ""
                } else {
                    skuDetails.price
                }

                val timePeriod = if (getPeriodInMonths(skuDetails) == 12) {
                    getString(R.string.year)
                } else {
                    getString(R.string.month)
                }

                promoPlans.add(
                    PlanItem.Builder(skuDetails).apply {
                        id = skuItem.id ?: ""

                        price = textDiscount
                        priceColor = ContextCompat.getColor(this@SubscriptionsActivity, R.color.dark_gray)

                        fullPrice = textPriceMajor
                        fullPriceColor = ContextCompat.getColor(this@SubscriptionsActivity, R.color.dark_gray)

                        subtitle = buildSubtitle(skuDetails, skuItem)
                        subtitleColor = ContextCompat.getColor(this@SubscriptionsActivity, R.color.dark_gray)

                        title = skuItem.name ?: ""
                        titleColor = ContextCompat.getColor(this@SubscriptionsActivity, R.color.dark_gray)

                        background = R.drawable.selector_corner_item_purple_gray

                        description = skuItem.desc ?: ""
                        descriptionColor = ContextCompat.getColor(this@SubscriptionsActivity, android.R.color.black)

                        period = timePeriod

                    }.build())
            }

            adapter.items.add(PlanPairItem(promoPlans[0], promoPlans[1]))
        }

        adapter.items.add(
            SpacerItem(ContextCompat.getColor(this@SubscriptionsActivity, R.color.dark_gray)))

        adapter.items.add(
            TermsItem(
                skuResult.urlTnCLabel,
                skuResult.urlTnC,
                skuResult.condText ?: "",
                R.color.blue, ContextCompat.getColor(this@SubscriptionsActivity, R.color.text_light)))
    }

    /**
     * Fallback banner images bundled in the app assets.
     */
    object BgImages {
        /**
         * Asset paths that resolveBackground recognizes as bundled images rather than files.
         */
        const val BG_FALLBACK_EN = "promo/bg_regular_fallback.png"
        const val BG_FALLBACK_PT = "promo/bg_regular_pt.png"
    }

    suspend fun resolveBackground(bg: String): BackgroundImage =
        if (bg == BgImages.BG_FALLBACK_EN || bg == BgImages.BG_FALLBACK_PT) {
            BackgroundImage(withContext(Dispatchers.IO, AssetAspectRatioLoader(Base.getInstance(), bg, null) as suspend CoroutineScope.() -> Float), "assets://$bg")
        } else {
            BackgroundImage(ImageCache.BitmapDecoder.aspectRatio(bg), "file://$bg")
        }

    /**
     * Returns either a cached file path or the English fallback asset path, which are the two
     * kinds of value that resolveBackground tells apart. A null URL, or a null file from the
     * cache, gives the fallback; otherwise the image is stored as "promo_image_banner.png" and its
     * absolute path is returned.
     */
    suspend fun loadPromoImage(promoImageUrl: String?): String {

        if (promoImageUrl == null) {
            return BgImages.BG_FALLBACK_EN
        }

        return PromoImageCache.loadPromoImage(
            Base.getInstance(),
            promoImageUrl,
            "promo_image_banner.png")?.absolutePath ?: BgImages.BG_FALLBACK_EN
    }
}
