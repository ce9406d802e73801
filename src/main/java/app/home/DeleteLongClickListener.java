package app.home;

import android.view.View;

import app.callbacks.KidsListFragment;
import app.dialogs.DialogHelper;
import app.ui.Animations;

/**
 * Long press on the Messages tile: asks before clearing that tile's data of the pending child on
 * the server (script "clearMessages").
 */
public final class DeleteLongClickListener implements View.OnLongClickListener {
    public final HomeFragment fragment;

    public DeleteLongClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        Animations.playClick(fragment.getActivity(), v);
        DialogHelper.showClearConfirmDialog(fragment.getActivity(), KidsListFragment.pendingChildId, "clearMessages");
        // True consumes the long press, so no ordinary click follows.
        return true;
    }
}
