/*
 * Clears the image loader's memory and disk caches, shows the shared loading dialog and posts a
 * refresh request for this device. ClearCacheResponseHandler handles that reply. It then posts one
 * more request for each stored child id, handled by EmptyResponseHandler, without waiting for the
 * first reply.
 */
package app.dialogs;

import android.view.View;

import co.dorririx.parent.settings.SettingsActivity;
import co.dorririx.parent.util.Base;

import com.loopj.android.http.RequestParams;

import app.crypto.ProfileStore;
import app.family.api.DialogUtils;
import app.helpers.DeviceUtils;

public final class RefreshDataListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public RefreshDataListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clear both caches before refreshing
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();
        SettingsActivity a = activity;
        DialogHelper.progressDialog = DialogUtils.createLoadingDialog(a.activity);
        DialogHelper.progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("pID", DeviceUtils.getDeviceId(a.activity));
        params.put("info", "REFRESH");
        // The device id is sent both as pID and as token.
        params.put("token", DeviceUtils.getDeviceId(a.activity));
        Base.apiClient.post("https://api.example/v2/safekids_a/391q3KwjB58li0qlki7Zrj3FBZ8XC9t8.php", params, new ClearCacheResponseHandler(a.activity));
        // Child ids are stored as one dot-separated string; for example, "a1.b2" sends two
        // requests, for "a1" and "b2". A null or empty string sends none.
        String cIds = ProfileStore.getCids(a.activity);
        if (cIds != null && !cIds.isEmpty()) {
            String[] cIdsSplit;
            int length = (cIdsSplit = cIds.split("\\.")).length;
            for (int nn = 0; nn < length; nn++) {
                String s = cIdsSplit[nn];
                RequestParams params2 = new RequestParams();
                params2.put("pID", DeviceUtils.getDeviceId(a.activity));
                params2.put("cID", s);
                params2.put("token", DeviceUtils.getDeviceId(a.activity));
                Base.apiClient.post("https://api.example/v2/safekids_a/K9mf20bpDVkFxcLECp9K.php", params2, new EmptyResponseHandler());
            }
        }
    }
}
