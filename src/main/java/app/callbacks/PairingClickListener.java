/*
 * Handles the pairing dialog's buttons, choosing behaviour from the type given at construction.
 * Type 0 clears the task and restarts at the launch screen. Any other type does the same when the
 * no-registration test is active. Otherwise it looks up the child the dialog was opened for, using
 * the intent extras. If that child is paired, KidsListFragment's static fields are set and the
 * admin or child details screen opens. If not, an OK result with a pincode flag goes back to the
 * caller. In both cases the dialog finishes.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import app.experiments.AccountManager;
import app.model.Child;
import app.helpers.AnalyticsTracker;
import co.dorririx.parent.LaunchActivity;
import co.dorririx.parent.core.ABTestManager;
import co.dorririx.parent.main.AdminActivity;
import co.dorririx.parent.main.ChildPairingDialogActivity;
import co.dorririx.parent.panel.ChildDetailsActivity;

public final class PairingClickListener implements View.OnClickListener {
    /**
     * 0 restarts from the launch screen; every other value runs the pairing-done branch.
     */
    public final int type;
    public final ChildPairingDialogActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = this.type;
        ChildPairingDialogActivity activity = this.activity;
        switch (i) {
            case 0: {
                boolean isVariantA = ChildPairingDialogActivity.isVariantA;
                // finishAffinity also closes the activities below this one in the task that share
                // its affinity, so the launch screen starts on a cleared stack.
                activity.finish();
                activity.finishAffinity();
                activity.startActivity(new Intent(activity, LaunchActivity.class));
                return;
            }
            default: {
                boolean isVariantA = ChildPairingDialogActivity.isVariantA;
                if (ABTestManager.INSTANCE.isNoRegistrationTest()) {
                    AnalyticsTracker.trackSingleEvent("new_child_pair_done", "ab_test");
                    activity.finish();
                    activity.finishAffinity();
                    activity.startActivity(new Intent(activity, LaunchActivity.class));
                    return;
                } else {
                    AnalyticsTracker.trackEvent("new_child_pair_done", null);
                    Child child = null;
                    // Any lookup failure is swallowed and leaves child null, which falls through
                    // to the pincode result below.
                    try {
                        // A position extra takes precedence over a cid extra when both are
                        // present.
                        if (activity.getIntent().hasExtra("add_child_position")) {
                            int intExtra = activity.getIntent().getIntExtra("add_child_position", 0);
                            child = KidsListFragment.getChild(intExtra);
                        } else if (activity.getIntent().hasExtra("add_child_cid")) {
                            String stringExtra = activity.getIntent().getStringExtra("add_child_cid");
                            child = KidsListFragment.findChildById(stringExtra);
                        }
                    } catch (Exception ignored) {
                    }
                    if (child != null && child.paired) {
                        // These statics tell the next screen which child to show. If the dialog
                        // was opened by cid alone, the position falls back to 0.
                        KidsListFragment.pendingChildId = child.id;
                        KidsListFragment.childPosition = activity.getIntent().getIntExtra("add_child_position", 0);
                        // Ids beginning with "ADMIN_" open the admin screen instead of the child
                        // details screen.
                        if (child.id.startsWith("ADMIN_")) {
                            Intent intent = new Intent(activity, AdminActivity.class);
                            activity.startActivity(intent);
                            return;
                        }
                        Intent intent2 = new Intent(activity, ChildDetailsActivity.class);
                        activity.startActivity(intent2);
                    } else {
                        Intent intent3 = new Intent();
                        intent3.putExtra("pincode", true);
                        // -1 is RESULT_OK. The caller gets pincode=true whenever no paired child
                        // was found, including when neither extra was supplied.
                        activity.setResult(-1, intent3);
                    }
                    activity.finish();
                    return;
                }
            }
        }
    }

    public PairingClickListener(ChildPairingDialogActivity childPairingDialogActivity, int i) {
        this.type = i;
        this.activity = childPairingDialogActivity;
    }
}
