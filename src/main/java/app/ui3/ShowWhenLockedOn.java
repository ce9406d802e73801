/*
 * Lets the given activity show above the lock screen.
 */
package app.ui3;

import android.app.Activity;

public final class ShowWhenLockedOn {
    public static void enableShowWhenLocked(final Activity activity) {
        activity.setShowWhenLocked(true);
    }
}
