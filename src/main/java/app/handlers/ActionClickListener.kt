/*
 * Routes clicks from many screens through one listener: the integer action chosen at construction
 * selects a branch, and target is cast to the screen type that branch expects. Branches range from
 * phone verification and sign-up validation to opening subscriptions, a name-change dialog and the
 * store page. State lives in the targets and in shared preferences and profile storage, which
 * several branches write before navigating. Network work goes through the shared API client or a
 * lifecycle-scoped coroutine, and the results are delivered to separate handlers.
 */
package app.handlers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.callbacks.AddKidsAnimationListener
import app.callbacks.KidsListFragment
import app.dialogs.CancelDialogListener
import app.dialogs.NameChangeListener
import app.dialogs.NonEmptyTextWatcher
import app.dialogs.VerifyDialogShowListener
import app.family.api.AppUtils
import app.helpers.AnalyticsTracker
import app.helpers.DeviceUtils
import app.helpers.Navigator
import app.home.HomeFragment
import app.home.UsageTimelineFragment
import app.ids.RemoteConfig
import app.signup.StartSignupCoroutine
import app.ui.Animations
import app.ui.FontUtils
import app.ui.InputValidator
import app.crypto.ProfileStore
import app.helpers.PhoneNumberNormalizer
import app.ui3.ActivityExceptionHandler
import app.ui3.NoOpAction
import co.dorririx.parent.LaunchActivity
import co.dorririx.parent.LoginParentActivity
import co.dorririx.parent.VerifyActivity
import co.dorririx.parent.main.UpdatePrivacyActivity
import co.dorririx.parent.panel.ChildDetailsActivity
import co.dorririx.parent.settings.ProfileSettingsActivity
import co.dorririx.parent.signup.SignUpActivity
import co.dorririx.parent.signup.SignupNoRegistrationActivity
import co.dorririx.parent.termination.AppTerminationActivity
import co.dorririx.parent.util.Base
import co.dorririx.parents.R
import com.loopj.android.http.RequestParams
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.logging.Logger2

/**
 * Each instance is bound to one action code and one target for its whole life. A target of the
 * wrong type for its code fails with ClassCastException on the first click, and any code outside 0
 * to 9 falls to the last branch.
 */
