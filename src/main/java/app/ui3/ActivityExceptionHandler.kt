/*
 * Used as a coroutine context element, it reports uncaught coroutine exceptions for an activity.
 * It logs each one under the activity's class name, then posts an ErrorReportRunnable to the UI
 * thread, because the handler runs on whichever thread the coroutine failed on.
 */
package app.ui3

import android.app.Activity
import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ActivityExceptionHandler(val activity: Activity, val action: () -> Unit = NoOpAction) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    /** As its callers write it, with the handler's key first: (CoroutineExceptionHandler.Key, activity) { ... }. */
    constructor(key: CoroutineContext.Key<*>, activity: Activity, action: () -> Unit = NoOpAction) : this(activity, action)

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(activity.javaClass.simpleName, "Api Exception", exception)
        activity.runOnUiThread(ErrorReportRunnable(exception, activity, action))
    }
}
