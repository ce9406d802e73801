package app.home;

import android.view.View;

import app.family.api.DialogUtils;

/**
 * Opens the info dialog when tapped; the fragment is used only to obtain its activity.
 */
public final class FragmentClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public FragmentClickListener (HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showInfoDialog(fragment.getActivity());
    }
}
