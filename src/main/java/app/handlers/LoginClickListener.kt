/*
 * Handles two buttons on the login screen, chosen by action: code 0 validates phone and password
 * and posts a sign-in request, and any other code starts password recovery for the entered phone.
 * The sign-in reply goes to a SignInResponseHandler reached through a weak reference, so this
 * listener keeps the strong reference in signIn for as long as the listener lives.
 */
package app.handlers

import android.view.View
import app.ids.RemoteConfig
import app.network.ApiService
import app.network.WeakTextResponseHandler
import app.logging.Logger2
import app.family.api.AppUtils
import app.helpers.AccountCleaner
import app.helpers.DeviceUtils
import app.helpers.PhoneNumberNormalizer
import app.ui.Animations
import co.dorririx.parent.LoginParentActivity
import co.dorririx.parent.util.Base
import com.loopj.android.http.RequestParams
import com.loopj.android.http.TextHttpResponseHandler
import java.lang.ref.WeakReference

class LoginClickListener(
    val loginActivity: LoginParentActivity,
    val action: Int
) : View.OnClickListener {
    // Holds the reply handler while its request runs: the request keeps it only weakly.
    private var signIn: SignInResponseHandler? = null

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The password is validated only when the phone is valid, because &&
                // short-circuits.
                if (loginActivity.validatePhone() && loginActivity.validatePassword()) {
                    loginActivity.focusAfterDelay()
                    val publicUserId = DeviceUtils.getDeviceId(loginActivity)
                    val phone = loginActivity.phoneInput.text.toString()
                    val phoneNormalized = PhoneNumberNormalizer.normalizePhone(loginActivity, phone)
                    // Stored auth tokens are cleared before the request is sent, so a failed
                    // sign-in leaves no earlier tokens behind.
                    AccountCleaner.clearAuthTokens()
                    val api = Base.apiClient
                    // The password is sent Base64-encoded. The raw phone text goes out as token,
                    // while the handler receives the normalized number.
                    val password = AppUtils.base64Encode(loginActivity.passwordInput.text.toString())
                    val token = loginActivity.phoneInput.text.toString()
                    val callback = SignInResponseHandler(loginActivity, phoneNormalized, publicUserId)
                    // A second tap replaces this field, which leaves only the newest callback
                    // strongly held.
                    signIn = callback
                    val params = RequestParams()
                    params.put("pID", DeviceUtils.getDeviceId(Base.getInstance()))
                    params.put("password", password)
                    params.put("token", token)
                    params.put("country_code", AppUtils.countryCode(Base.getInstance()))
                    params.put("app", "FAMILY_KEEPER")
                    // The response handler only keeps a weak reference to the callback
                    val reference = WeakReference<TextHttpResponseHandler>(callback)
                    api.post(ApiService.LOGIN_URL, params, WeakTextResponseHandler(reference))
                }
            }
            else -> {
                Animations.playClick(loginActivity.self, v)
                if (loginActivity.validatePhone()) {
                    loginActivity.focusAfterDelay()
                    // Recovery uses an OTP only when the remote switch allows it. Otherwise a
                    // snackbar is shown and the entered phone number is logged as a warning.
                    if (RemoteConfig.getBooleanSetting(loginActivity, RemoteConfig.RemoteConfigKey.HAVE_VERIFY_TO_PASS)) {
                        loginActivity.requestOtp()
                    } else {
                        AppUtils.showSnackbarWithHide(loginActivity, "PLease contact our support")
                        Logger2.warning("Error Forgot Password " + loginActivity.phoneInput.text.toString(), "ACCOUNT")
                    }
                }
            }
        }
    }
}
