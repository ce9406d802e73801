/*
 * Reacts to an app picked from the autocomplete suggestions. It stores the label, base64-encoded,
 * as editingRule.name. It finds the label's position in activity.appNames and takes the package at
 * that same index of activity.appPackages as editingRule.value, so the two lists are used as
 * parallel lists. It then loads that app's icon into the given ImageView.
 */
package parent.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import co.dorririx.parent.manager.AppsManagerActivity;
import co.dorririx.parents.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import app.family.api.AppUtils;

public final class AppItemClickListener implements AdapterView.OnItemClickListener {

    public final AppsManagerActivity activity;
    public final ImageView icon;

    public AppItemClickListener(AppsManagerActivity activity, ImageView icon) {
        this.activity = activity;
        this.icon = icon;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View container, int position, long id) {
        AppUtils.hideKeyboard(AppsManagerActivity.instance);
        String appName = (String) adapter.getItemAtPosition(position);
        activity.editingRule.name = AppUtils.base64Encode(appName);
        // The value -1 stands for "not found". The loop stops at the first equal label, so
        // duplicate labels resolve to the earliest index.
        int appIndex = -1;
        for (int i = 0; i < activity.appNames.size(); i++) {
            if (activity.appNames.get(i).equals(appName)) {
                appIndex = i;
                break;
            }
        }
        activity.editingRule.value = activity.appPackages.get(appIndex);
        if (appIndex != -1) {
            // Clears the placeholder background before the image loader draws the real icon.
            icon.setBackgroundResource(0);
            String iconPath = AppUtils.getAppIconUrl(AppsManagerActivity.instance, activity.appPackages.get(appIndex));
            ImageLoader.getInstance().displayImage(iconPath, icon);
            return;
        }
        // The app-store placeholder is the fallback when no index was found.
        icon.setBackgroundResource(R.drawable.app_store);
    }
}
