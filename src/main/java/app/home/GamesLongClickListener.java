package app.home;

import android.view.View;

import app.callbacks.KidsListFragment;
import app.dialogs.DialogHelper;
import app.ui.Animations;

/**
 * Long press plays the click animation and opens the clear confirmation for the pending child.
 */
public final class GamesLongClickListener implements View.OnLongClickListener {

    public final HomeFragment fragment;

    public GamesLongClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        HomeFragment owner = fragment;
        Animations.playClick(owner.getActivity(), v);
        DialogHelper.showClearConfirmDialog(owner.getActivity(), KidsListFragment.pendingChildId,
                               "cNyscvZrcad47nLwA"
        );
        // True consumes the long press, so no ordinary click follows.
        return true;
    }
}
