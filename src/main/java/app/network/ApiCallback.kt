/*
 * Adapts a Retrofit callback for support categories to one lambda, which gets the parsed list on
 * success and null otherwise.
 */
package app.network

import co.dorririx.parent.network.model.SupportCategory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ApiCallback(private val onResult: (List<SupportCategory>?) -> Unit) :
    Callback<List<@JvmSuppressWildcards SupportCategory>> {
    override fun onResponse(
        call: Call<List<SupportCategory>>,
        response: Response<List<SupportCategory>>,
    ) {
        // A non-2xx status yields null, as does a 2xx reply with no body.
        val categories = if (response.isSuccessful) response.body() else null
        onResult(categories)
    }

    override fun onFailure(call: Call<List<SupportCategory>>, t: Throwable) {
        onResult(null)
    }
}
