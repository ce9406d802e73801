/*
 * On a long press, plays the click animation on the pressed view, then calls
 * DialogHelper.showClearConfirmDialog with the fragment's activity,
 * KidsListFragment.pendingChildId and a fixed string.
 */
package app.home;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.callbacks.KidsListFragment;
import app.dialogs.DialogHelper;
import app.ui.Animations;

public final class FragmentLongClickListener2 implements View.OnLongClickListener {
    public final HomeFragment fragment;

    public FragmentLongClickListener2(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        Fragment homeFragment = fragment;
        Animations.playClick(homeFragment.getActivity(), view);
        DialogHelper.showClearConfirmDialog(homeFragment.getActivity(), KidsListFragment.pendingChildId, "IIqkKpA6KImmJuyZC");
        // Returning true marks the long press as consumed, so no ordinary click fires after it.
        return true;
    }
}
