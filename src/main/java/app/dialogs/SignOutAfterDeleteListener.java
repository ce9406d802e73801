/*
 * On click, deletes the given child's local images, shows a data-cleared toast and restarts the
 * app. Every activity in the affinity is finished and the launch screen is started. No server
 * request is made here.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.family.api.AppUtils;
import app.helpers.Navigator;

import co.dorririx.parents.R;

public final class SignOutAfterDeleteListener implements DialogInterface.OnClickListener {
    private final String childId;
    private final Activity activity;

    public SignOutAfterDeleteListener(FragmentActivity activity, String childId) {
        this.activity = activity;
        this.childId = childId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.deleteLocalImages(activity, childId);
        AppUtils.showToast(activity, activity.getString(R.string.table_data_clear));
        activity.finishAffinity();
        Navigator.Companion.startLaunch(activity);
    }
}
