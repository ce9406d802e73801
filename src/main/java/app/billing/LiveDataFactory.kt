/*
 * Makes a fresh empty MutableLiveData; BillingManager's lazy field invokes it.
 */
package app.billing

import androidx.lifecycle.MutableLiveData

object LiveDataFactory : () -> MutableLiveData<Any> {
    override fun invoke(): MutableLiveData<Any> = MutableLiveData()
}
