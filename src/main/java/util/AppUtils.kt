// The timeout helpers below work on coroutine internals that are not public
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package util

import android.os.Looper
import android.text.TextUtils
import android.util.Log
import app.auth.TokenUtils
import app.experiments.IterableManager
import app.helpers.AnalyticsTracker
import app.family.api.ApiHelper
import app.family.api.ErrorMessages
import app.logging.Logger2
import app.promo.PromoExceptionHandler
import app.promo.PromoHelper
import app.promo.UpdatePlansCoroutine
import app.signup.ParseSignupAction
import app.signup.SignupAnalyticsTask
import app.ui.NetworkReceiver
import co.dorririx.parent.util.Base
import co.dorririx.parents.R
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.TimeoutCoroutine
import kotlinx.coroutines.disposeOnCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.unboxState
import kotlinx.coroutines.withContext

/**
 * Filled lazily by the synchronized getter. A null result is not cached, so the next read tries
 * loadContextClassLoader again.
 */
@Volatile
var classLoader: ClassLoader? = null
    @Synchronized get() {
        if (field == null) {
            field = loadContextClassLoader()
        }
        return field
    }
@Volatile
var loaderThread: Thread? = null


/**
 * Gets or creates the loader thread, then returns its context class loader. It returns null when
 * no thread can be had or reading the loader throws SecurityException. A thread newly created by
 * createLoaderThread has its loader set to null before it starts, so in that case the result is
 * null.
 */
@Synchronized
fun loadContextClassLoader(): ClassLoader? {
    if (loaderThread == null) {
        loaderThread = createLoaderThread()
        if (loaderThread == null) return null
    }

    var result: ClassLoader?
    synchronized(loaderThread!!) {
        result = try {
            loaderThread!!.contextClassLoader
        } catch (ex: SecurityException) {
            warnWithMessage("Failed to get thread context classloader ", ex)
            return null
        }
        return result
    }
}

private fun warnWithMessage(message: String, ex: SecurityException) {
    val errMsg = ex.message.toString()
    // The message is only appended when its text is non-empty, and it is logged as a warning under
    // a fixed tag.
    Log.w("DynamiteLoaderV2CL", if (errMsg.isNotEmpty()) "$message$errMsg" else message)
}

/**
 * Finds or creates a thread group named "dynamiteLoader" under the main thread's group. It reuses
 * a thread named "GmsDynamite" from that group, or else creates and starts a new one. It returns
 * null if the main thread has no group or enumeration or construction throws SecurityException.
 */
@Synchronized
fun createLoaderThread(): Thread? {
    val mainLooper = Looper.getMainLooper()
    val mainThread = mainLooper.thread
    val threadGroup: ThreadGroup? = mainThread.threadGroup
    if (threadGroup == null) return null

    // Locking on the Void class object gives one lock shared across the process, not just this
    // file's @Synchronized monitor.
    synchronized(Void::class.java) {
        var workThread: Thread? = null
        var dynamiteLoaderThreadGroup: ThreadGroup? = null
        try {
            // The array is sized from the active group count, and only that many slots are scanned
            // after enumerate fills it.
            val threadCount = threadGroup.activeGroupCount()
            val groups = arrayOfNulls<ThreadGroup>(threadCount)
            threadGroup.enumerate(groups)

            for (i in 0 until threadCount) {
                val group = groups[i]
                if ("dynamiteLoader" == group!!.name) {
                    dynamiteLoaderThreadGroup = group
                    break
                }
            }

            if (dynamiteLoaderThreadGroup == null) {
                // The new group is a child of the main thread's group, so later calls find it by
                // name in the loop above.
                dynamiteLoaderThreadGroup = ThreadGroup(threadGroup, "dynamiteLoader")
            }

            val threadCount2 = dynamiteLoaderThreadGroup!!.activeCount()
            val threadGroupThreads = arrayOfNulls<Thread>(threadCount2)
            dynamiteLoaderThreadGroup.enumerate(threadGroupThreads)

            for (i in 0 until threadCount2) {
                val thread = threadGroupThreads[i]
                if ("GmsDynamite" == thread!!.name) {
                    workThread = thread
                    break
                }
            }
        } catch (ex: SecurityException) {
            warnWithMessage("Failed to enumerate thread/threadgroup ", ex)
            return null
        }

        // An existing thread is returned as is, without touching its context class loader.
        if (workThread != null) return workThread

        workThread = try {
            DynamiteLoaderThread(dynamiteLoaderThreadGroup!!)
        } catch (ex: SecurityException) {
            warnWithMessage("Failed to enumerate thread/threadgroup ", ex)
            return null
        }

        // A thread that failed to start is still handed back
        try {
            // The loader is cleared before start so the new thread carries no inherited context
            // class loader.
            workThread.contextClassLoader = null
            workThread.start()
        } catch (ex: SecurityException) {
            warnWithMessage("Failed to enumerate thread/threadgroup ", ex)
        }
        return workThread
    }
}

