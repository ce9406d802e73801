package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.ui.Animations;

import co.dorririx.parent.manager.WebsitesManagerActivity;

/**
 * Opens the websites manager through BlockManagerFragment's static activity, which only that
 * fragment's onCreateView sets.
 */
public final class WebsitesManagerClickListener implements View.OnClickListener {

    public WebsitesManagerClickListener() {
    }

    @Override
    public final void onClick(View v) {
        Context context = BlockManagerFragment.activity;
        ImageView icon = BlockManagerFragment.websitesManager.getIcon();
        Animations.playClickInContext(context, icon);
        Intent intent = new Intent(BlockManagerFragment.activity, WebsitesManagerActivity.class);
        context.startActivity(intent);
    }
}
