package app.ui.loading2;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

public final class ImageFadeListener implements v7.a_2 {
    @Override
    public void a(Bitmap bitmap, x7.a_2 imageAware, s7.f_2 iFrom) {
        imageAware.e(bitmap);
        if (iFrom == s7.f_2.NETWORK || iFrom == s7.f_2.DISC_CACHE || iFrom == s7.f_2.MEMORY_CACHE) {
            View view = imageAware.b();
            if (view != null) {
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(300);
                animation.setInterpolator(new DecelerateInterpolator());
                view.startAnimation(animation);
            }
        }
    }

    public static final void addEndListener(Animator animator, z8.l_2 endAction) {
        animator.addListener(new AnimationEndListener(endAction));
    }

    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
