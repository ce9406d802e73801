package app.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.util.Log

/**
 * Screen helpers that depend on how the app was built: a debuggable developer build stays out of
 * the A/B tests and of the features they gate, so those keep the default flow there.
 */
class DebugSettings {

    companion object {
        private const val TAG = "DebugSettings"

        /** Opens the link in a browser; nothing happens when no app can show it. */
        fun openUrl(context: Context, url: String) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                Log.e(TAG, "No app to open $url", e)
            }
        }

        fun isAbTestEligible(context: Context): Boolean =
            context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == 0

        fun isAutoAddEnabled(context: Context): Boolean = isAbTestEligible(context)

        /** Opens this app's store page to update it: the store app first, else the web page. */
        fun applyDebugSettings(activity: Activity) {
            val id = activity.packageName
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
            } catch (e: ActivityNotFoundException) {
                openUrl(activity, "https://play.google.com/store/apps/details?id=$id")
            }
        }
    }
}
