package app.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.ui.Animations;

import co.dorririx.parent.panel.GoogleMapActivity;

/**
 * Animates the label passed in rather than the clicked view, then starts the map from the owning
 * fragment.
 */
public final class MapClickListener implements View.OnClickListener {

    public final HomeFragment fragment;
    public final TextView label;

    public MapClickListener(HomeFragment fragment, TextView label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public final void onClick(View v) {
        HomeFragment owner = fragment;
        Animations.playClick(owner.getActivity(), label);
        owner.startActivity(new Intent(owner.getActivity(), GoogleMapActivity.class));
    }
}
