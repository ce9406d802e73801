package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.ui.Animations;

import co.dorririx.parent.manager.AppsManagerActivity;

/**
 * Opens the apps manager through BlockManagerFragment's static activity, which only that
 * fragment's onCreateView sets.
 */
public final class AppsManagerClickListener implements View.OnClickListener {

    public AppsManagerClickListener() {
    }

    @Override
    public final void onClick(View v) {
        Context context = BlockManagerFragment.activity;
        ImageView icon = BlockManagerFragment.appsManager.getIcon();
        Animations.playClickInContext(context, icon);
        Intent intent = new Intent(BlockManagerFragment.activity, AppsManagerActivity.class);
        context.startActivity(intent);
    }
}
