/*
 * Posts purchase status parameters to the server and logs the result under the BILLING tag. The
 * public function moves the work to the IO dispatcher. The private helper sends a blocking request
 * through the retry helper, with the stored auth token as a Bearer header.
 */
package app.billing

import app.helpers.retryForHttpError
import app.logging.Logger2
import app.network.ApiProvider
import co.dorririx.parent.util.Base
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendBillingStatus(params: HashMap<String, Any>) {
    withContext(Dispatchers.IO) {
        sendBillingStatusRetry(params)
    }
}

private suspend fun sendBillingStatusRetry(params: HashMap<String, Any>) {
    val response = retryForHttpError(3, 100, 1000, 2.0) {
        // The token is read inside the retried block, so any repeated attempt uses the value
        // stored at that moment.
        val authToken = "Bearer ${Base.apiRepository.preferences.getString("key_auth_token", null)}"
        ApiProvider.gateway.postBillingStatus(params, authToken, "430").execute()
    }
    if (response.isSuccessful) {
        Logger2.info("Success sent purchase info to server", "BILLING")
    } else {
        Logger2.error("Error to send purchase info to server code:${response.code()}, headers:${response.headers()}, errorBody:${response.errorBody()}", "BILLING")
    }
}
