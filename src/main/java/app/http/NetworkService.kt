package app.http

import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Call

/** Sends a push notification to a child's device (ApiService does it through the gateway). */
interface NetworkService {
    fun sendNotification(payload: JsonObject): Call<ResponseBody>
}
