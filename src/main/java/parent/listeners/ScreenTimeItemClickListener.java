package parent.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import app.family.api.AppUtils;
import model.BlockRule;
import co.dorririx.parent.manager.ScreenTimeWicklyActivity;
import co.dorririx.parents.R;

/**
 * Handles picking an app for a weekly allowance. It creates an ALLOWED rule named after the app,
 * sets the app's package as the rule's target and updates the preview icon.
 */
public final class ScreenTimeItemClickListener implements AdapterView.OnItemClickListener {
    public final ScreenTimeWicklyActivity activity;
    public final ImageView imageView;

    /**
     * Instantiates a new screen time item click listener.
     *
     * @param activity the activity
     * @param imageView the image view
     */
    public ScreenTimeItemClickListener(ScreenTimeWicklyActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.hideKeyboard(this.activity.activityContext);
        ScreenTimeWicklyActivity activity = this.activity;

        // Get the selected application name from the list
        Object item = parent.getItemAtPosition(position);
        String selectedItem = (String) item;

        BlockRule weekly = new BlockRule();
        // The new rule replaces the activity's selected app before the package lookup.
        activity.selectedApp = weekly;
        weekly.type = BlockRule.BlockType.ALLOWED;
        weekly.name = AppUtils.base64Encode(selectedItem);

        int position2 = 0;
        boolean _exists = false;
        // Find the index of the selected name, used to look up the parallel 'appPackages' list
        for (String appNameArr : activity.appNames) {
            if (appNameArr.equals(selectedItem)) {
                _exists = true;
                break;
            }
            position2++;
        }
        if (!_exists) {
            position2 = -1;
        }
        // appNames and appPackages are read at the same position, so both lists must keep the same
        // order.
        if (position2 != -1) {
            activity.selectedApp.value = activity.appPackages.get(position2);
        }

        // Update the icon to show the selected app's icon
        if (position2 != -1) {
            // Clears the placeholder background before the app's icon is loaded into the view.
            imageView.setBackgroundResource(0);
            // Resolve the icon for the selected app's package
            String packageName = AppUtils.getAppIconUrl(activity.activityContext, activity.appPackages.get(position2));
            // Fetch and display the app's icon

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(packageName, this.imageView);

        } else {
            imageView.setBackgroundResource(R.drawable.app_store);
        }
    }

}
