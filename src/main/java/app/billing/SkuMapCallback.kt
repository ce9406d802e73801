/*
 * Passes the SKU details map to a suspended coroutine by resuming it; a second resume throws
 * IllegalStateException.
 */
package app.billing

import com.android.billingclient.api.SkuDetails
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SkuMapCallback(val resultSink: Continuation<HashMap<String, SkuDetails>>) : (HashMap<String, SkuDetails>) -> Unit {
    override fun invoke(skuMap: HashMap<String, SkuDetails>) {
        resultSink.resume(skuMap)
    }
}
