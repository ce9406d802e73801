/*
 * When an animation ends, calls loadingView.a() unless loadingView.k is true; the start, repeat
 * and cancel callbacks do nothing.
 */
package app.ui.loading;

import com.jiajie.load.LoadingView;

import app.animation.AnimatorBase;

public final class LoadingViewAnimatorListener implements AnimatorBase.AnimatorListener {
    public final LoadingView loadingView;

    @Override
    public final void onAnimationCancel() {
    }

    @Override
    public final void onAnimationEnd(AnimatorBase animator) {
        LoadingView loadingView = this.loadingView;
        if (!loadingView.k) {
            loadingView.a();
        }
    }

    @Override
    public final void onAnimationRepeat() {
    }

    @Override
    public final void onAnimationStart(AnimatorBase animator) {
    }

    public LoadingViewAnimatorListener(LoadingView loadingView) {
        this.loadingView = loadingView;
    }
}
