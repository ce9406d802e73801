package app.logging;

import android.util.Log;

/**
 * The app's logger: every message goes to the Android log under the caller's tag (ACCOUNT,
 * BILLING, LIFECYCLE ...), at the level the method names.
 */
public final class Logger2 {

    /** DETAILS marks verbose traces (billing steps) that are logged below the info level. */
    public enum Level {
        DETAILS
    }

    private Logger2() {
    }

    public static void log(String message, String tag) {
        Log.i(tag, String.valueOf(message));
    }

    public static void log(String message, String tag, Level level) {
        if (level == Level.DETAILS) {
            Log.v(tag, String.valueOf(message));
        } else {
            log(message, tag);
        }
    }

    public static void debug(String message, String tag) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String message, String tag) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warning(String message, String tag) {
        Log.w(tag, String.valueOf(message));
    }

    public static void warning(String message, String tag, Throwable error) {
        Log.w(tag, String.valueOf(message), error);
    }

    public static void error(String message, String tag) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String message, String tag, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
    }

    /** For callers that give no tag: the message is logged under "APP". */
    public static void error(String message, Throwable error) {
        error(message, "APP", error);
    }
}
