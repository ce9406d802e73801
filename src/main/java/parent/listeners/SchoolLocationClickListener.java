/*
 * Clears the pending child's school location. It saves an empty LOCATION_SCHOOL value in the
 * profile store, removes the SCHOOL entry through the activity, and refreshes the location list to
 * match.
 */
package parent.listeners;

import android.view.View;

import app.callbacks.KidsListFragment;
import app.crypto.ProfileStore;
import co.dorririx.parent.manager.LocationsManagerActivity;

public final class SchoolLocationClickListener implements View.OnClickListener {
    public SchoolLocationClickListener(LocationsManagerActivity activity) {
        this.activity = activity;
    }

    public final LocationsManagerActivity activity;

    @Override
    public void onClick(View view) {
        ProfileStore.saveProfileData(LocationsManagerActivity.instance, KidsListFragment.pendingChildId, ProfileStore.DataKey.LOCATION_SCHOOL, "");
        this.activity.deleteLocation("SCHOOL");
        LocationsManagerActivity.refreshLocations();
    }
}
