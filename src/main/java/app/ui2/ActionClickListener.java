package app.ui2;

import android.view.View;

import app.callbacks.KidsListFragment;
import app.ui.Animations;
import co.dorririx.parent.main.MainActivity;
import co.dorririx.parents.R;
import app.model.Child;

/**
 * Click handler for a child card. actionType 0 opens the dashboard animation, 1 the child-box
 * animation, and any other value the no-pair animation.
 */
final public class ActionClickListener implements View.OnClickListener {

    public final int actionType;

    public final KidsAdapter parent;
    public final int position;
    public final KidsAdapter.ViewHolder entry;
    public final Child childItem;

    public ActionClickListener(KidsAdapter parent, int position, KidsAdapter.ViewHolder entry, Child childItem, int actionType) {
        this.actionType = actionType;

        this.parent = parent;
        this.position = position;
        this.entry = entry;
        this.childItem = childItem;
    }

    @Override
    public void onClick(View view) {
        switch (actionType) {
            case 0:
                KidsAdapter kidsAdapter = parent;
                int pos = position;
                KidsAdapter.ViewHolder viewHolder = entry;
                Child childItem = this.childItem;

                // With an empty connectedFlags list the wait check is skipped. Otherwise it must
                // hold an entry for pos, and a false entry shows "please wait" and stops the
                // click.
                if (KidsListFragment.connectedFlags.size() > 0) {
                    if (!KidsListFragment.connectedFlags.get(pos)) {
                        MainActivity.showSnackbar(-1, kidsAdapter.activity.getString(R.string.please_wait));
                        return;
                    }
                }

                Animations.playClickWithListener(kidsAdapter.activity, viewHolder.imageKid, new KidsAdapter.DashboardAnimationListener(
                        kidsAdapter, pos, childItem));

                break;
            case 1:
                kidsAdapter = parent;
                pos = position;
                viewHolder = entry;
                childItem = this.childItem;

                if (KidsListFragment.connectedFlags.size() > 0) {
                    if (!KidsListFragment.connectedFlags.get(pos)) {
                        MainActivity.showSnackbar(-1, kidsAdapter.activity.getString(R.string.please_wait));
                        return;
                    }
                }

                Animations.playClickWithListener(kidsAdapter.activity, viewHolder.imageKid, new KidsAdapter.ChildBoxAnimationListener(
                        kidsAdapter, pos, childItem));

                break;
            default:
                // Unlike the other cases, the position is not passed to this listener, only the
                // child.
                kidsAdapter = parent;
                pos = position;
                viewHolder = entry;
                childItem = this.childItem;

                if (KidsListFragment.connectedFlags.size() > 0) {
                    if (!KidsListFragment.connectedFlags.get(pos)) {
                        MainActivity.showSnackbar(-1, kidsAdapter.activity.getString(R.string.please_wait));
                        return;
                    }
                }

                Animations.playClickWithListener(kidsAdapter.activity, viewHolder.imageKid, new KidsAdapter.NoPairChildAnimationListener(
                        kidsAdapter, childItem));
        }
    }
}
