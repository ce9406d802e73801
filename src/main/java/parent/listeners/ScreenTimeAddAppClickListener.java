/*
 * Confirms an app as allowed during screen time on the weekly screen. It needs typed text and a
 * picked app in activity.selectedApp. It then walks the shared BlockManagerFragment.blockList
 * once, counting ALLOWED rules and stopping on a case-insensitive value match. With fewer than
 * three allowed apps, the picked rule is added through BlockManagerFragment.addBlock and the
 * activity redraws its list.
 */
package parent.listeners;

import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;

import co.dorririx.parent.manager.ScreenTimeWicklyActivity;
import co.dorririx.parents.R;

import app.home.BlockManagerFragment;
import model.BlockRule;
import model.BlockRule.BlockType;
import app.family.api.AppUtils;

import java.util.ArrayList;

public final class ScreenTimeAddAppClickListener implements DialogInterface.OnClickListener {

    public final ScreenTimeWicklyActivity activity;
    public final AutoCompleteTextView input;

    public ScreenTimeAddAppClickListener(ScreenTimeWicklyActivity activity, AutoCompleteTextView input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (input.getText().toString().isEmpty()) {
            AppUtils.showSnackbarWithHide(activity.activityContext, activity.getString(R.string.empty_text));
            return;
        }
        if (activity.selectedApp == null || activity.selectedApp.value == null) {
            AppUtils.showSnackbarWithHide(activity.activityContext, activity.getString(R.string.dialog_block_app_unkown));
            return;
        }
        ArrayList<BlockRule> blockRules = BlockManagerFragment.blockList;
        if (blockRules != null) {
            // Only ALLOWED rules with a non-null value are counted. A duplicate ends the method
            // inside the loop, before the count is used.
            int allowedAppsCount = 0;
            for (BlockRule blockRule : blockRules) {
                if (blockRule != null && blockRule.type != null && blockRule.type.equals(BlockType.ALLOWED)
                        && (blockRule.value != null) && (activity.selectedApp.value != null)) {
                    allowedAppsCount++;
                    if (blockRule.value.equalsIgnoreCase(activity.selectedApp.value)) {
                        AppUtils.showSnackbarWithHide(activity.activityContext, activity.getString(R.string.not_more));
                        return;
                    }
                }
            }
            // at most three allowed apps
            if (allowedAppsCount >= 3) {
                AppUtils.showSnackbarWithHide(activity.activityContext, activity.getString(R.string.not_more));
            } else {
                // The rule is added first, then the activity redraws its allowed list so that the
                // new entry shows.
                BlockManagerFragment.addBlock(activity.selectedApp);
                activity.refreshAllowedApps();
            }
        }
    }
}
