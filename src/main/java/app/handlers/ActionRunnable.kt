/*
 * Bundles ten unrelated deferred actions into one Runnable: kind selects the branch, and target
 * supplies the object that branch works on. Most branches are short UI steps, such as showing the
 * keyboard, routing after sign-in, cancelling pending network requests, scrolling a list, or
 * restarting or leaving an activity. Kind 3 is the large billing branch. Once the billing client
 * is ready and both purchase lists are loaded, it runs a fixed sequence: a SKU detail query,
 * one-time success reports, per-SKU status diffing on disk, cancel detection, a status upload,
 * acknowledgement, and finally a premium flag update.
 */
package app.handlers

import app.billing.Premium

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ListView

import co.dorririx.parent.LaunchActivity
import co.dorririx.parent.LoginParentActivity
import co.dorririx.parent.background.FeedsService
import co.dorririx.parent.background.RefreshConfigWorker
import co.dorririx.parent.billing.PurchaseData
import co.dorririx.parent.core.Variant
import co.dorririx.parent.main.MainActivity
import co.dorririx.parent.main.UpdatePrivacyActivity
import co.dorririx.parent.panel.ListViewActivity
import co.dorririx.parent.util.Base
import co.dorririx.parent.util.ChildPairingValidationDialog

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase

import analytics.events.EventParams
import app.experiments.ABTestConfig
import app.experiments.IterableManager
import app.family.api.AppUtils
import app.helpers.AnalyticsTracker
import app.helpers.DeviceUtils
import app.home.UsageTimelineFragment
import co.dorririx.parent.util.AppScope
import app.helpers.Navigator
import app.logging.Logger2
import app.billing.BillingManager
import app.billing.PurchaseMergeCallback
import app.billing.sendBillingStatus
import app.crypto.ProfileStore
import app.crypto.FileUtils
import app.crypto.FileStore
import app.promo.PromoHelper
import tracking.FeedsTracker

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Runs one action chosen by kind. target must be the type that branch casts to, or the cast throws
 * ClassCastException. Kinds above 9 do nothing: the copied Firebase Installations steps that
 * shared this class are left out.
 */
