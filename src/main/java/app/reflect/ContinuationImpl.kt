// BaseContinuationImpl and CompletedContinuation are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.reflect

import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.CompletedContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Base class for continuations that carry a coroutine context and remember
 * their intercepted form until it is released.
 */
internal abstract class ContinuationImpl(
    completion: Continuation<Any?>?,
    @JvmField val _context: CoroutineContext?
) : BaseContinuationImpl(completion) {
    /**
     * Takes the completion's context. A null completion leaves _context null, and reading context
     * then throws.
     */
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    final override val context: CoroutineContext
        get() = _context!!

    @Transient
    @JvmField
    var intercepted: Continuation<Any?>? = null

    /**
     * Releases the interceptor's wrapper only when one was created, then stores
     * CompletedContinuation in place of the cached value.
     */
    final override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            // A cached value other than this came from an interceptor, so the interceptor must
            // still be in the context; !! throws otherwise.
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation
    }
}
