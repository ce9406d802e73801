/*
 * Bridges a task completion into a suspended coroutine: on success it stores the remote
 * coupon_code string in preferences, then it resumes with true whether or not the task succeeded.
 */
package app.experiments

import co.dorririx.parent.util.Base
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CouponCodeListener<TResult>(val continuation: Continuation<Boolean>) : OnCompleteListener<TResult?> {
    override fun onComplete(task: Task<TResult?>) {
        if (task.isSuccessful) {
            val couponCode = ABTestConfig.remoteConfig?.getString("coupon_code")
            if (couponCode != null) {
                Base.preferences.putString("key_coupon_code", couponCode)
            }
        }
        continuation.resume(true)
    }
}
