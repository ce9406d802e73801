package app.home;

import android.view.View;

import app.callbacks.KidsListFragment;
import app.dialogs.DialogHelper;
import app.ui.Animations;

/**
 * On a long press, opens the clear-confirmation dialog for the pending child.
 */
public final class FragmentLongClickListener implements View.OnLongClickListener {
    public final HomeFragment fragment;

    public FragmentLongClickListener (HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public boolean onLongClick(View v) {
        Animations.playClick(fragment.getActivity(), v);
        // The fixed key is passed to the dialog as given.
        DialogHelper.showClearConfirmDialog(fragment.getActivity(), KidsListFragment.pendingChildId, "XuX27xNYMNUtqenW2");
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
