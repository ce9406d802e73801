package app.push

import android.content.Context
import app.helpers.DeviceUtils
import app.http.NetworkService
import app.logging.Logger2
import com.google.gson.JsonObject
import app.model.ChildStatus
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends a command to a child's device as a push: the child's id, the parent's device id, the
 * command (status) and its data.
 */
object PushSender {

    private fun payload(context: Context, childId: String, status: ChildStatus, data: String?): JsonObject {
        val payload = JsonObject()
        payload.addProperty("cID", childId)
        payload.addProperty("pID", DeviceUtils.getDeviceId(context))
        payload.addProperty("status", status.name)
        payload.addProperty("data", data ?: "")
        return payload
    }

    /** Sends the push and waits for the reply, so it must not run on the main thread. */
    @JvmStatic
    fun sendPush(context: Context, service: NetworkService, childId: String, status: ChildStatus, data: String?) {
        service.sendNotification(payload(context, childId, status, data)).execute().body()?.close()
    }

    /** Queues the push; a failure is only logged. */
    @JvmStatic
    fun sendPushAsync(context: Context, service: NetworkService, childId: String, status: ChildStatus, data: String?) {
        service.sendNotification(payload(context, childId, status, data)).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                response.body()?.close()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Logger2.error("Error send push " + status.name, "PUSH", t)
            }
        })
    }
}
