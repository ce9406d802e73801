package app.home;

import android.view.View;

import app.family.api.DialogUtils;

/**
 * Shows the info dialog in the owning HomeFragment's activity. The clicked view is unused.
 */
public final class GamesClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public GamesClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        HomeFragment owner = fragment;
        DialogUtils.showInfoDialog(owner.getActivity());
    }
}
