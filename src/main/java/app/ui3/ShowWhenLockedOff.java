/*
 * Turns off showing the given activity above the lock screen.
 */
package app.ui3;

import android.app.Activity;

public final class ShowWhenLockedOff {
    public static void disableShowWhenLocked(final Activity activity) {
        activity.setShowWhenLocked(false);
    }
}
