package app.home;

import android.content.Intent;
import android.view.View;

import app.ui.Animations;

import co.dorririx.parent.manager.ScreenTimeWicklyActivity;

/**
 * The timeline's screen-time button: opens the weekly screen-time manager of the pending child.
 */
public final class ScreenTimeClickListener implements View.OnClickListener {
    public final UsageTimelineFragment fragment;

    public ScreenTimeClickListener(UsageTimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Animations.playClick(fragment.hostActivity, v);
        fragment.startActivity(new Intent(fragment.hostActivity, ScreenTimeWicklyActivity.class));
    }
}
