package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.ui.Animations;

import co.dorririx.parent.manager.LocationsManagerActivity;

/**
 * Opens the locations manager through BlockManagerFragment's static activity, which only that
 * fragment's onCreateView sets.
 */
public final class LocationsManagerClickListener implements View.OnClickListener {

    public LocationsManagerClickListener() {
    }

    @Override
    public final void onClick(View v) {
        Context context = BlockManagerFragment.activity;
        ImageView icon = BlockManagerFragment.locationsManager.getIcon();
        Animations.playClickInContext(context, icon);
        Intent intent = new Intent(BlockManagerFragment.activity, LocationsManagerActivity.class);
        context.startActivity(intent);
    }
}
