/*
 * Start screen that decides where the user goes at launch. onCreate sets up the label and two
 * buttons, then starts one coroutine on the activity's lifecycle scope. That coroutine runs three
 * steps in order: it re-authenticates after an update if needed, refreshes the default config on
 * the IO dispatcher, and routes the user. Routing either hands off to another screen or, for a new
 * user, reveals the buttons and fades them in. Both companion functions read and write the shared
 * Base.preferences store, so the migration must finish before routing reads the refresh token.
 */
package co.dorririx.parent

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.netstate.NoNetworkActivity
import app.helpers.DeepLinkHandler
import app.helpers.Navigator
import app.ui.Animations
import app.ui.DebugSettings
import app.crypto.ProfileStore
import app.ui3.ActivityExceptionHandler
import app.ui3.NoOpAction
import app.handlers.ClearDataCoroutine
import app.handlers.DeeplinkUrlCoroutine
import app.handlers.LaunchClickListener
import app.handlers.LoginCoroutine
import app.handlers.PhoneLambda
import app.handlers.PidLambda
import app.handlers.RememberMeLambda
import app.handlers.UpdateDefaultConfigCoroutine
import co.dorririx.parent.core.ABTestManager
import co.dorririx.parent.main.UpdatePrivacyActivity
import co.dorririx.parent.main.WelcomePageActivity
import co.dorririx.parent.signup.SignupNoRegistrationActivity
import co.dorririx.parent.util.Base
import co.dorririx.parents.R
import co.dorririx.utils.model.token.LoginResponse
import app.logging.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class LaunchActivity : NoNetworkActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)

        labelText = findViewById<View>(R.id.labelText) as TextView
        labelText.setTypeface(Base.mediumTypeface)

        btnRegister = findViewById<View>(R.id.btnRegister) as Button
        btnRegister.setTypeface(Base.boldTypeface)
        btnRegister.setOnClickListener(
            LaunchClickListener(this, 0)
        )

        btnLogin = findViewById<View>(R.id.btnLogin) as Button
        btnLogin.setTypeface(Base.boldTypeface)
        btnLogin.setOnClickListener(
            LaunchClickListener(this, 1)
        )

        // Failures in this coroutine go to ActivityExceptionHandler with NoOpAction; the steps run
        // one after another, so routing sees tokens stored by the migration.
        lifecycleScope.launch(
            ActivityExceptionHandler(this, NoOpAction)
        ) {
            co.dorririx.parent.LaunchActivity.Companion.migrateLegacyAuth(this@LaunchActivity)
            withContext(Dispatchers.IO) { UpdateDefaultConfigCoroutine(this@LaunchActivity).invoke() }
            co.dorririx.parent.LaunchActivity.Companion.routeOnLaunch(this@LaunchActivity)
        }
    }

    /**
     * Assigned in onCreate before the coroutine starts, because routeOnLaunch reads these views
     * directly.
     */
    lateinit var btnLogin: Button
    lateinit var btnRegister: Button
    lateinit var labelText: TextView

    companion object {
        // After an update from the old app, logs in again with the stored credentials to obtain auth tokens.
        @JvmStatic
        suspend fun migrateLegacyAuth(activity: co.dorririx.parent.LaunchActivity) {
            // Values of zero or less mean the migration has not yet completed.
            val migrationDone = Base.preferences.getInt("key_app_tracked_version")
            val password = ProfileStore.getProfileDataKey(activity, ProfileStore.DataKey.PASSWORD)
            val phone = ProfileStore.getProfileDataKey(activity, ProfileStore.DataKey.PHONE)
            val authToken = Base.preferences.getString("key_auth_token", null)
            var isUpdated = false
            try {
                // True when the install and last-update times differ, meaning the app was updated
                // after install. If the package lookup fails, this stays false and migration is
                // skipped.
                isUpdated = activity.packageManager.getPackageInfo(activity.packageName,0).firstInstallTime !=
                        activity.packageManager.getPackageInfo(activity.packageName, 0).lastUpdateTime
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            // Migration needs all five conditions: an updated app, no completion marker, a stored
            // phone and password, and no saved access token.
            if (isUpdated && migrationDone <= 0 && phone != null && password != null && authToken == null) {
                Logger2.info("Migrate from old App", "MIGRATION")

                // Stored data is cleared on IO before the new login call.
                withContext(
                    Dispatchers.IO,
                    ClearDataCoroutine(activity, null) as suspend CoroutineScope.() -> Unit
                )
                val data: List<LoginResponse>? =
                    withContext(Dispatchers.IO,
                        LoginCoroutine(password, phone, null) as suspend CoroutineScope.() -> List<LoginResponse>?)
                // Only the first response is used, and both tokens must be present. Otherwise an
                // error is logged and the completion marker is not written.
                if (!data.isNullOrEmpty() && data[0].auth?.accessToken != null &&
                        data[0].auth?.refreshToken != null) {
                    Base.preferences.putString("key_auth_token", data[0].auth!!.accessToken!!)
                    Base.preferences.putString("key_auth_refresh_token", data[0].auth!!.refreshToken!!)
                    Logger2.info("Auth saved after migration", "MIGRATION")
                    Base.preferences.putInt(430, "key_app_tracked_version")
                }
                else {
                    Logger2.error("Error get auth after migration", "MIGRATION")
                }
            }
        }

        @JvmStatic
        suspend fun routeOnLaunch(activity: co.dorririx.parent.LaunchActivity) {
            // The pid, phone and remember-me flag are read one after another on the IO dispatcher.
            val pid: String? =
                withContext(Dispatchers.IO,
                    PidLambda(activity, null) as suspend CoroutineScope.() -> String?)
            val phone: String? = withContext(Dispatchers.IO, PhoneLambda(null) as suspend CoroutineScope.() -> String?)
            val isLaggedIn: Boolean = withContext(
                Dispatchers.IO, RememberMeLambda(null) as suspend CoroutineScope.() -> Boolean)

            // The deep link lookup may take up to 10 seconds. On timeout the result is null, which
            // is handled the same as having no deep link.
            val deeplinkData: String? = withTimeoutOrNull(10000L, DeeplinkUrlCoroutine(activity, null) as suspend CoroutineScope.() -> String?)

            // A non-null pid and phone mark a known profile. Without either, the user is treated
            // as new.
            if (pid != null && phone != null) {
                // Until the terms are accepted, the privacy screen takes priority over deep links
                // and the saved session.
                if (!Base.preferences.sharedPreferences.getBoolean(
                            "key_accepted_terms_privacy", false)) {
                    activity.startActivity(Intent(activity, UpdatePrivacyActivity::class.java))
                } else {
                    var hasPendingDeepLink = false

                    if (!deeplinkData.isNullOrEmpty()) {
                        val uri = Uri.parse(deeplinkData)
                        hasPendingDeepLink = DeepLinkHandler.handleDeepLink(activity, uri)

                        if (hasPendingDeepLink){
                            // A bare ACTION_MAIN intent carries no data, so later reads of
                            // activity.intent no longer see the original launch data.
                            activity.intent = Intent(Intent.ACTION_MAIN)
                        }
                    }

                    if (!hasPendingDeepLink) {
                        val token = Base.preferences.getString("key_auth_refresh_token", null)

                        // Main opens only when the remember-me flag is set and a non-empty refresh
                        // token is saved; every other case goes to login.
                        if (isLaggedIn && !TextUtils.isEmpty(token)) {

                            // The whole task is finished before Main starts, so no earlier screens
                            // stay behind it.
                            activity.finishAffinity()
                            Navigator.startMain(activity)

                        } else {
                            Logger2.error("Error session token is null go to login", "LIFECYCLE")
                            activity.startActivity(Intent(activity, LoginParentActivity::class.java))
                        }
                    }
                }
                // Every known-profile path ends here and closes this screen.
                activity.finish()
            } else {
                // For a new user, only the signup, sign_up and support routes are handled here.
                // Any other route falls through to the welcome flow.
                if (!deeplinkData.isNullOrEmpty()) {
                    val uri = Uri.parse(deeplinkData)
                    val destination = DeepLinkHandler.getRoute(uri)

                    if (destination == "signup" || destination == "sign_up" || destination == "support") {
                        val signupUri = Uri.parse(deeplinkData)
                        val handled = DeepLinkHandler.handleDeepLink(activity, signupUri)

                        if (handled){
                            activity.intent = Intent(Intent.ACTION_MAIN)
                        }

                        // Returns without calling finish, so this activity stays open.
                        return
                    }
                }

                val hasShown = Base.preferences.getBooleanOrDefault(
                    "key_welcome_page_has_shown", false)

                // A null result counts as not shown, so the welcome page opens.
                if (hasShown != true) {
                    activity.startActivity(Intent(activity, WelcomePageActivity::class.java))
                }

                else {
                    // The no-registration signup replaces this screen only when the device is
                    // eligible for A/B tests and the test is active.
                    if (DebugSettings.isAbTestEligible(activity) && ABTestManager.isNoRegistrationTest()) {
                        activity.startActivity(Intent(activity,
                            SignupNoRegistrationActivity::class.java))
                        activity.finish()
                        return
                    }

                    // This is the fallback for a returning new user: the start buttons are
                    // revealed and animated in place.
                    activity.labelText.visibility = View.VISIBLE
                    activity.btnRegister.visibility = View.VISIBLE
                    activity.btnLogin.visibility = View.VISIBLE
                    Animations.fadeIn(activity, activity.labelText)
                    Animations.fadeIn(activity, activity.btnRegister)
                    Animations.fadeIn(activity, activity.btnLogin)
                }
            }
        }

        const val DEFAULT_CODE = 0
    }

    enum class LaunchMode {
        GO,
        LOGIN,
        SIGNUP
    }
}