/**
 * Handles a signup server response. An empty response, an error code, or missing tokens all end in
 * onError, with -1 for the empty and token cases. Code 102 reports that verification is required
 * after the tokens are already saved. Any other success schedules a token refresh, runs the
 * follow-up steps and calls callback last.
 */
suspend fun signUp(
        base: Base,
        email: String, phone: String, password: String, name: String, allowMarketing : Boolean,
        response: String?, callback: suspend () -> Unit,
        onError: suspend (errorCode: Int, message: String) -> Unit
) {
    if (TextUtils.isEmpty(response)) {
        onError(-1, base.getString(R.string.err_))
        return
    }

    val code = ApiHelper.getResultCode(response)
    if (!ErrorMessages.isSuccess(code)) {
        val message = ErrorMessages.getErrorMessage(code, base)
        onError(code, message)
        return
    } else {
        // success
        var authToken: String? = null
        if (!TextUtils.isEmpty(response)) {
            try {
                val authObject = ApiHelper.getObjectByKey(response, "auth")
                // Both tokens must be present; with only one, nothing is stored and the token
                // check below fails with -1.
                if (authObject != null && authObject.has("accessToken") && authObject.has("refreshToken")) {
                    val accessToken = authObject.getString("accessToken")
                    val refreshToken = authObject.getString("refreshToken")
                    Base.preferences.putString("key_auth_token", accessToken)
                    Base.preferences.putString("key_auth_refresh_token", refreshToken)
                    authToken = accessToken
                } else {
                    Logger2.warning("Error get auth token", "API_CLIENT")
                }

            } catch (e: Exception) {
                Logger2.error("Error parse signup response", "API_CLIENT", e)
            }
        }
        // A success code without a usable access token is still reported as an error.
        if (TextUtils.isEmpty(authToken)) {
            onError(-1, base.getString(R.string.err_))
            return
        }
    }

    // Code 102 reaches here only because it passed the success check, so the access and refresh
    // tokens are already in preferences when onError runs.
    if (code == 102) {
        // This error means that we signed up ok, but we need to verify phone number that was used
        // to sign up.
        onError(102, base.getString(R.string.number_verification_required))
        Logger2.error("Error signup verification is required", "ACCOUNT")
    } else {

        Base.getInstance().let {
            TokenUtils.TokenHelpers.scheduleRefresh(it, Base.preferences, false)
        }

        // We signed up and have valid auth token - so now we can use to send further requests

        withContext(Dispatchers.IO, ParseSignupAction(name, email, phone, password, null) as suspend CoroutineScope.() -> Unit)
        val eventTask = SignupAnalyticsTask(name, email, phone, allowMarketing)
        IterableManager.updateEmail(email, eventTask)
        PromoHelper.updateActivePromoAsync()
        // Launched in GlobalScope, so the plan update is not tied to this call and may outlive it;
        // its failures go to the given handler.
        GlobalScope.launch(PromoExceptionHandler(CoroutineExceptionHandler.Key)) {
            UpdatePlansCoroutine().run()
        }
        if (NetworkReceiver.isConnected(base)) {
            // The consent event is tracked only while connected, but the preference below is
            // written either way.
            AnalyticsTracker.trackEvent(if (allowMarketing) "market_consent_yes" else "market_consent_no", null)
        }
        Base.preferences.setBoolean("key_allow_marketing", allowMarketing)
        callback.invoke()
    }
}

