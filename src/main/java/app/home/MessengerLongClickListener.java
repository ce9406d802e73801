package app.home;

import android.view.View;

import app.callbacks.KidsListFragment;
import app.dialogs.DialogHelper;
import app.ui.Animations;

/**
 * Long press on the Messenger tile: asks before clearing that tile's data of the pending child on
 * the server (script "clearMessenger").
 */
public final class MessengerLongClickListener implements View.OnLongClickListener {
    public final HomeFragment fragment;

    public MessengerLongClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        Animations.playClick(fragment.getActivity(), v);
        DialogHelper.showClearConfirmDialog(fragment.getActivity(), KidsListFragment.pendingChildId, "clearMessenger");
        // True consumes the long press, so no ordinary click follows.
        return true;
    }
}
