/*
 * Routes an incoming URI to a screen by copying its query parameters into a Bundle, taking a route
 * name from the path with getRoute, and starting the matching activity through Navigator or
 * directly. It returns true once a known route has started something, and false for any other
 * route so the caller can decide what to do. The signup route picks between two activities using a
 * debug eligibility check and an A/B test flag.
 */
package app.helpers

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.ui.DebugSettings
import co.dorririx.parent.LaunchActivity
import co.dorririx.parent.core.ABTestManager
import co.dorririx.parent.settings.FeedsSettingsActivity
import co.dorririx.parent.signup.SignUpActivity
import co.dorririx.parent.signup.SignupNoRegistrationActivity
import co.dorririx.parent.util.Base
import app.logging.Logger2

object DeepLinkHandler {

    fun handleDeepLink(activity: LaunchActivity, deepLink: Uri): Boolean {
        Logger2.info("Receive deeplink:$deepLink", "LIFECYCLE")
        val bundle = Bundle()

        // Each query parameter is copied as a string so the target screen gets it as an extra; for
        // a repeated key only the first value is kept.
        for (key in deepLink.queryParameterNames) {
            bundle.putString(key, deepLink.getQueryParameter(key))
        }

        when (val route = getRoute(deepLink)) {
            "support", "faq" -> {
                // The route is put before putAll, so a query parameter named deep_link_type
                // replaces it.
                val supportBundle = Bundle().apply {
                    putString("deep_link_type", route)
                    putAll(bundle)
                }
                Navigator.startDeepLink(activity, supportBundle)
                return true
            }
            "pairChild" -> {
                // Here the type is written after the query parameters, so it wins over any
                // deep_link_type parameter.
                bundle.putString("deep_link_type", "deep_link_type_pair_child")
                Navigator.startMain(activity, bundle, true)
                return true
            }
            "addChild" -> {
                bundle.putString("deep_link_type", "deep_link_type_add_kid")
                Navigator.startMain(activity, bundle, true)
                return true
            }
            "subscription" -> {
                val subscriptionBundle = Bundle().apply {
                    putString("SOURCE", "app_deeplink_route")
                    putAll(bundle)
                }
                Navigator.startSubscriptions(activity, subscriptionBundle, true)
                return true
            }
            "feedSettings" -> {
                val intent = Intent(activity, FeedsSettingsActivity::class.java)
                Navigator.newTask(intent, true)
                intent.putExtras(bundle)
                activity.startActivity(intent)
                return true
            }
            "signup", "sign_up" -> {
                // Both checks must pass; if either is false, the regular SignUpActivity is used.
                val shouldUseNoRegistrationFlow =
                    DebugSettings.isAbTestEligible(Base.getInstance()) && ABTestManager.isNoRegistrationTest()

                val intent = if (shouldUseNoRegistrationFlow) {
                    Intent(activity, SignupNoRegistrationActivity::class.java)
                } else {
                    Intent(activity, SignUpActivity::class.java)
                }
                Navigator.newTask(intent, true)
                intent.putExtras(bundle)
                activity.startActivity(intent)
                return true
            }
        }
        // Reached for an unknown route and for a null route from an empty path; nothing is
        // started.
        return false
    }

    /**
     * For example, "/a/support" gives "support", "/support" gives "support", "/a" gives "a"
     * because it has one segment, and an empty path gives null.
     */
    fun getRoute(uri: Uri): String? {
        val pathSegments = uri.pathSegments
        return if (pathSegments.size >= 2 && "a" == pathSegments[0]) {
            pathSegments.getOrNull(1)
        } else {
            pathSegments.getOrNull(0)
        }
    }
}
