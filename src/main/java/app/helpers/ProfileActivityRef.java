/*
 * Runnable posted by BlurUtils. It blurs the given view group asynchronously with a 100 ms
 * animation. When asked, it later posts an ActionRunnable with code 9 for the same activity.
 */
package app.helpers;

import android.app.Activity;
import android.view.ViewGroup;

import co.dorririx.parent.util.Base;

import app.handlers.ActionRunnable;
import app.logging.Logger2;

public final class ProfileActivityRef implements Runnable {
    public final Activity activity;
    public final ViewGroup group;
    public final boolean scheduleUnblur;
    public final int blurSeconds;

    @Override
    public final void run() {
        Activity activity = this.activity;
        ViewGroup group = this.group;
        try {
            // A blur failure is logged under BILLING and does not stop the follow-up action below.
            jp.wasabeef.blurry.Blurry.with(activity).async().animate(100).onto(group);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("Error blur image", "BILLING", e);
        }
        if (this.scheduleUnblur) {
            // The follow-up delay is blurSeconds times 7 milliseconds; for example, a value of
            // 1000 schedules it 7000 ms later.
            Base.mainHandler.postDelayed(new ActionRunnable(9, activity), (long) (this.blurSeconds * 7));
        }
    }

    public ProfileActivityRef(Activity activity, ViewGroup group, boolean showUnblurButton, int blurTimeInbetween) {
        this.activity = activity;
        this.group = group;
        this.scheduleUnblur = showUnblurButton;
        this.blurSeconds = blurTimeInbetween;
    }
}
