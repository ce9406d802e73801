package app.home;

import android.text.SpannableString;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.KidsListFragment;
import app.dialogs.DismissDialogListener;
import app.dialogs.SignOutAfterDeleteListener;
import app.ui.Animations;
import app.ui.FontUtils;

import co.dorririx.parents.R;

/**
 * Long press asks for confirmation before clearing. Only the yes button runs
 * SignOutAfterDeleteListener for the pending child, and no just dismisses the dialog.
 */
public final class ClearTableLongClickListener implements View.OnLongClickListener {

    public final HomeFragment fragment;

    public ClearTableLongClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        HomeFragment owner = fragment;
        Animations.playClick(owner.getActivity(), v);
        FragmentActivity activity = owner.getActivity();
        // The child id is read once here, so the yes action acts on the child that was pending
        // when the dialog opened.
        String pendingChildId = KidsListFragment.pendingChildId;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialog);
        SpannableString createColoredFontSpannable = FontUtils.createColoredFontSpannable(
                activity, R.string.are_you_sure, R.color.pink, "Montserrat-Bold.otf");
        builder.setTitle(createColoredFontSpannable);
        builder.setMessage(FontUtils.createColoredFontSpannable(
                activity, R.string.are_you_sure_clear_table, 0, "Montserrat-Regular.otf"));
        builder.setPositiveButton(FontUtils.createColoredFontSpannable(
                activity, R.string.yes, R.color.pink, "Montserrat-Bold.otf"), new SignOutAfterDeleteListener(activity, pendingChildId));
        builder.setNegativeButton(FontUtils.createColoredFontSpannable(
                activity, R.string.no, R.color.pink, "Montserrat-Bold.otf"), new DismissDialogListener());
        builder.show();
        // True consumes the long press, so no ordinary click follows.
        return true;
    }
}
