/*
 * Plays view animations: the click animation resource, 200 ms height collapse and expand, the
 * platform fade-in and fade-out, a progress-bar animation and rotations about the view's centre.
 * Each call builds a new Animation and starts it on the given view at once.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import co.dorririx.parents.R;
import app.widget.ProgressAnimation;

public final class Animations {

	public static void playClick(Activity activity, View view) {
		Animation clickAnim = AnimationUtils.loadAnimation(activity, R.anim.click);
		view.startAnimation(clickAnim);
	}

	public static void playClickWithListener(Activity activity, ImageView view, Animation.AnimationListener listener) {
		Animation clickAnim = AnimationUtils.loadAnimation(activity, R.anim.click);
		// The listener is attached before the animation starts so its start callback is not
		// missed.
		clickAnim.setAnimationListener(listener);
		view.startAnimation(clickAnim);
	}

	public static void playClickInContext(Context context, View view) {
		Animation clickAnim = AnimationUtils.loadAnimation(context, R.anim.click);
		view.startAnimation(clickAnim);
	}

	/** Plays the click animation on a settings row's switch and on the row behind it. */
	public static void animateSwitch(View switchView, View background) {
		playClickInContext(switchView.getContext(), switchView);
		playClickInContext(background.getContext(), background);
	}

	public static void collapse(final View view) {
		// Height is read once from the last measure pass, and each frame shrinks from it: 200 px
		// at interpolatedTime 0.25 gives 200 - 50 = 150.
		final int height = view.getMeasuredHeight();
		Animation animation = new Animation() {
			@Override
			public void applyTransformation(float interpolatedTime, Transformation t) {
				// On the final frame the view is hidden with GONE instead of being left at height
				// 0.
				if (interpolatedTime == 1) {
					view.setVisibility(View.GONE);
				} else {
					ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
					layoutParams.height = height - (int) (height * interpolatedTime);
					view.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		animation.setDuration(200);
		view.startAnimation(animation);
	}

	public static void expand(final View view) {
		// Measures at the parent's exact current width with unbounded height to find the full
		// content height, so the parent must already be laid out.
		view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int height = view.getMeasuredHeight();
		// Height 0 and VISIBLE are set before starting, so the first frame begins fully collapsed.
		view.getLayoutParams().height = 0;
		view.setVisibility(View.VISIBLE);

		Animation a = new Animation() {
			@Override
			public void applyTransformation(float interpolatedTime, Transformation t) {
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				// Height grows linearly, so 300 px at 0.5 gives 150. The last frame switches to
				// WRAP_CONTENT so later content changes still resize the view.
				layoutParams.height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (height * interpolatedTime);
				view.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		a.setDuration(200);
		view.startAnimation(a);
	}

	public static void fadeIn(final Activity act, final View view) {
		if (act == null)
			return;
		Animation animationFadeIn = AnimationUtils.loadAnimation(act, android.R.anim.fade_in);
		view.startAnimation(animationFadeIn);
	}

	public static void fadeOut(Activity act, View view) {
		if (act == null)
			return;
		Animation animationFadeOut = AnimationUtils.loadAnimation(act, android.R.anim.fade_out);
		// Fill-after keeps the view transparent once the fade ends, but its visibility is
		// unchanged, so it still takes layout space.
		animationFadeOut.setFillAfter(true);
		view.startAnimation(animationFadeOut);
	}

	public static void animateProgress(ProgressBar progressBar, int progress, int progressTo) {
		ProgressAnimation progressAnimation = new ProgressAnimation(progressBar, progress, progressTo);
		progressAnimation.setDuration(200);
		progressBar.startAnimation(progressAnimation);
	}

	public static RotateAnimation createSpinAnimation() {
		// Makes one full turn from 0 to 360 degrees around the view's centre (0.5 of its own width
		// and height), held at its end by the fill flags.
		RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		spin.setDuration(200);
		spin.setFillAfter(true);
		spin.setFillBefore(true);
		spin.setFillEnabled(true);
		return spin;
	}

	public static void startSpinAnimation(View view, int progress, int progressTo) {
		// progress and progressTo are used as start and end angles in degrees, so 90 to 180 turns
		// the view a quarter turn.
		RotateAnimation spin = new RotateAnimation(progress, progressTo, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		spin.setDuration(200);
		spin.setFillAfter(true);
		spin.setFillBefore(true);
		spin.setFillEnabled(true);
		view.startAnimation(spin);
	}

}
