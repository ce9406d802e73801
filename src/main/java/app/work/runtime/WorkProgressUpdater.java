/*
 * Registers a logging tag at class load and holds no other state.
 */
package app.work.runtime;

import androidx.work.Logger;

public final class WorkProgressUpdater {
    static {
        Logger.tagWithPrefix("WorkProgressUpdater");
    }
}
