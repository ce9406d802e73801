/*
 * Handles the confirming button of the delete-all-data prompt by sending one clear-data request
 * per stored child id. It shows the shared progress dialog held in DialogHelper, reads the
 * activity and phone field from the DeleteAllDataListener that built the prompt, and gives each
 * request its own DeleteChildResponseHandler, which closes that progress dialog when its request
 * finishes.
 */
package app.dialogs;

import android.content.DialogInterface;

import app.crypto.ProfileStore;
import app.family.api.ApiHelper;
import app.helpers.DeviceUtils;

import co.dorririx.parent.util.Base;

import com.loopj.android.http.RequestParams;

public final class DeleteAllDataConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Public so DeleteChildResponseHandler can reach the activity through confirm.outer.
     */
    public final DeleteAllDataListener outer;

    public DeleteAllDataConfirmListener(DeleteAllDataListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        DialogHelper.progressDialog.show();

        final String cIdsList = ProfileStore.getCids(outer.activity);
        // With no stored ids no request is sent, so no response handler will ever close the
        // progress dialog just shown; it has to be dismissed here.
        if (cIdsList == null) {
            DialogHelper.progressDialog.dismiss();
            return;
        }

        if (cIdsList.length() <= 0) {
            DialogHelper.progressDialog.dismiss();
            return;
        }

        // Ids are stored dot-separated, so "a1.b2" gives two requests, one for a1 and one for b2;
        // split takes a regex, hence the escaped dot.
        final String[] cIds = cIdsList.split("\\.");
        for (final String childId : cIds) {
            RequestParams params = new RequestParams();
            params.put("pID", DeviceUtils.getDeviceId(outer.activity));
            params.put("cID", childId);
            params.put("app", "FAMILY_KEEPER");
            // The phone field is read inside the loop at click time, so every request carries the
            // same value.
            params.put("phone", outer.phoneInput.getText().toString());

            String url = ApiHelper.getFileUrl(ApiHelper.ApiAction.clearDataOfChild2);

            Base.authApiClient.post(
                    url,
                    params,
                    new DeleteChildResponseHandler(this, childId)
            );
        }
    }

}
