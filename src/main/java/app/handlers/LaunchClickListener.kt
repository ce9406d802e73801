/*
 * Click handler whose mode selects the next screen: mode 0 records a signup_start analytics event
 * and opens SignUpActivity, and any other mode records login_start and opens LoginParentActivity.
 * The activity serves only as the Intent context and starter, and this listener does not finish
 * it.
 */
package app.handlers

import android.content.Intent
import android.view.View
import app.helpers.AnalyticsTracker
import co.dorririx.parent.LaunchActivity
import co.dorririx.parent.LoginParentActivity
import co.dorririx.parent.signup.SignUpActivity

class LaunchClickListener(
    private val activity: LaunchActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                AnalyticsTracker.trackEvent("signup_start", null)
                activity.startActivity(
                    Intent(
                        activity,
                        SignUpActivity::class.java
                    )
                )
            }
            else -> {
                AnalyticsTracker.trackEvent("login_start", null)
                activity.startActivity(
                    Intent(
                        activity,
                        LoginParentActivity::class.java
                    )
                )
            }
        }
    }
}
