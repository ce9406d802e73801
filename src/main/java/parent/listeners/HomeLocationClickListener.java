/*
 * Clears the pending child's home location. It saves an empty LOCATION_HOME value in the profile
 * store, deletes the HOME entry through the activity, then refreshes the location list so the view
 * shows both changes.
 */
package parent.listeners;

import android.view.View;

import app.callbacks.KidsListFragment;
import app.crypto.ProfileStore;
import co.dorririx.parent.manager.LocationsManagerActivity;

public final class HomeLocationClickListener implements View.OnClickListener {
    public HomeLocationClickListener(LocationsManagerActivity activity) {
        this.activity = activity;
    }

    public final LocationsManagerActivity activity;


    @Override
    public void onClick(View view) {
        ProfileStore.saveProfileData(LocationsManagerActivity.instance, KidsListFragment.pendingChildId, ProfileStore.DataKey.LOCATION_HOME, "");
        this.activity.deleteLocation("HOME");
        LocationsManagerActivity.refreshLocations();
    }
}