class ActionClickListener(
    val action: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val activity = target as VerifyActivity
                // Nothing happens unless the phone field passes validation. The steps below then
                // rewrite the field in place, so later reads see the rewritten number.
                if (activity.validatePhone()) {
                    activity.phoneInput.setText(InputValidator.clean(activity.phoneInput.text.toString()))
                    // Example with country code 972: "+972501234567" loses the plus, then the
                    // first occurrence of "972" anywhere in the text, giving "501234567". This
                    // replaceFirst matches literal text, not a regex.
                    if (activity.phoneInput.text.toString().startsWith("+")) {
                        activity.phoneInput.setText(activity.phoneInput.text.toString().substring(1))
                        activity.phoneInput.setText(
                            activity.phoneInput.text.toString().replaceFirst(activity.countryCodePicker.selectedCountryCode, "")
                        )
                    }
                    // Israeli numbers: drop the country code and restore the leading 0
                    if (activity.phoneInput.text.toString().startsWith(activity.countryCodePicker.selectedCountryCode)
                        && activity.countryCodePicker.selectedCountryCode == "972"
                    ) {
                        // Reached when the number was typed without a plus, so "972501234567"
                        // becomes "501234567".
                        activity.phoneInput.setText(
                            activity.phoneInput.text.toString().replaceFirst(activity.countryCodePicker.selectedCountryCode, "")
                        )
                    }
                    // A bare mobile number such as "501234567" gains a leading zero and becomes
                    // "0501234567". Numbers that already start with 0 don't start with 5, so they
                    // are left alone.
                    if (activity.phoneInput.text.toString().startsWith("5")
                        && activity.countryCodePicker.selectedCountryCode == "972"
                    ) {
                        activity.phoneInput.setText(String.format("0%s", activity.phoneInput.text.toString()))
                    }
                    // The runnable runs 100 ms later on the calling thread's looper, after the
                    // text changes above have been applied.
                    Handler().postDelayed(FocusRunnable(activity), 100L)
                    // When the remote verification switch is off, no request is made and the
                    // screen moves straight on.
                    if (RemoteConfig.getBooleanSetting(activity.self, RemoteConfig.RemoteConfigKey.HAVE_VERIFY)) {
                        // Only Wi-Fi or cellular transports count as a connection. A missing
                        // service, no active network or any other transport yields false.
                        val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                        val hasNetwork = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
                                ?.let { caps ->
                                    caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                } ?: false
                        } else {
                            // Before API 23 the legacy NetworkInfo type is checked with the same
                            // Wi-Fi or mobile rule.
                            connectivityManager?.activeNetworkInfo?.let { info ->
                                info.type == ConnectivityManager.TYPE_WIFI ||
                                        info.type == ConnectivityManager.TYPE_MOBILE
                            } ?: false
                        }
                        if (hasNetwork) {
                            // The progress dialog is restarted so that it is visible for the
                            // request that follows, whether or not an earlier one was still
                            // showing.
                            if (activity.progressDialog.isShowing) {
                                activity.progressDialog.dismiss()
                            }
                            activity.progressDialog.show()
                            // Sign-up mode hands the code request to the activity. Other modes
                            // post the device id, token, rewritten phone and country code, and the
                            // reply goes to VerifyAccountResponseHandler.
                            if (activity.mode == LaunchActivity.LaunchMode.SIGNUP) {
                                activity.requestCode()
                            } else {
                                val params = RequestParams()
                                params.put("pID", DeviceUtils.getDeviceId(activity))
                                params.put("token", AppUtils.getToken())
                                params.put("phone", activity.phoneInput.text.toString())
                                params.put("country_code", activity.countryCodePicker.selectedCountryCode)
                                Base.apiClient.post(
                                    "https://api.example/v2/safekids_a/by65E5DiO9G76R9huH0977Y1.php",
                                    params,
                                    VerifyAccountResponseHandler(activity)
                                )
                            }
                        } else {
                            // Without Wi-Fi or cellular the progress dialog is not shown and only
                            // a snackbar appears.
                            AppUtils.showSnackbarWithHide(activity.self, activity.getString(R.string.no_network_connections))
                        }
                    } else {
                        activity.navigateNext()
                    }
                }
            }
            1 -> {
                val fragment = target as KidsListFragment
                // footerView must be set by the time this is clicked, or the !! throws. Starting
                // the spin on the footer image is the whole effect here, and any follow-up depends
                // on AddKidsAnimationListener.
                val imageView1 = fragment.footerView!!.findViewById<View>(R.id.imageView1) as ImageView
                val spinAnimation = Animations.createSpinAnimation()
                spinAnimation.setAnimationListener(AddKidsAnimationListener())
                imageView1.startAnimation(spinAnimation)
            }
            2 -> {
                val activity = target as UpdatePrivacyActivity
                // Acceptance is stored first. The next screen then depends on the auth token: an
                // empty or missing token sends the user to login, and any other value goes to the
                // main screen.
                Base.preferences.setBoolean("key_accepted_terms_privacy", true)
                if (TextUtils.isEmpty(Base.preferences.getString("key_auth_token", null))) {
                    activity.startActivity(Intent(activity, LoginParentActivity::class.java))
                } else {
                    Navigator.startMain(activity)
                }
                // Finishing removes the privacy screen from the back stack on both paths.
                activity.finish()
            }
            3 -> {
                val activity = target as ChildDetailsActivity
                Navigator.startNotifications(activity)
                // The badge is hidden right after the notifications screen is requested. The ?.
                // skips this step when there is no badge.
                activity.cartBadge?.visibility = View.GONE
            }
            4 -> {
                val fragment = target as HomeFragment
                val context = fragment.requireContext()
                val bundle = Bundle()
                // Branches 4 to 6 all open subscriptions. They differ only in the context used and
                // the SOURCE string placed in the bundle.
                bundle.putString("SOURCE", "home_make_premium")
                Navigator.startSubscriptions(context, bundle)
            }
            5 -> {
                val activity = target as Activity
                Animations.playClick(activity, view)
                val bundle = Bundle()
                bundle.putString("SOURCE", "timeline_mng_last_feed")
                Navigator.startSubscriptions(activity, bundle)
            }
            6 -> {
                val fragment = target as UsageTimelineFragment
                val bundle = Bundle()
                bundle.putString("SOURCE", "timeline_sub_btn")
                Navigator.startSubscriptions(fragment.hostActivity, bundle)
            }
            7 -> {
                val activity = target as ProfileSettingsActivity
                // Builds and shows a dialog with one text field for a new name.
                // NonEmptyTextWatcher watches the field, and NameChangeListener receives the
                // positive press together with that field.
                Animations.playClick(activity.activity, view)
                val builder = AlertDialog.Builder(activity.activity, R.style.MyDialog)
                val editText = EditText(activity.activity)
                editText.setInputType(1)
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // The margins are 30 pixels on each side, with no density scaling.
                layoutParams.setMargins(30, 0, 30, 0)
                editText.setLayoutParams(layoutParams)
                editText.addTextChangedListener(NonEmptyTextWatcher(activity, editText))
                val title = FontUtils.createColoredFontSpannable(
                    activity.activity,
                    R.string.fk_app_name,
                    R.color.blue,
                    "Montserrat-Bold.otf"
                )
                builder.setTitle(title)
                builder.setMessage(FontUtils.createColoredFontSpannable(
                    activity.activity,
                    R.string.pref_change_name,
                    0,
                    "Montserrat-Regular.otf"
                ))
                builder.setView(editText)
                builder.setPositiveButton(
                    FontUtils.createColoredFontSpannable(
                        activity.activity,
                        R.string.continuation,
                        R.color.blue,
                        "Montserrat-Bold.otf"
                    ),
                    NameChangeListener(activity, editText)
                )
                builder.setNegativeButton(
                    FontUtils.createColoredFontSpannable(
                        activity.activity,
                        R.string.cancel,
                        R.color.blue,
                        "Montserrat-Bold.otf"
                    ),
                    CancelDialogListener()
                )
                val dialog = builder.create()
                dialog.setOnShowListener(VerifyDialogShowListener(activity))
                // The dialog is 90% of the screen width, so 1080 px gives 972 px. The height
                // argument of -2 is passed on to showSized unchanged.
                val width = (activity.resources.displayMetrics.widthPixels * 0.9).toInt()
                app.family.api.DialogUtils.showSized(dialog, width, -2)
            }
            8 -> {
                val activity = target as SignUpActivity
                // arrayOf evaluates all four validators before the loop, so every field runs its
                // check even when an earlier one fails. The loop then stops at the first false.
                val checks = arrayOf(
                    activity.validateName(),
                    activity.validatePhone(),
                    activity.validateEmail(),
                    activity.validatePassword()
                )
                var allValid = true
                for (check in checks) {
                    if (!check) {
                        allValid = false
                        break
                    }
                }
                // The terms checkbox is only consulted after all fields pass. If it is unchecked,
                // a toast appears and sign-up stops there.
                val policyAccepted = if (allValid) {
                    if (!activity.termsCheck.isChecked) {
                        AppUtils.showToast(activity, activity.getString(R.string.err_in_phone_activity_policy_terms))
                        false
                    } else {
                        true
                    }
                } else {
                    false
                }
                if (policyAccepted) {
                    Logger2.info("Agree Policy accepted", "ACCOUNT")
                    // The profile flag and the terms flag are written before the sign-up request
                    // starts, so they stay set even if the request later fails.
                    ProfileStore.saveProfileDataKey(activity, ProfileStore.DataKey.ACTIVE_2, "true")
                    Base.preferences.setBoolean("key_accepted_terms_privacy", true)
                    val phone = PhoneNumberNormalizer.normalizePhone(
                        activity,
                        activity.phoneLayout.editText?.text.toString()
                    )
                    AppUtils.hideKeyboard(activity)
                    // The work runs in the activity's lifecycle scope, so it is cancelled when the
                    // activity is destroyed. ActivityExceptionHandler is part of its coroutine
                    // context.
                    activity.lifecycleScope.launch(ActivityExceptionHandler(activity, NoOpAction)) {
                        StartSignupCoroutine(activity, phone, false)
                    }
                }
            }
            9 -> {
                val activity = target as SignupNoRegistrationActivity
                AnalyticsTracker.trackEvent("lets_start_clicked", null)
                activity.signUp(0)
            }
            else -> {
                // Every action code not matched above lands here, so target must be an
                // AppTerminationActivity for all of them.
                val activity = target as AppTerminationActivity
                // The store app is tried first. Only ActivityNotFoundException triggers the
                // browser fallback, and any failure of the fallback is logged and swallowed.
                try {
                    activity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.example.parentalcontrol.parents")
                        )
                    )
                    Logger2.info("Open market App", "LIFECYCLE")
                } catch (e: ActivityNotFoundException) {
                    Log.e("DeviceUtils", "Problem to open market App", e)
                    // No store app: fall back to the web store page
                    try {
                        activity.startActivity(
                            Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/apps/details?id=com.example.parentalcontrol.parents")
                            )
                        )
                        Logger2.info("Open market URL", "LIFECYCLE")
                    } catch (e3: Exception) {
                        Log.e("DeviceUtils", "Problem to open market with web", e3)
                    }
                }
                // The event is tracked after either attempt, whether or not a store page opened.
                // Its name depends on isIsraelSim.
                AnalyticsTracker.trackEvent(
                    if (activity.isIsraelSim) "app_set_renewing_il" else "app_set_renewing_non_il",
                    null
                )
            }
        }
    }
}
