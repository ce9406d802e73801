/*
 * Click handler for an app tile that either launches a screen or asks for permissions. When the
 * tile's app is active it spins the icon and, only after the animation ends, optionally clears the
 * badge and starts the target activity with the stored key as an extra. When inactive it shows a
 * styled dialog asking the user to enable permissions instead of launching.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.app.AlertDialog;

import app.ui.Animations;
import app.ui.FontUtils;
import co.dorririx.parents.R;
import co.dorririx.utils.view.ViewApp;

public final class AppLaunchClickListener implements View.OnClickListener {
    public final ViewApp app;
    public final Class<?> windowClass;
    public final String key;
    /**
     * When true, the badge is cleared before launch.
     */
    public final boolean isMenu;

    public AppLaunchClickListener(final ViewApp app, final boolean isMenu, final Class<?> windowClass,
                                  final String key) {
        this.app = app;
        this.isMenu = isMenu;
        this.windowClass = windowClass;
        this.key = key;
    }

    public final void onClick(View view) {
        // The active flag decides the branch: launching requires it, otherwise the permission
        // prompt is shown.
        if (this.app.isActive) {
            Animation animation = Animations.createSpinAnimation();
            animation.setAnimationListener(new Animation.AnimationListener() {
                public final void onAnimationStart(Animation animation) {
                }

                // Launching here rather than in onClick lets the spin animation finish before the
                // new screen appears.
                public final void onAnimationEnd(Animation animation) {
                    if (AppLaunchClickListener.this.isMenu) {
                        AppLaunchClickListener.this.app.clearBadge();
                    }
                    Intent intent = new Intent(AppLaunchClickListener.this.app.context, AppLaunchClickListener.this.windowClass);
                    // The receiving activity reads this value under the extra name key.
                    intent.putExtra("key", AppLaunchClickListener.this.key);
                    AppLaunchClickListener.this.app.context.startActivity(intent);
                }

                public final void onAnimationRepeat(Animation animation) {
                }
            });
            // Starting the animation is what eventually triggers the launch via onAnimationEnd.
            this.app.icon.startAnimation(animation);
            // Returning here keeps the permission dialog from also appearing for an active app.
            return;
        }
        Context context = this.app.context;
        String title = context.getString(R.string.enable_permission);
        String message = context.getString(R.string.please_allow_permissions);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialog);
        // The title is drawn in blue bold and the message in the regular face with the title text
        // colour.
        SpannableString createColoredStringSpannable = FontUtils.createColoredStringSpannable(context, title, R.color.blue, "Montserrat-Bold.otf");
        builder.setTitle(createColoredStringSpannable);
        builder.setMessage(FontUtils.createColoredStringSpannable(context, message, R.color.text_title, "Montserrat-Regular.otf"));
        builder.show();
    }
}
