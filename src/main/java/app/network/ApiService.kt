/*
 * Wraps some gateway calls in synchronous helpers. Each helper attaches a bearer token, taken from
 * preferences or passed in, and the fixed version 430, then executes the call and either unwraps
 * the body or throws IOException.
 */
package app.network

import app.network.HttpClient
import app.http.NetworkService
import app.prefs.PrefsStore
import co.dorririx.parent.network.model.SkuListResult
import co.dorririx.utils.model.token.TokensData
import com.google.gson.JsonObject
import java.io.IOException
import java.util.LinkedHashMap
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

class ApiService(val httpClient: HttpClient, val preferences: PrefsStore) : NetworkService {

    override fun sendNotification(payload: JsonObject): Call<ResponseBody> {

        // If the stored token lookup yields null, string concatenation sends the literal text
        // Bearer null.
        val token = "Bearer " + preferences.getString("key_auth_token", null);
        return ApiProvider.gateway.sendPushNotification(payload, token, "430");
    }

    fun getPromoDetails(
        deviceId: String,
        couponId: String?,
        language: String,
        country: String,
    ): SkuListResult {
        val token = "Bearer " + preferences.getString("key_auth_token", null);
        val call = ApiProvider.gateway.getPromoDetails(
            deviceId,
            couponId,
            language,
            country,
            token,
            "430"
        )
        // execute blocks the calling thread until the reply arrives, so this must run off the
        // Android main thread.
        val response = call.execute()
        return unwrapResponse(response)
    }

    fun refreshToken(deviceId: String, refreshToken: String): TokensData {
        val token = "Bearer $refreshToken"
        val call = ApiProvider.gateway.refreshToken(deviceId, token, "430")
        val response = call.execute()
        return unwrapResponse<TokensData>(response)
    }

    fun signUp(params: Map<String, Any>): String {
        // Copied into a LinkedHashMap because the gateway takes a MutableMap; the form fields keep
        // their insertion order.
        val call = ApiProvider.gateway.signUp(LinkedHashMap(params), "430")
        val resultCall = call.execute()
        // string reads the whole body into memory and closes it.
        val string = unwrapResponse(resultCall).string()
        return string
    }

    companion object {
        val LOGIN_URL = "https://backend.example/v2/files/login.php"

        @JvmStatic
        fun <T> unwrapResponse(response: Response<T>): T {
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    return body
                }
            }
            throw IOException("Error server communication http code:" + response.code())
        }
    }

}
