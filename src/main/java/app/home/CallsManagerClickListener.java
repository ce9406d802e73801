package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.ui.Animations;

import co.dorririx.parent.manager.CallsManagerActivity;

/**
 * Opens the calls manager through BlockManagerFragment's static activity, which only that
 * fragment's onCreateView sets.
 */
public final class CallsManagerClickListener implements View.OnClickListener {

    public CallsManagerClickListener() {
    }

    @Override
    public final void onClick(View v) {
        Context context = BlockManagerFragment.activity;
        ImageView icon = BlockManagerFragment.callsManager.getIcon();
        Animations.playClickInContext(context, icon);
        Intent intent = new Intent(BlockManagerFragment.activity, CallsManagerActivity.class);
        context.startActivity(intent);
    }
}
