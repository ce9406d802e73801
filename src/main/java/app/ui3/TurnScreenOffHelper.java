/*
 * Stops the given activity from turning the screen on.
 */
package app.ui3;

import android.app.Activity;

public final class TurnScreenOffHelper {
    public static void disableTurnScreenOn(final Activity activity) {
        activity.setTurnScreenOn(false);
    }
}