// Arms the timeout on the coroutine and runs the block undispatched in it;
// a timeout of this very coroutine is not rethrown here
@OptIn(InternalCoroutinesApi::class)
private fun <U, T : U> setupTimeout(
        coroutine: TimeoutCoroutine<U, T>,
        block: suspend CoroutineScope.() -> T
): Any? {
    val context = coroutine.uCont.context
    // Uses the dispatcher's own delay support when it has one, otherwise the default. The timeout
    // handle is disposed when the coroutine completes.
    val delay = context[ContinuationInterceptor] as? Delay ?: DefaultDelay
    coroutine.disposeOnCompletion(delay.invokeOnTimeout(coroutine.time, coroutine, coroutine.context))

    val result: Any? = try {
        // The block starts in the caller's frame without dispatch, and an exception thrown
        // straight away is turned into a failed result.
        block.startCoroutineUninterceptedOrReturn(coroutine, coroutine)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = coroutine.makeCompletingOnce(result)
    // A completed body whose children are still running counts as suspended until they finish.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val cause = state.cause
        // Any failure other than this coroutine's own timeout, including a nested timeout, is
        // rethrown.
        if (cause !is TimeoutCancellationException || cause.coroutine !== coroutine) throw cause
        // On its own timeout, an exception the block threw itself takes precedence; otherwise the
        // block's value is returned.
        if (result is CompletedExceptionally) throw result.cause
        return result
    }
    return state.unboxState()
}

// Runs the block with a time limit and gives null when it runs out or the limit is not positive
suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? {
    if (timeMillis <= 0L) return null

    // Kept so the catch can tell this call's timeout from one raised by a nested timeout.
    var coroutine: TimeoutCoroutine<T?, T?>? = null
    try {
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val timeoutCoroutine = TimeoutCoroutine(timeMillis, uCont)
            coroutine = timeoutCoroutine
            setupTimeout<T?, T?>(timeoutCoroutine, block)
        }
    } catch (e: TimeoutCancellationException) {
        if (e.coroutine !== coroutine) throw e
        return null
    }
}

/**
 * Indexed by nibble value, so hexDigits[11] is 'b'; only lowercase digits are produced.
 */
val hexDigits = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
)

@Throws(IllegalArgumentException::class)
fun hexDigitValue(c: Char): Int {
    // Accepts both cases; for example 'B' gives 66 - 65 + 10 = 11, and any other character throws.
    return when (c) {
        in '0'..'9' -> c.code - '0'.code
        in 'a'..'f' -> c.code - 'a'.code + 10
        in 'A'..'F' -> c.code - 'A'.code + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }
}

internal val CLOSED_EMPTY = kotlinx.coroutines.internal.Symbol("CLOSED_EMPTY")

internal val REMOVED_TASK: kotlinx.coroutines.internal.Symbol = kotlinx.coroutines.internal.Symbol("REMOVED_TASK")

/**
 * Fourteen event parameter names held as a fixed list.
 */
public val reservedEventParams: Array<String> = arrayOf(
        "firebase_last_notification",
        "first_open_time",
        "first_visit_time",
        "last_deep_link_referrer",
        "user_id",
        "first_open_after_install",
        "lifetime_user_engagement",
        "session_user_engagement",
        "non_personalized_ads",
        "ga_session_number",
        "ga_session_id",
        "last_gclid",
        "session_number",
        "session_id"
)

/**
 * Also fourteen entries, but "_sno" and "_sid" each appear twice, so a lookup by value finds the
 * first occurrence.
 */
public val reservedParamAliases: Array<String> = arrayOf(
        "_ln",
        "_fot",
        "_fvt",
        "_ldl",
        "_id",
        "_fi",
        "_lte",
        "_se",
        "_npa",
        "_sno",
        "_sid",
        "_lgclid",
        "_sno",
        "_sid"
)
