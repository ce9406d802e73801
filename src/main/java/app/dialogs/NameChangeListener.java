/*
 * Sends the name typed in a dialog to the server when its button is clicked. On success it stores
 * the name and updates the name shown on the profile screen and, if present, the main screen
 * greeting. The request carries the device id, the Base64-encoded name and the stored PHONE
 * profile value as token. The profile activity's progress dialog is shown before sending and
 * closed in onFinish, which runs after either outcome.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import app.helpers.DeviceUtils;
import app.helpers.TextFilter;

import co.dorririx.parent.main.MainActivity;
import co.dorririx.parent.settings.ProfileSettingsActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public final class NameChangeListener implements DialogInterface.OnClickListener {
    private final EditText nameInput;
    private final ProfileSettingsActivity activity;

    public NameChangeListener(ProfileSettingsActivity activity, EditText nameInput) {
        this.nameInput = nameInput;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Guarding on isShowing keeps a second click from re-showing a dialog that is already up
        // for an earlier request.
        if (!activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }

        RequestParams params = new RequestParams();
        params.put("pID", DeviceUtils.getDeviceId(activity.activity));
        params.put("name", AppUtils.base64Encode(nameInput.getText().toString()));
        // The token parameter is filled with the stored PHONE profile value.
        params.put("token", ProfileStore.getProfileDataKey(activity.activity,
                ProfileStore.DataKey.PHONE)
        );

        Base.apiClient.post("https://server.example/v2/safekids_a/GN8GXgJV6Js9uVsPKwK.php",
                params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // Success means the body equals exactly what TextFilter.errorJson(0)
                        // returns; any other body, including one with extra line breaks, takes the
                        // error branch.
                        if (responseString.equals(TextFilter.errorJson(0))) {
                            // The name is read from the field again when the reply arrives and
                            // stored Base64-encoded, the same form that was sent.
                            ProfileStore.saveProfileDataKey(
                                    activity.activity,
                                    ProfileStore.DataKey.NAME,
                                    AppUtils.base64Encode(nameInput.getText().toString())
                            );
                            activity.name.setText(nameInput.getText().toString());

                            // userNameView is a static that may be null, so the greeting is
                            // updated only when it is set.
                            if (MainActivity.userNameView != null) {
                                MainActivity.userNameView.setText(
                                        activity.getString(R.string.hi_parent,
                                                nameInput.getText().toString())
                                );

                            }

                        } else {
                            AppUtils.showSnackbarWithHide(
                                    activity.activity,
                                    activity.activity.getString(R.string.err_)
                            );
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Header[] headers,
                                          String responseString,
                                          Throwable throwable) {
                        // Failures are handed to TextFilter.handleLoadError with the response body
                        // and the exception.
                        TextFilter.handleLoadError(activity.activity, responseString, throwable);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (activity.progressDialog.isShowing()) {
                            activity.progressDialog.dismiss();
                        }
                    }
                });
    }
}
