/*
 * Success handler for an Iterable email update that logs and then runs the callback.
 */
package app.experiments

import com.iterable.iterableapi.IterableHelper
import app.logging.Logger2
import org.json.JSONObject

class EmailUpdateCallback(val callback: () -> Unit) : IterableHelper.SuccessHandler {

    override fun onSuccess(data: JSONObject) {
        Logger2.log("Susses update iterable email", "ITERABLE")
        callback.invoke()
    }

}
