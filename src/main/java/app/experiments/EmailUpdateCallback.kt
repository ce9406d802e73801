package app.experiments

import app.logging.Logger2
import org.json.JSONObject

class EmailUpdateCallback(val callback: () -> Unit) : a7.v_2 {

    /**
     * Always runs the callback after logging; data is not read.
     */
    override fun a(data: JSONObject) {
        Logger2.log("Susses update iterable email", "ITERABLE")
        callback.invoke()
    }

}
