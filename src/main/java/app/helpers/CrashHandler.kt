/*
 * Reports an uncaught exception through the analytics sink with the thread name, exception class
 * and stack trace. It then passes the exception on to the handler that was the default when this
 * instance was constructed.
 */
package app.helpers

import app.analytics.AnalyticsConfig
import co.dorririx.parent.util.Base

class CrashHandler : Thread.UncaughtExceptionHandler {

    val defaultHandler: Thread.UncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, exc: Throwable) {
        AnalyticsConfig.createSink(Base.getInstance(), AnalyticsConfig.createReporter(Base.getInstance()))
                .trackError(thread.name, exc.javaClass.canonicalName, null, exc.stackTraceToString(), true)
        defaultHandler?.uncaughtException(thread, exc)
    }
}
