// SafeContinuation and its getOrThrow are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.handlers

import android.content.Intent
import kotlin.coroutines.jvm.internal.SuspendLambda
import app.url.ResultListener
import app.url.UrlPatterns
import app.url.UrlUtils
import co.dorririx.parent.LaunchActivity
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.Continuation
import kotlin.coroutines.SafeContinuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume

/**
 * Suspend lambda that yields the URL from the activity's VIEW intent, a resolved short URL, or
 * null.
 */
internal class DeeplinkUrlCoroutine( private val activity: LaunchActivity, completion: Continuation<Any?>?) :
    SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * 0 means not started; 1 means waiting for the URL callback.
     */
    private var label = 0

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as DeeplinkUrlCoroutine).invokeSuspend(Result.success(Unit))

    /**
     * With label 0 the lookup starts; with label 1 the resumed URL is returned as is; any other
     * label throws.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        var outcome: Any? = result.getOrThrow()
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.getOrThrow()
        } else {
            result.getOrThrow()
            label = 1
            // SafeContinuation wraps the intercepted self, so the result may arrive synchronously
            // before getOrThrow or later from the callback.
            val continuation = SafeContinuation((this as Continuation<String?>).intercepted())
            if (Intent.ACTION_VIEW == activity.intent.action) {
                if (activity.intent == null || activity.intent.data == null) {
                    continuation.resume(null)
                } else {
                   val deeplinkUrl = activity.intent.dataString!!
                    val callback = DeeplinkCallback(continuation)
                    // Invalid URLs and non-VIEW intents resume with null. URLs matching the
                    // short-URL pattern go through ShortUrlResolver, and the other valid URLs
                    // reach the callback at once.
                    if (UrlUtils.isValid(deeplinkUrl)) {
                        if (UrlPatterns.SHORT_URL.matcher(deeplinkUrl).find()) {
                            UrlPatterns.ShortUrlResolver(callback).execute(deeplinkUrl)
                        } else {
                            callback.onResult(deeplinkUrl)
                        }
                    } else {
                        continuation.resume(null)
                    }
                }
            } else {
                continuation.resume(null)
            }
            // If resume already happened this is the URL. Otherwise it is COROUTINE_SUSPENDED,
            // which is passed up so that the callback resumes this continuation later.
            outcome = continuation.getOrThrow()
            if (outcome === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return outcome
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        DeeplinkUrlCoroutine(activity, completion as Continuation<Any?>)

    /**
     * Adapts ResultListener to the continuation. SafeContinuation accepts one resume only, and a
     * second call throws.
     */
    class DeeplinkCallback(private val continuation: Continuation<String?>) :  ResultListener {

        override fun onResult(result: String?) {
           continuation.resume(result)
            }
    }
}
