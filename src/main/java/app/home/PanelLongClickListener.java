package app.home;

import android.view.View;

import app.callbacks.KidsListFragment;
import app.dialogs.DialogHelper;
import app.ui.Animations;

/**
 * Long press on the Odnoklassniki tile: asks before clearing that tile's data of the pending child on
 * the server (script "clearOdnoklassniki").
 */
public final class PanelLongClickListener implements View.OnLongClickListener {
    public final HomeFragment fragment;

    public PanelLongClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        Animations.playClick(fragment.getActivity(), v);
        DialogHelper.showClearConfirmDialog(fragment.getActivity(), KidsListFragment.pendingChildId, "clearOdnoklassniki");
        // True consumes the long press, so no ordinary click follows.
        return true;
    }
}
