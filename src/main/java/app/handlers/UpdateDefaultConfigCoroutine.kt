/*
 * Downloads the default config with a blocking call and applies it to the stored preferences. Any
 * failure is logged rather than thrown, so the caller always carries on.
 */
package app.handlers

import android.text.TextUtils
import app.logging.Logger2
import app.ids.RemoteConfig
import app.network.ApiProvider
import co.dorririx.parent.LaunchActivity
import co.dorririx.parent.util.Base
import java.io.IOException

class UpdateDefaultConfigCoroutine(private val launchActivity: LaunchActivity) {

    suspend fun invoke() {
        try {
            // execute() blocks, so this must run off the main thread, as RunAppCoroutine does with
            // Dispatchers.IO.
            val response = ApiProvider.gateway.getDefaultConfig("430").execute()
            val body = response.body()?.string()

            // TextUtils.isEmpty treats null as empty, so body is non-null in the else branch.
            if (!response.isSuccessful || TextUtils.isEmpty(body)) {
                val responseBody = response.body()?.string() ?: null
                Logger2.error("Error update default config, httpCode:${response.code()}, body:$responseBody", "LIFECYCLE")
            } else {
                RemoteConfig.applyRemoteConfig(launchActivity, Base.preferences, body!!)
            }
        } catch (exception: Exception) {
            // Network errors log a warning, and any other exception is logged as an error together
            // with the exception.
            if (exception is IOException) {
                Logger2.warning("Error update default config network problem", "LIFECYCLE")
            } else {
                Logger2.error("Error update default config", "LIFECYCLE", exception)
            }
        }
    }
}
