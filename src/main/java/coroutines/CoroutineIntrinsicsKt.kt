/*
 * Provides interception and unintercepted coroutine creation over the app.reflect continuation
 * classes. intercepted caches the interceptor's wrapper in ContinuationImpl.intercepted on first
 * use, so later calls reuse it until releaseIntercepted replaces it. Both
 * createCoroutineUnintercepted overloads call create directly when the lambda is already a
 * BaseContinuationImpl. Otherwise they wrap the lambda in a one-shot continuation whose first
 * invokeSuspend runs it and whose second returns the result it receives. An empty context picks
 * the restricted base, and any other context the ContinuationImpl that carries it.
 */
package coroutines

import app.reflect.BaseContinuationImpl
import app.reflect.ContinuationImpl
import app.reflect.RestrictedContinuationImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

public fun <T> Continuation<T>.intercepted(): Continuation<T> {
    // Continuations of any other type come back unchanged and uncached.
    val impl = this as? ContinuationImpl ?: return this
    var result = impl.intercepted
    if (result == null) {
        // _context must be non-null here. With no interceptor, impl caches itself, so the lookup
        // runs once per continuation.
        result = impl._context!![ContinuationInterceptor]?.interceptContinuation(impl) ?: impl
        impl.intercepted = result
    }
    return result as Continuation<T>
}

public fun <T> (suspend () -> T).createCoroutineUnintercepted(
    completion: Continuation<T>
): Continuation<Unit> {
    // A BaseContinuationImpl builds its own fresh instance bound to completion, so no wrapper is
    // needed.
    return if (this is BaseContinuationImpl)
        create(completion)
    else {
        val context = completion.context
        // label == 0 when coroutine is not started yet (initially) or label == 1 when it was
        if (context === EmptyCoroutineContext)
            object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
                private var label = 0

                // Example: the first call sets label 1 and runs the lambda, which may return
                // COROUTINE_SUSPENDED. A resume with "x" then sets label 2 and returns "x", and
                // any third call throws.
                override fun invokeSuspend(result: Any?): Any? {
                    if (label != 0) {
                        if (label != 1) {
                            throw IllegalStateException("This coroutine had already completed")
                        }
                        label = 2
                        androidx.lifecycle.l_2.m(result)
                        return result
                    }
                    label = 1
                    androidx.lifecycle.l_2.m(result)
                    // The suspend lambda is called as a plain Function1 that takes this wrapper as
                    // its continuation.
                    return (this@createCoroutineUnintercepted as Function1<Continuation<T>, Any?>)
                        .invoke(this as Continuation<T>)
                }
            }
        else
            object : ContinuationImpl(completion as Continuation<Any?>, context) {
                private var label = 0

                override fun invokeSuspend(result: Any?): Any? {
                    if (label != 0) {
                        if (label != 1) {
                            throw IllegalStateException("This coroutine had already completed")
                        }
                        label = 2
                        androidx.lifecycle.l_2.m(result)
                        return result
                    }
                    label = 1
                    androidx.lifecycle.l_2.m(result)
                    return (this@createCoroutineUnintercepted as Function1<Continuation<T>, Any?>)
                        .invoke(this as Continuation<T>)
                }
            }
    }
}

/**
 * Same state machine as above; the receiver is captured and passed as the first argument on the
 * first call.
 */
public fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    return if (this is BaseContinuationImpl)
        create(receiver, completion)
    else {
        val context = completion.context
        if (context === EmptyCoroutineContext)
            object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
                private var label = 0

                override fun invokeSuspend(result: Any?): Any? {
                    if (label != 0) {
                        if (label != 1) {
                            throw IllegalStateException("This coroutine had already completed")
                        }
                        label = 2
                        androidx.lifecycle.l_2.m(result)
                        return result
                    }
                    label = 1
                    androidx.lifecycle.l_2.m(result)
                    // Here the lambda is called as a Function2 taking the receiver and then this
                    // wrapper as its continuation.
                    return (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>)
                        .invoke(receiver, this as Continuation<T>)
                }
            }
        else
            object : ContinuationImpl(completion as Continuation<Any?>, context) {
                private var label = 0

                override fun invokeSuspend(result: Any?): Any? {
                    if (label != 0) {
                        if (label != 1) {
                            throw IllegalStateException("This coroutine had already completed")
                        }
                        label = 2
                        androidx.lifecycle.l_2.m(result)
                        return result
                    }
                    label = 1
                    androidx.lifecycle.l_2.m(result)
                    return (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>)
                        .invoke(receiver, this as Continuation<T>)
                }
            }
    }
}
