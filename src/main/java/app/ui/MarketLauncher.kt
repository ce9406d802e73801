package app.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.logging.Logger2

/**
 * Opens this app's page in the store app, or on the store's web site when no store app is there.
 */
object MarketLauncher {
    fun openMarket(context: Context) {
        val packageName = context.packageName
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            Logger2.info("Open market App", "LIFECYCLE")
        } catch (e: ActivityNotFoundException) {
            Log.e("MarketLauncher", "Problem to open market App", e)
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                Logger2.info("Open market URL", "LIFECYCLE")
            } catch (e2: Exception) {
                Log.e("MarketLauncher", "Problem to open market with web", e2)
            }
        }
    }
}
