package app.home;

import android.view.View;

import app.ui.Animations;

/**
 * The arrow of the usage card: folds the list of app usage rows away or opens it again, turning
 * the arrow half a turn each way.
 */
public final class ExpandToggleClickListener implements View.OnClickListener {
    public final UsageTimelineFragment fragment;

    public ExpandToggleClickListener(UsageTimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.usageList.getVisibility() == View.GONE) {
            Animations.startSpinAnimation(fragment.arrowImage, 0, 180);
            Animations.expand(fragment.usageList);
        } else {
            Animations.collapse(fragment.usageList);
            Animations.startSpinAnimation(fragment.arrowImage, 180, 0);
        }
    }
}
