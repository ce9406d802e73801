package app.experiments

import app.family.api.AppUtils
import app.logging.Logger2
import org.json.JSONObject

class IterableLoginCallback(val email: String, val callback: () -> Unit) : a7.s_2 {

    /**
     * Runs on the error path, yet the callback always fires, whether or not IterableManager is
     * enabled.
     */
    override fun a(data: JSONObject?, reason: String) {
        Logger2.log("Error update looks like exist user reason:$reason, data:$data", "ITERABLE")
        if (IterableManager.enabled) {
            // Switch the shared instance to this e-mail unless it is already set
            a7.i_2.n.run {
                if (this.d == null || !this.d.equals(email)) {
                    this.g()
                    this.d = email
                    this.e = null
                    this.k()
                    this.b().a()
                }
                // Only the masked e-mail is logged, even when no switch took place.
                Logger2.log("Init session with pID:" + AppUtils.maskEmail(email), "ITERABLE")
            }
        }
        callback.invoke()
    }


}
