/*
 * Schedules a one-shot background token refresh through WorkManager, timed from the expiry claim
 * inside the stored access token. scheduleRefresh reads both stored tokens, gets the expiry in
 * milliseconds from parseExpiry, turns it into a delay, and enqueues RefreshTokenWorker under one
 * unique name. Because of REPLACE, each call drops any pending refresh and starts a new timer.
 */
package app.auth

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.prefs.PrefsStore
import co.dorririx.parent.background.RefreshTokenWorker
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class TokenUtils {
    companion object TokenHelpers {

        fun scheduleRefresh(
            context: Context,
            preferences: PrefsStore,
            shortPeriod: Boolean?
        ) {
            val currentToken: String? = preferences.getString("key_auth_token", null)
            val currentRefresh: String? = preferences.getString("key_auth_refresh_token", null)

            if (!TextUtils.isEmpty(currentToken) && !TextUtils.isEmpty(currentRefresh)) {
                // Refresh two hours before expiry; past that point refresh right away (or in two hours if asked).
                var ms = (parseExpiry(currentToken!!) - System.currentTimeMillis())
                // Example: expiry 5 hours away gives a 3 hour delay. An expiry already past, or a
                // -1 from parseExpiry, makes ms negative and lands in the else branch.
                if (ms > TimeUnit.HOURS.toMillis(2)) {
                    ms -= TimeUnit.HOURS.toMillis(2)
                } else {
                    if (shortPeriod == true) {
                        ms = TimeUnit.HOURS.toMillis(2)
                    } else {
                        // A 1 ms delay makes the refresh run as soon as its constraints allow.
                        ms = 1
                    }
                }

                val sdf =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                val mins = TimeUnit.MILLISECONDS.toMinutes(ms)

                sdf.format(System.currentTimeMillis() + ms)

                // The refresh waits until a network connection is available.
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

                val work: OneTimeWorkRequest =
                    OneTimeWorkRequestBuilder<RefreshTokenWorker>()
                        .setConstraints(constraints)
                        .setInitialDelay(ms, TimeUnit.MILLISECONDS)
                        .build()

                // The name is per package, and REPLACE cancels any still-pending request of that
                // name before queueing this one.
                WorkManager.getInstance(context).enqueueUniqueWork("${context.applicationContext.packageName}:refresh-token-work", ExistingWorkPolicy.REPLACE, work)
            } else
                Log.w("TokenUtils", "Token is empty")
        }

        // Finds the token segment carrying the "exp" claim (seconds) and returns it in milliseconds, or -1.
        fun parseExpiry(token: String): Long {
            // Each dot-separated segment is tried in turn, after mapping base64url characters to
            // the standard alphabet.
            for (s in token.split(".")) {
                try {
                    val decoded = Base64.decode(s.replace('-', '+').replace('_', '/'), Base64.DEFAULT)
                    val str = String(decoded, charset = Charsets.UTF_8)

                    // The check ignores case but the key lookup does not, so a segment without a
                    // lowercase "exp" key throws, is logged, and the loop moves on.
                    if (str.contains("exp", true)) {
                        val json = JSONObject(str)

                        // The claim is in seconds; for example, 1000 becomes 1000000 ms.
                        return json.getLong("exp") * 1000
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    Log.e("TokenUtils", "Error decode token", e)
                }
            }

            // Reached when no segment yields the claim, including for an empty token.
            return -1
        }
    }
}
