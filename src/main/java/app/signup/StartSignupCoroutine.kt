/*
 * Sends the sign-up form. It reads the fields on the caller's thread, sends the request on the IO
 * dispatcher, then passes the result to signUp with success and failure callbacks.
 */
package app.signup

import util.signUp
import app.helpers.AccountCleaner
import app.helpers.AnalyticsTracker
import app.helpers.DeviceUtils
import app.helpers.Navigator
import app.family.api.AppUtils
import co.dorririx.parent.signup.SignUpActivity
import co.dorririx.parent.util.Base
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun StartSignupCoroutine(activity: SignUpActivity, token: String, verifyPhone: Boolean) {
  activity.signUpButton.startLoading()
  val email = activity.emailLayout.editText!!.text.toString()
  // Password and name go to the request base64-encoded. signUp later gets the encoded password but
  // the plain name.
  val password = AppUtils.base64Encode(activity.passwordLayout.editText!!.text.toString())
  val name = activity.nameLayout.editText!!.text.toString()
  val encodedName = AppUtils.base64Encode(name)
  val result = withContext(Dispatchers.IO) {
    val params = LinkedHashMap<String, Any>()
    params["pID"] = DeviceUtils.getDeviceId(Base.getInstance())
    params["parent_name"] = encodedName
    params["email"] = email
    params["token"] = token
    params["password"] = password
    params["country_code"] = AppUtils.countryCode(Base.getInstance())
    params["app"] = "PARENT_APP"
    params["verify"] = verifyPhone.toString()
    // Stored auth tokens are cleared inside the IO block, just before the request is sent.
    AccountCleaner.clearAuthTokens()
    Base.apiRepository.signUp(params)
  }
  signUp(Base.getInstance(), email, token, password, name, activity.updatesEuCheck.isChecked, result, {
    activity.signUpButton.showSuccess()
    // The 700 ms pause leaves the success state on screen before the app moves on to the main
    // screen.
    delay(700)
    AnalyticsTracker.trackEvent("signup_success", null)
    Navigator.startMain(activity)
    // finishAffinity also closes the activities below this one in the task, so back cannot return
    // to sign-up.
    activity.finishAffinity()
  }, {
      // The first argument is ignored; a toast appears only when a message is present.
      i, s -> activity.signUpButton.showFailure()
    s?.let {
        message -> AppUtils.showToast(activity, message)
    }
  })
}
