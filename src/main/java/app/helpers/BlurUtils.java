/*
 * Schedules a blur over an activity's view tree unless the current child has skipBlur set or the
 * user is premium. showBlur finds the root view and takes the delay from the BLUR_SEC remote
 * setting. The ProfileActivityRef it posts on the main handler does the blurring.
 */
package app.helpers;

import android.app.Activity;
import android.view.ViewGroup;

import app.callbacks.KidsListFragment;
import app.ids.RemoteConfig;
import co.dorririx.parent.util.Base;

public final class BlurUtils {
    public static void showBlurDelayed(Activity activity, ViewGroup decorView, boolean showUnblurButton, int delay) {
        try {
            // Any exception from reading the current child, for example a null child, is printed
            // and ignored, and the blur goes ahead.
            if (KidsListFragment.getCurrentChild().skipBlur) {
                return;
            }
        } catch (Exception e) { e.printStackTrace(); }
        if (app.billing.Premium.isPremium(activity)) { return; }
        // delay is used as milliseconds for the post, and ProfileActivityRef also receives it to
        // time its follow-up action.
        Base.mainHandler.postDelayed(new ProfileActivityRef(activity, decorView, showUnblurButton, delay), delay);
    }

    public static void showBlur(Activity activity, boolean showUnblurButton) {
        try {
            if (KidsListFragment.getCurrentChild().skipBlur) {
                return;
            }
        } catch (Exception e) { e.printStackTrace(); }
        if (app.billing.Premium.isPremium(activity)) { return; }

        // The first lookup uses the root of the content view. Only if it throws does the second
        // try use the decor view's content view; the return keeps a success from scheduling twice.
        try {
            ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content).getRootView();
            showBlurDelayed(activity, decorView, showUnblurButton, RemoteConfig.getIntSetting(activity, RemoteConfig.RemoteConfigKey.BLUR_SEC));
            return;
        } catch (Exception e) { e.printStackTrace(); }
        try {
            ViewGroup group = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            showBlurDelayed(activity, group, showUnblurButton, RemoteConfig.getIntSetting(activity, RemoteConfig.RemoteConfigKey.BLUR_SEC));
        } catch (Exception e) { e.printStackTrace(); }
    }
}
