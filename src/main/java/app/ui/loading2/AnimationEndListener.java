/*
 * Adapts a single function to Animator.AnimatorListener. It calls the function only when an
 * animation ends, passing the finished animator.
 */
package app.ui.loading2;

import android.animation.Animator;

public final class AnimationEndListener implements Animator.AnimatorListener {
    public final kotlin.jvm.functions.Function1<Animator, ?> $endAction;

    public AnimationEndListener(kotlin.jvm.functions.Function1<Animator, ?> endAction) {
        this.$endAction = endAction;
    }

    /**
     * Left empty because a cancelled Animator still reports onAnimationEnd afterwards, so the end
     * action runs for cancelled animations too.
     */
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.$endAction.invoke(animator);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }
}
