/*
 * Creates a parent account without asking for credentials, once the user has accepted the terms on
 * this screen. onCreate binds the views, builds the terms and privacy links, sets the Go button's
 * starting enabled state from the terms checkbox, shows the updates opt-in only in EU regions, and
 * logs a screen-shown event. signUp makes up an email and a random password, posts them on the IO
 * dispatcher, and passes the response to the top-level signUp helper. That helper's callbacks
 * either open the main screen or, on code 302, retry with a regenerated PID until the attempt
 * limit is reached.
 */
package co.dorririx.parent.signup

import app.ui3.asLink
import app.ui3.hide
import app.ui3.show
import app.ui3.withParts
import app.experiments.AccountManager
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import co.dorririx.parent.core.ABTestManager
import co.dorririx.parent.util.Base
import co.dorririx.parents.R
import app.ui3.ActivityExceptionHandler
import app.handlers.ActionClickListener
import app.helpers.AccountCleaner
import app.helpers.AnalyticsTracker
import app.helpers.DeviceUtils
import app.helpers.Navigator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.netstate.NoNetworkActivity
import app.crypto.ProfileStore
import app.crypto.ProfileStore.DataKey
import util.signUp
import app.signup.SignupCheckChangeListener
import app.ui.DebugSettings
import ui.RegionChecker
import app.family.api.AppUtils
import app.family.api.DialogUtils
import java.security.SecureRandom

class SignupNoRegistrationActivity : NoNetworkActivity() {

