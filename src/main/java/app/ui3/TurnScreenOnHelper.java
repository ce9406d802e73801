/*
 * Makes the given activity turn the screen on when it is shown.
 */
package app.ui3;

import android.app.Activity;

public final class TurnScreenOnHelper {
    public static void enableTurnScreenOn(final Activity activity) {
        activity.setTurnScreenOn(true);
    }
}
