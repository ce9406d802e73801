/*
 * Failure handler for an Iterable update: it logs the reason, and when IterableManager is enabled
 * it sets this email on the shared IterableApi instance and logs a masked form. The callback runs
 * in both cases.
 */
package app.experiments

import app.family.api.AppUtils
import com.iterable.iterableapi.IterableApi
import com.iterable.iterableapi.IterableHelper
import app.logging.Logger2
import org.json.JSONObject

class IterableLoginCallback(val email: String, val callback: () -> Unit) : IterableHelper.FailureHandler {

    override fun onFailure(reason: String, data: JSONObject?) {
        Logger2.log("Error update looks like exist user reason:$reason, data:$data", "ITERABLE")
        if (IterableManager.enabled) {
            // Switch the shared instance to this e-mail unless it is already set
            IterableApi.getInstance().setEmail(email)
            Logger2.log("Init session with pID:" + AppUtils.maskEmail(email), "ITERABLE")
        }
        callback.invoke()
    }


}
