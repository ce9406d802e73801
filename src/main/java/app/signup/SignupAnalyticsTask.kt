/*
 * Reports a successful sign-up to IterableManager when called as a no-argument function. It first
 * sends a signup_success event with name, email and phone, then updates the user profile.
 */
package app.signup

import analytics.events.EventParams
import app.experiments.IterableManager
import app.family.api.AppUtils
import org.json.JSONException
import java.util.TimeZone

class SignupAnalyticsTask(
    private val name: String,
    private val email: String?,
    private val phone: String?,
    private val marketing: Boolean
) : () -> Unit {

  override fun invoke() {
    IterableManager.trackEvent(EventParams()
        .put("name", name)
        .put("email", email)
        .put("phone", phone)
        .params, "signup_success")
    val timeZone = TimeZone.getDefault()
    val builder = EventParams()
    // Profile fields are added through builder, and allow_marketing is added directly to user.
    // Only user is sent at the end, so the builder's puts must write into this same params object.
    val user = builder.params
    builder
        .put("name", name)
        .put("phone", phone)
    // If the put throws, the trace is printed and the profile is still sent without the marketing
    // flag.
    try {
      user.put("allow_marketing", marketing)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
    builder
        .put("locale", AppUtils.currentLanguage())
        .put("timeZone", timeZone.id)
    IterableManager.updateUserProfile(user)
  }
}
