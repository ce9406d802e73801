/*
 * Second and third steps of account deletion. DeleteAccountConfirmListener runs when the phone
 * prompt is accepted and shows a yes/no confirmation. DeleteAccountSubmitListener posts the
 * deleteAccount request with the typed phone as token. DeleteAccountResponseHandler reads the
 * result code; on success it notifies each stored child, clears the account and returns to the
 * launch screen. All three share DialogHelper.progressDialog, which DeleteAccountStartListener
 * must already have created, and each nested object reaches the activity and phone field through
 * its parent's fields.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.crypto.ProfileStore;
import app.family.api.ApiHelper;
import app.family.api.AppUtils;
import app.family.api.ErrorMessages;
import app.helpers.AccountCleaner;
import app.helpers.AnalyticsTracker;
import app.helpers.DeviceUtils;
import app.helpers.ErrorLogger;
import app.helpers.Navigator;
import app.model.ChildStatus;
import app.push.PushSender;
import app.ui.FontUtils;
import co.dorririx.parent.settings.ProfileSettingsActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

public final class DeleteAccountConfirmListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    /**
     * Field from the phone prompt; its text is read only when the user confirms, so it holds
     * whatever was typed at that moment.
     */
    private final EditText phoneField;

    public DeleteAccountConfirmListener(ProfileSettingsActivity activity, EditText phoneField) {
        this.activity = activity;
        this.phoneField = phoneField;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Logged on every accept of the phone prompt, before any server check; the later
        // verify_fail and done events tell the outcomes apart.
        AnalyticsTracker.trackEvent("remove_account_verify_ok", null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialog);
        SpannableString spannableString = FontUtils.createColoredFontSpannable(
                activity,
                R.string.are_you_sure,
                R.color.pink,
                "Montserrat-Bold.otf");
        builder.setMessage(spannableString);

        spannableString = FontUtils.createColoredFontSpannable(
                activity,
                R.string.pref_delete_account_data_summary,
                0,
                "Montserrat-Regular.otf");
        builder.setTitle(spannableString);

        builder.setPositiveButton(
                FontUtils.createColoredFontSpannable(
                        activity,
                        R.string.yes,
                        R.color.pink,
                        "Montserrat-Bold.otf"),
                new DeleteAccountSubmitListener(this));


        builder.setNegativeButton(
                FontUtils.createColoredFontSpannable(
                        activity,
                        R.string.no,
                        R.color.pink,
                        "Montserrat-Bold.otf"),
                new DeleteAccountCancelListener());

        AlertDialog dialog = builder.create();
        // Width is 90% of the screen width, e.g. 972 px on a 1080 px screen; -2 is the platform's
        // WRAP_CONTENT value for the height.
        app.family.api.DialogUtils.showSized(dialog, (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9), -2);
    }

    /**
     * Yes button of the confirmation dialog; it reads the outer listener's activity and phone
     * field, so it must be built with that listener.
     */
    public static final class DeleteAccountSubmitListener implements DialogInterface.OnClickListener {

        private final DeleteAccountConfirmListener confirmListener;

        public DeleteAccountSubmitListener(DeleteAccountConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Shown only if not already visible; it stays up until the response handler's onFinish
            // dismisses it.
            if (!DialogHelper.progressDialog.isShowing()) {
                DialogHelper.progressDialog.show();
            }

            RequestParams params = new RequestParams();
            params.put("pID", DeviceUtils.getDeviceId(confirmListener.activity));
            // The phone number typed in the first dialog is sent as the token value.
            params.put("token", confirmListener.phoneField.getText().toString());
            params.put("password", ProfileStore.getProfileDataKey(
                    confirmListener.activity, ProfileStore.DataKey.PASSWORD));
            params.put("country_code", AppUtils.countryCode(confirmListener.activity));
            params.put("app", "FAMILY_KEEPER");

            // The handler keeps a reference to this listener to reach the activity for messages
            // and navigation.
            Base.apiClient.post(
                    ApiHelper.getFileUrl(ApiHelper.ApiAction.deleteAccount),
                    params,
                    new DeleteAccountResponseHandler(this));
        }

        public static final class DeleteAccountResponseHandler extends TextHttpResponseHandler {

            private final DeleteAccountSubmitListener submitListener;

            public DeleteAccountResponseHandler(DeleteAccountSubmitListener submitListener) {
                this.submitListener = submitListener;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // getResultCode throws JSONException without declaring it
                    if (false) {
                        throw (JSONException) null;
                    }
                    int resultCode = ApiHelper.getResultCode(responseString);
                    // A non-success code shows that code's message and returns before any push or
                    // cleanup runs.
                    if (!ErrorMessages.isSuccess(resultCode)) {
                        ErrorMessages.showError(
                                submitListener.confirmListener.activity, resultCode);
                        AnalyticsTracker.trackEvent("remove_account_verify_fail", null);
                        return;
                    }

                    // Notify every stored child of the account deletion
                    String[] cidArray = ProfileStore.getCidArray(submitListener.confirmListener.activity);
                    // A null array means no children are stored, so no push is sent; deletion
                    // still proceeds.
                    if (cidArray != null) {
                        for (String mDeviceId : cidArray) {
                            // Each stored child id gets a ChildStatus.DELETED push with an empty
                            // extra string.
                            PushSender.INSTANCE.sendPushAsync(
                                    submitListener.confirmListener.activity,
                                    Base.apiRepository, mDeviceId,
                                    ChildStatus.DELETED, "");
                        }
                    }

                    AnalyticsTracker.trackEvent("remove_account_done", null);
                    AppUtils.showSnackbarWithHide(
                            submitListener.confirmListener.activity,
                            submitListener.confirmListener.activity.getString(
                                    R.string.delete_account_successfully));
                    // Cleanup and navigation come last, after the success snackbar and all pushes
                    // have been issued: account data is cleared, the app restarted, the task
                    // finished and the launch screen started.
                    AccountCleaner.Companion.clearAccount();
                    AppUtils.restartApp(submitListener.confirmListener.activity);
                    Navigator.Companion.finishTask(submitListener.confirmListener.activity);
                    Navigator.Companion.startLaunch(submitListener.confirmListener.activity);
                } catch (JSONException e) {
                    // A response that can't be parsed counts as a failed verification in
                    // analytics; no message is shown to the user.
                    e.printStackTrace();
                    AnalyticsTracker.trackEvent("remove_account_verify_fail", null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismissed here rather than in onSuccess so that failures and unparsable
                // responses also close it.
                if (DialogHelper.progressDialog.isShowing()) {
                    DialogHelper.progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(final int statusCode, final Header[] headers, String responseString, Throwable throwable) {
                // Transport or HTTP errors are only logged and tracked; the user sees no message.
                AnalyticsTracker.trackEvent("remove_account_verify_fail", null);
                ErrorLogger.logError(responseString, throwable);
            }
        }
    }

    /**
     * Negative button of the confirmation dialog; it only dismisses it, with no request or
     * tracking.
     */
    public static final class DeleteAccountCancelListener implements DialogInterface.OnClickListener {

        public DeleteAccountCancelListener() { }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
