package app.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.family.api.DialogUtils;
import app.ui.Animations;

/**
 * Used when the child is locked. It shows the info dialog instead of opening the calls manager.
 */
public final class CallsClickHandler implements View.OnClickListener {

    public CallsClickHandler() {
    }

    @Override
    public final void onClick(View v) {
        Context context = BlockManagerFragment.activity;
        ImageView icon = BlockManagerFragment.callsManager.getIcon();
        Animations.playClickInContext(context, icon);
        DialogUtils.showInfoDialog(BlockManagerFragment.activity);
    }
}
