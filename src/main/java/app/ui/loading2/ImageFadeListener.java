/*
 * Shows loaded images with a fade. The bitmap is set first, then the wrapped view animates alpha
 * from 0 to 1 over 300 ms with deceleration. Two small helpers sit alongside: one attaches an end
 * callback to an Animator, the other tests whether the caller is on the main thread.
 */
package app.ui.loading2;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class ImageFadeListener implements BitmapDisplayer {
    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom iFrom) {
        imageAware.setImageBitmap(bitmap);
        if (iFrom == LoadedFrom.NETWORK || iFrom == LoadedFrom.DISC_CACHE || iFrom == LoadedFrom.MEMORY_CACHE) {
            View view = imageAware.getWrappedView();
            // getWrappedView can return null, and then the bitmap is shown without a fade.
            if (view != null) {
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(300);
                animation.setInterpolator(new DecelerateInterpolator());
                view.startAnimation(animation);
            }
        }
    }

    public static final void addEndListener(Animator animator, kotlin.jvm.functions.Function1<Animator, ?> endAction) {
        animator.addListener(new AnimationEndListener(endAction));
    }

    public static final boolean isMainThread() {
        // A thread with no Looper gets null from myLooper, so it reports false.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
