/*
 * Removes an app from the allowed list when confirm is tapped. Every ALLOWED rule in
 * BlockManagerFragment.blockList whose value equals appName is deleted. The list is then saved,
 * and the activity redraws its allowed apps.
 */
package parent.listeners;

import android.content.DialogInterface;

import co.dorririx.parent.manager.ScreenTimeWicklyActivity;

import app.home.BlockManagerFragment;
import model.BlockRule.BlockType;

public final class ScreenTimeRemoveClickListener implements DialogInterface.OnClickListener {

    public final ScreenTimeWicklyActivity activity;
    public final String appName;

    public ScreenTimeRemoveClickListener(ScreenTimeWicklyActivity activity, String appName) {
        this.activity = activity;
        this.appName = appName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (BlockManagerFragment.blockList != null) {
            // The loop walks backwards so that removing index i does not shift entries still to be
            // checked; removing index 2 of 5 leaves indexes 0 and 1 where they were.
            for (int i = BlockManagerFragment.blockList.size() - 1; i >= 0; i--) {
                if (BlockManagerFragment.blockList.get(i) != null && BlockManagerFragment.blockList.get(i).value != null) {
                    // Matching here uses exact equals on the value, not a case-insensitive
                    // compare.
                    if (BlockManagerFragment.blockList.get(i).value.equals(appName) && BlockManagerFragment.blockList.get(i).type.equals(BlockType.ALLOWED)) {
                        BlockManagerFragment.blockList.remove(i);
                    }
                }
            }
            // Saving and refreshing happen once after the loop, even when nothing matched.
            BlockManagerFragment.saveBlocks();
            activity.refreshAllowedApps();
        }
    }
}