    /**
     * These views are assigned in onCreate, so reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var labelText: TextView
    lateinit var signUpTermsCheck: CheckBox
    lateinit var signUpTermsText: TextView
    lateinit var signUpUpdatesEUCheck: CheckBox
    lateinit var signUpUpdatesEUText: TextView
    lateinit var btnGo: Button


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_registration)

        labelText = findViewById(R.id.labelText)
        signUpTermsCheck = findViewById(R.id.signUpTermsCheck)
        signUpTermsText = findViewById(R.id.signUpTermsText)
        signUpUpdatesEUCheck = findViewById(R.id.signUpUpdatesEUCheck)
        signUpUpdatesEUText = findViewById(R.id.signUpUpdatesEUText)
        btnGo = findViewById(R.id.btnGo)

        labelText.typeface = Base.mediumTypeface
        // Without LinkMovementMethod, taps on the clickable spans put into this text would do
        // nothing.
        signUpTermsText.movementMethod = LinkMovementMethod.getInstance()
        signUpTermsText.typeface = Base.mediumTypeface
        signUpUpdatesEUText.typeface = Base.mediumTypeface

        // Each link span opens its web page and logs its own analytics event; withParts receives
        // the spans in terms-then-policy order.
        val template = getString(R.string.i_have_read_agreed)
        val termsSpan = getString(R.string.terms_of_use).asLink(this, { _ ->
            DebugSettings.openUrl(this@SignupNoRegistrationActivity, "https://www.parentapp.example/terms-of-use/")
            AnalyticsTracker.trackEvent("signup_terms", null)
        }, R.color.blue)
        val policySpan = getString(R.string.privacy_policy).asLink(this, { _ ->
            DebugSettings.openUrl(this@SignupNoRegistrationActivity, "https://www.parentapp.example/privacy-policy/")
            AnalyticsTracker.trackEvent("signup_policy", null)
        }, R.color.blue)
        signUpTermsText.text = template.withParts(termsSpan, policySpan)
        btnGo.setOnClickListener(ActionClickListener(9, this))
        // This only sets the starting state from the checkbox; later changes go through the
        // listener set on the next line.
        btnGo.isEnabled = signUpTermsCheck.isChecked
        signUpTermsCheck.setOnCheckedChangeListener(SignupCheckChangeListener(this))

        // The EU checkbox is only hidden outside the EU, not removed, and signUp still reads its
        // checked state.
        if (RegionChecker.isEuropeanUnion(this)) {
            signUpUpdatesEUCheck.show()
            signUpUpdatesEUText.show()
        } else {
            signUpUpdatesEUCheck.hide()
            signUpUpdatesEUText.hide()
        }

        val params = mutableMapOf<String, Any>()
        val abTestValue = ABTestManager.getAbTestJson("parent_no_registration")
        // The a_b_test key is added only when the A/B lookup returns non-null.
        abTestValue?.let {
            params["a_b_test"] = it
        }
        AnalyticsTracker.trackEvent("signup_screen_no_shown", params)
    }

    /**
     * attempt is compared with 3 on a 302 response. For example, a first call with 1 recurses with
     * 2 and then 3, so there are at most three requests.
     */
    fun signUp(attempt: Int) {
        val loading = DialogUtils.createLoadingDialog(this)

        // If the coroutine throws, the exception handler hides the loading dialog.
        lifecycleScope.launch(ActivityExceptionHandler(this) {
            loading.hide()
        }) {
            loading.show()

            // Attempted settings and token
            val timeStamp = System.currentTimeMillis().toString()
            val deviceId = DeviceUtils.getDeviceId(this@SignupNoRegistrationActivity)
            // The email has the form <deviceId>_<millis>@autouser.example, and the same millis
            // string is sent as the token.
            val attemptedEmail = deviceId + "_" + timeStamp + "@autouser.example"
            // Random password for the generated account
            val alphabet = "123456789abcdefABCDEF"
            val len = 8
            val sb = StringBuilder()
            // SecureRandom draws 8 characters, with replacement, from the 21-character alphabet,
            // which gives 21^8 possible passwords.
            val rnd = SecureRandom()
            repeat(len) {
                sb.append(alphabet[rnd.nextInt(alphabet.length)])
            }
            val attemptedPassword = sb.toString()

            val parentName = "Parent"
            val encodedName = AppUtils.base64Encode(parentName)
            // The Base64-encoded password is the value both sent to the server and passed on to
            // the helper.
            val encodedPassword = AppUtils.base64Encode(attemptedPassword)

            // The request runs on the IO dispatcher, and its result comes back to this coroutine's
            // context.
            val result = withContext(Dispatchers.IO) {
                val params = linkedMapOf<String, Any>(
                    "pID" to DeviceUtils.getDeviceId(Base.getInstance()),
                    "parent_name" to encodedName,
                    "email" to attemptedEmail,
                    "token" to timeStamp,
                    "password" to encodedPassword,
                    "country_code" to AppUtils.countryCode(Base.getInstance()),
                    "app" to "FAMILY_KEEPER",
                    "verify" to "false",
                )

                // Stored auth tokens are cleared before the sign-up request is sent.
                AccountCleaner.clearAuthTokens()
                Base.apiRepository.signUp(params)
            }
            // On success, the callback hides the dialog and stores the ACTIVE flag and terms
            // acceptance. It then waits 700 ms, logs signup_success, and opens the main screen
            // asking for the add-child dialog. finishAffinity then removes the activities in this
            // task below it.
            signUp(
                Base.getInstance(),
                attemptedEmail,
                timeStamp,
                encodedPassword,
                parentName,
                signUpUpdatesEUCheck.isChecked,
                result,
                callback = {
                    loading.hide()
                    // Mark account as active
                    ProfileStore.saveProfileDataKey(this@SignupNoRegistrationActivity, DataKey.ACTIVE, "true")
                    Base.preferences.setBoolean("key_accepted_terms_privacy", true)

                    delay(700L)
                    AnalyticsTracker.trackEvent("signup_success", null)

                    val args = Bundle()
                    args.putBoolean("open_add_new_child_dialog", true)
                    Navigator.startMain(this@SignupNoRegistrationActivity, args)

                    // Unload activities from stack
                    finishAffinity()
                }, onError = { code, message ->
                    when (code) {
                        302 -> {
                            if (attempt < 3) {
                                // генерируем новый PID
                                val regeneratedPID = DeviceUtils.getDeviceId(Base.getInstance()) + "_" + attempt.toString()
                                // On attempt 1 the new PID is "<deviceId>_1". The recursive call
                                // also builds a new email, because the timestamp is read again.
                                AccountManager.changePid(regeneratedPID)
                                val newAttempt = attempt + 1
                                // The dialog is hidden before the recursive call because that call
                                // creates and shows its own dialog.
                                loading.hide()
                                // повторная попытка
                                signUp(newAttempt)
                            } else {
                                loading.hide()
                                // If the message is null, nothing is shown once the retries are
                                // used up.
                                message?.let {
                                    AppUtils.showSnackbarWithHide(this@SignupNoRegistrationActivity, it)
                                }
                            }
                        } else -> { // other output error
                        // Any code other than 302 ends the flow with no retry.
                        loading.hide()
                        message?.let { AppUtils.showSnackbarWithHide(this@SignupNoRegistrationActivity, it) }
                    }
                    }
                })
        }
    }

}
