/*
 * Logs an error under LIFECYCLE when a throwable is given, under API_CLIENT when only a message is
 * given, and a fixed message otherwise.
 */
package app.helpers;

import app.logging.Logger2;

public final class ErrorLogger {
    public static void logError(String str, Throwable th) {
        if (th != null) {
            Logger2.error("Error " + str, "LIFECYCLE", th);
        } else if (str != null) {
            Logger2.error("Error ".concat(str), "API_CLIENT");
        } else {
            Logger2.error("Error API request", "LIFECYCLE");
        }
    }
}