class ActionRunnable(
  val kind: Int,
  val target: Any?,
) : Runnable {

  override fun run() {
    when (kind) {
      0 -> {
        val self = target as LoginParentActivity
        // Shows the keyboard for the focused field, as FocusRunnable does on VerifyActivity.
        AppUtils.showKeyboard(self.self)
      }
      // Routes the user after sign-in. Until the terms/privacy flag is stored as true, the user
      // goes to UpdatePrivacyActivity instead of the main screen. In both cases finishAffinity
      // then closes this activity and the ones below it in the task, so back does not lead to
      // login.
      1 -> {
        val resultHandler = target as SignInResponseHandler
        val privacyTermsAccepted = Base.preferences.sharedPreferences.getBoolean("key_accepted_terms_privacy", false)
        val activity = resultHandler.activity
        if (!privacyTermsAccepted) {
          activity.startActivity(Intent(activity, UpdatePrivacyActivity::class.java))
        } else {
          Navigator.startMain(activity.self, null)
          // The config refresh is scheduled only on the main-screen path, not when the privacy
          // screen is shown.
          RefreshConfigWorker.schedule()
        }
        activity.finishAffinity()
      }
      2 -> {
        val feedsService = target as FeedsService
        FeedsTracker.track(feedsService)
      }
      3 -> {
        val manager = target as BillingManager
        // Everything below runs only when the client reports ready and both the in-app and
        // subscription lists are loaded; otherwise only the error at the end is logged. Passing
        // the ready check also means billingClient is non-null for the acknowledge step further
        // down.
        if (manager.billingClient?.isReady == true && manager.inAppLoaded && manager.subsLoaded) {
          Logger2.info("Check new not saved purchases all purchases list size:" + manager.allPurchases.size, "BILLING")
          if (!manager.allPurchases.isEmpty()) {
            // Takes the first SKU of each purchase. PurchaseMergeCallback receives the details
            // asynchronously, so the rest of this branch does not wait for them.
            val skus = ArrayList(manager.allPurchases.map { it.skus[0] })
            manager.querySkuDetails(skus, PurchaseMergeCallback(manager))
          }

          // Report successful purchases that were not reported yet
          val context = Base.getInstance()
          val allPurchases = manager.allPurchases
          // Reporting requires a profile with pID or PHONE, and ACTIVE_2 equal to the string
          // "true". The same gate is repeated for the cancel and upload blocks below.
          if (ProfileStore.getProfileDataKey(context, ProfileStore.DataKey.pID) != null
            || ProfileStore.getProfileDataKey(context, ProfileStore.DataKey.PHONE) != null) {
            if ("true" == ProfileStore.getProfileDataKey(context, ProfileStore.DataKey.ACTIVE_2)) {
              val savedSet = Base.preferences.sharedPreferences.getStringSet("key_purchases", null) ?: LinkedHashSet<String>()
              val purchasesSet = LinkedHashSet(savedSet)
              val parsedPurchases = PurchaseData.fromJsonSet(purchasesSet)
              for (purchase in parsedPurchases) {
                // A saved purchase is reported as pay_success only while its isSuccessReported
                // flag is false; the flag is set and persisted right after the event.
                if (purchase.isSuccessReported == false) {
                  val params = HashMap<String, Any>()
                  val purchased = allPurchases.firstOrNull { it.orderId == purchase.orderId }
                  val status: String
                  // The status comes from the live purchase with the same orderId. A saved
                  // purchase missing from the live list is reported as PurchaseUnspecified.
                  if (purchased != null) {
                    status = Premium.statusOf(purchased)
                  } else {
                    Logger2.warning("Error found purchase in saved set", "BILLING")
                    status = "PurchaseUnspecified"
                  }
                  params["status"] = status
                  params["plan"] = purchase.sku
                  params["orderId"] = purchase.orderId
                  val priceStr = purchase.price
                  if (priceStr != null) params["price"] = priceStr
                  val currencyStr = purchase.currency
                  if (currencyStr != null) params["currency"] = currencyStr
                  // The coupon fields come from the last coupon stored in preferences, not from
                  // the purchase being reported.
                  val couponValue = Base.preferences.getString("key_last_used_coupon", null)
                  val couponHiddenValue = Base.preferences.getBooleanOrDefault("key_last_used_coupon_hidden", null)
                  if (couponValue != null) params["coupon"] = couponValue
                  if (couponHiddenValue != null) params["coupon_hidden"] = couponHiddenValue
                  AnalyticsTracker.trackEvent("pay_success", params)
                  val properties = EventParams()
                  properties.put("plan", purchase.sku)
                  properties.put("orderId", purchase.orderId)
                  val price2Str = purchase.price
                  if (price2Str != null) properties.put("price", price2Str)
                  val currency2Str = purchase.currency
                  if (currency2Str != null) properties.put("currency", currency2Str)
                  // The whole set is rewritten after each report, so flags already set survive if
                  // a later iteration fails.
                  purchase.isSuccessReported = true
                  val updatedPurchasesSet = PurchaseData.toJsonSet(parsedPurchases)
                  Base.preferences.putStringSet("key_purchases", updatedPurchasesSet)
                }
              }
            }
          }

          // Save each purchase status and report status changes
          for (purchase in manager.allPurchases) {
            val purchasePid = purchase.skus[0]
            val purchaseState = purchase.purchaseState
            var purchaseStatus = Premium.statusOf(purchase)
            // The status is overridden to FreeTrial for a purchased item within 7 whole days of
            // now when the back-to-school variant A is unavailable. For example, a purchase 3 days
            // old gives toDays 3 and becomes FreeTrial. At 7.9 days, toDays truncates to 7, so it
            // is still FreeTrial. At 8 days it keeps its real status.
            if (purchaseState == Purchase.PurchaseState.PURCHASED) {
              if (!ABTestConfig.isVariantAvailable(ABTestConfig.ppBackToSchoolCtaChange, Variant.VARIANT_A)
                && TimeUnit.MILLISECONDS.toDays(Math.abs(purchase.purchaseTime - System.currentTimeMillis())) <= 7L) {
                purchaseStatus = "FreeTrial"
              }
            }
            // billing_status holds one file per SKU, whose first line is the last status saved for
            // it; an empty file counts as never saved.
            val savedStatuses = FileStore.readLines(FileUtils.ensureSubDir(
              FileUtils.ensureFilesDir(Base.getInstance()),
              "billing_status",
            ), purchasePid)
            val lastSavedValue = if (savedStatuses.size > 0) savedStatuses[0] else null
            // A first-seen SKU or a FreeTrial status is stored without firing an event. For
            // example, a new subscription in its first week is written as FreeTrial. It is
            // reported only when a later run stores a different status, such as once the 7 days
            // have passed.
            if (lastSavedValue == null || purchaseStatus == "FreeTrial") {
              FileStore.writeLines(FileUtils.ensureSubDir(
                FileUtils.ensureFilesDir(Base.getInstance()),
                "billing_status",
              ), purchasePid, purchaseStatus)
              continue
            }
            FileStore.writeLines(FileUtils.ensureSubDir(
              FileUtils.ensureFilesDir(Base.getInstance()),
              "billing_status",
            ), purchasePid, purchaseStatus)
            // The status was rewritten unchanged, so no event fires.
            if (lastSavedValue == purchaseStatus) {
              continue
            }
            val params2 = hashMapOf<String, Any>(
              "date" to purchase.purchaseTime.toString(),
              "plan" to purchasePid,
              "orderId" to purchase.orderId,
            )
            // Coupon data is taken from the stored PurchaseData with the same orderId, when one
            // exists.
            val savedSet2 = Base.preferences.sharedPreferences.getStringSet("key_purchases", null) ?: LinkedHashSet<String>()
            val purchasesSet2 = LinkedHashSet(savedSet2)
            val parsedPurchases2 = PurchaseData.fromJsonSet(purchasesSet2)
            val purchaseFound = parsedPurchases2.firstOrNull { it.orderId == purchase.orderId }
            if (purchaseFound != null) {
              val coupon = purchaseFound.coupon
              if (coupon != null) params2["coupon"] = coupon
            }
            if (purchaseFound != null) {
              val hiddenCoupon = purchaseFound.isHiddenCoupon
              if (hiddenCoupon != null) params2["coupon_hidden"] = hiddenCoupon
            }
            // days is the whole number of days between purchaseTime and a fixed millisecond
            // constant. It is 0, and no event fires, only when the purchase lies less than a day
            // from that constant on either side.
            val days = TimeUnit.MILLISECONDS.toDays(Math.abs(purchase.purchaseTime - 162397440000L))
            if (days > 0L) {
              // Only PURCHASED and PENDING are reported; any other state skips to the next
              // purchase.
              val eventName = when (purchaseState) {
                Purchase.PurchaseState.PURCHASED -> "subscription_pay"
                Purchase.PurchaseState.PENDING -> "subscription_pending"
                else -> continue
              }
              AnalyticsTracker.trackEvent(eventName, params2)
            }
          }

          // Report saved purchases that are no longer active as canceled
          if (ProfileStore.getProfileDataKey(Base.getInstance(), ProfileStore.DataKey.pID) != null
            || ProfileStore.getProfileDataKey(Base.getInstance(), ProfileStore.DataKey.PHONE) != null) {
            val context2 = Base.getInstance()
            if ("true" == ProfileStore.getProfileDataKey(context2, ProfileStore.DataKey.ACTIVE_2)) {
              val purchasesSet3 = Base.preferences.sharedPreferences.getStringSet("key_purchases", null)
              if (purchasesSet3 != null && !purchasesSet3.isEmpty()) {
                val parsedPurchases3 = PurchaseData.fromJsonSet(purchasesSet3)
                // Saved purchases not yet reported as canceled are checked against
                // Base.sessionTracker.allPurchases rather than manager.allPurchases. One with no
                // orderId match is reported as subscription_cancel and flagged, so it is not
                // reported again.
                val activePurchases = parsedPurchases3.filter { !it.isCancelReported }
                if (!activePurchases.isEmpty()) {
                  for (cancelledPurchase in activePurchases) {
                    val ids = Base.sessionTracker.allPurchases
                    val foundPurchases = ids.filter { cancelledPurchase.orderId == it.orderId }
                    if (foundPurchases.isEmpty()) {
                      val params = hashMapOf<String, Any>(
                        "date" to cancelledPurchase.purchaseTime.toString(),
                        "plan" to cancelledPurchase.sku,
                        "orderId" to cancelledPurchase.orderId,
                      )
                      AnalyticsTracker.trackEvent("subscription_cancel", params)
                      cancelledPurchase.isCancelReported = true
                      Logger2.info("Track canceled purchase sku:" + cancelledPurchase.sku + ", orderId:" + cancelledPurchase.orderId, "ANALYTICS")
                      // The set is persisted after each cancel, so the flag sticks even if a later
                      // iteration fails.
                      val updatedPurchasesSet2 = PurchaseData.toJsonSet(parsedPurchases3)
                      Base.preferences.putStringSet("key_purchases", updatedPurchasesSet2)
                    }
                  }
                }
              }
            }
          }

          // Send the current purchases data
          val context3 = Base.getInstance()
          if (ProfileStore.getProfileDataKey(context3, ProfileStore.DataKey.pID) != null
            || ProfileStore.getProfileDataKey(context3, ProfileStore.DataKey.PHONE) != null) {
            // The upload also requires a stored auth token. The token field that is sent holds the
            // profile's PHONE value.
            if ("true" == ProfileStore.getProfileDataKey(context3, ProfileStore.DataKey.ACTIVE_2)
              && Base.preferences.getString("key_auth_token", null) != null) {
              val formTable = HashMap<String, Any>()
              val pID = DeviceUtils.getDeviceId(context3)
              formTable["pID"] = pID
              val token = ProfileStore.getProfileDataKey(context3, ProfileStore.DataKey.PHONE)
              formTable["token"] = token
              for (id in Base.sessionTracker.allPurchases) {
                val pid = id.skus[0]
                val status = Premium.statusOf(id)
                // Date.toString output is parsed back in the default zone and re-printed in GMT as
                // yyyy-MM-dd HH:mm:ss. For example, 14:30:00 in a zone two hours ahead of GMT
                // becomes 12:30:00. If parsing fails, dt stays in the toString form.
                var dt = java.util.Date(id.purchaseTime).toString()
                val locale = Locale.ENGLISH
                val parser: DateFormat = SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", locale)
                parser.timeZone = TimeZone.getDefault()
                try {
                  val parsedDate = parser.parse(dt)
                  if (parsedDate != null) {
                    val curDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale)
                    curDateFormat.timeZone = TimeZone.getTimeZone("GMT")
                    dt = curDateFormat.format(parsedDate)
                  }
                } catch (e: ParseException) {
                  e.printStackTrace()
                }
                Logger2.log("Set data Purchase found id:${id.skus.first()}, time:$dt, acknowledged:${id.isAcknowledged}", "BILLING", Logger2.Level.DETAILS)
                val dtKey: String
                // Dots in the SKU become underscores in the form keys. For example, plan.monthly
                // yields plan_monthly_status, plan_monthly_id and plan_monthly_dt. A second
                // purchase with the same SKU overwrites the first one's fields.
                if (pid.contains(".")) {
                  formTable[Regex("\\.").replace(pid, "_") + "_status"] = status
                  formTable[Regex("\\.").replace(pid, "_") + "_id"] = id.orderId
                  dtKey = Regex("\\.").replace(pid, "_") + "_dt"
                } else {
                  formTable[pid + "_status"] = status
                  formTable[pid + "_id"] = id.orderId
                  dtKey = pid + "_dt"
                }
                formTable[dtKey] = dt
              }
              // The upload runs in the app-wide scope, so it outlives this runnable. The handler
              // only prints failures, so a failed upload does not crash the app.
              AppScope.scope.launch(CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
                sendBillingStatus(formTable)
              }
            }
          }

          // Acknowledge purchases
          var acknowledgedCount = 0
          var unacknowledgedCount = 0
          // An acknowledge request goes out for every unacknowledged purchase. Results arrive
          // asynchronously and are only logged, so the counts reflect the state before these
          // calls.
          for (purchase in manager.allPurchases) {
            if (purchase.isAcknowledged) {
              acknowledgedCount++
              continue
            }
            unacknowledgedCount++
            Logger2.log("acknowledgePurchase purchase id:" + purchase.skus.first(), "BILLING", Logger2.Level.DETAILS)
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
              .setPurchaseToken(purchase.purchaseToken)
              .build()
            manager.billingClient!!.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
              Logger2.info("acknowledgePurchase responseCode:" + billingResult.responseCode, "BILLING")
            }
          }
          Logger2.info("acknowledged=$acknowledgedCount unacknowledged=$unacknowledgedCount", "BILLING")
          PromoHelper.updateActivePromoAsync()

          // existing_pay_success is sent only for existing users who are premium at this point.
          if (manager.existingUser) {
            val context4 = Base.getInstance()
            if (Premium.isPremium(context4)) {
              IterableManager.sendEvent("existing_pay_success")
            }
          }

          // liveDataLazy is a Lazy whose value is the live data; assigning that live data's value
          // publishes the current premium state.
          manager.liveDataLazy.value.value = Premium.isPremium(Base.getInstance())
          return
        }
        Logger2.error("Error init purchases", "BILLING")
      }
      4 -> {
        val fragment = target as UsageTimelineFragment

        // Each request is cancelled only when it exists, has not finished and is not already
        // cancelled. cancel(true) allows a running request to be interrupted.
        var shouldCancel = fragment.alertsRequest == null || fragment.alertsRequest!!.isFinished
        if (!shouldCancel && !fragment.alertsRequest!!.isCancelled) fragment.alertsRequest!!.cancel(true)
        shouldCancel = fragment.usageRequest == null || fragment.usageRequest!!.isFinished
        if (!shouldCancel && !fragment.usageRequest!!.isCancelled) fragment.usageRequest!!.cancel(true)
      }
      5 -> {
        val mainActivity = target as MainActivity
        // The promo check runs against the main activity passed in as target.
        PromoHelper.checkToShowPromo(mainActivity)
      }
      6 -> {
        val listViewActivity2 = target as ListViewActivity
        val requestHandle = listViewActivity2.requestHandle
        // The request is cancelled under the same conditions as the timeline requests above:
        // present, unfinished and not already cancelled.
        if (requestHandle != null &&
          !requestHandle.isFinished && !listViewActivity2.requestHandle.isCancelled) {
          listViewActivity2.requestHandle.cancel(true)
        }
      }
      7 -> {
        val activity = (target as ListViewActivity.ItemsHandler).activity
        // A scrollPosition of -1 means no saved position, and the list count is used instead, so
        // the selection lands on the last item. For example, -1 with 10 items selects 9, and a
        // saved position of 5 selects 4.
        var position = activity.scrollPosition
        val listView: ListView
        if (position != -1) {
          listView = activity.listView
        } else {
          listView = activity.listView
          position = listView.count
        }
        listView.setSelection(position - 1)
      }
      8 -> {
        // Restarts the app: the dialog activity and its task stack are finished, then
        // LaunchActivity is started from it.
        val dialog = target as ChildPairingValidationDialog
        dialog.finish()
        dialog.finishAffinity()
        dialog.startActivity(Intent(dialog, LaunchActivity::class.java))
      }
      9 -> {
        val dialog = target as Activity
        val bundle = Bundle()
        // SOURCE tells the subscriptions screen where it was opened from; this activity finishes
        // right after starting it.
        bundle.putString("SOURCE", "auto_from_bluer_content")
        Navigator.startSubscriptions(dialog, bundle)
        dialog.finish()
      }
    }
  }
}
