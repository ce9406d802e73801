/*
 * Runnable that asks AppUtils to show the soft keyboard for the verify activity's self reference
 * each time it runs.
 */
package app.handlers;

import app.family.api.AppUtils;
import co.dorririx.parent.VerifyActivity;

public final class FocusRunnable implements Runnable {
    public final VerifyActivity activity;

    public FocusRunnable(VerifyActivity verifyActivity) {
        activity = verifyActivity;
    }

    @Override
    public final void run() {
        AppUtils.showKeyboard(activity.self);
    }
}
