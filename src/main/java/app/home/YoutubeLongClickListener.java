package app.home;

import android.view.View;

import app.callbacks.KidsListFragment;
import app.dialogs.DialogHelper;
import app.ui.Animations;

/**
 * Long press on the Youtube tile: asks before clearing that tile's data of the pending child on
 * the server (script "clearYoutube").
 */
public final class YoutubeLongClickListener implements View.OnLongClickListener {
    public final HomeFragment fragment;

    public YoutubeLongClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        Animations.playClick(fragment.getActivity(), v);
        DialogHelper.showClearConfirmDialog(fragment.getActivity(), KidsListFragment.pendingChildId, "clearYoutube");
        // True consumes the long press, so no ordinary click follows.
        return true;
    }
}
