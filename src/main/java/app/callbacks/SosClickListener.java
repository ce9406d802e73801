/*
 * Sends an SOS for the child picked in a dialog list. The clicked index selects the child from
 * KidsListFragment, and a ChildStatus.SOS push is sent asynchronously. A POST carrying the auth
 * token, child id and this device's id then goes out through Base.apiClient. A please-wait
 * snackbar appears before the request, followed by a confirmation on success or
 * TextFilter.handleLoadError on failure.
 */
package app.callbacks;

import android.content.DialogInterface;

import app.family.api.AppUtils;
import app.helpers.AnalyticsTracker;
import app.helpers.DeviceUtils;
import app.helpers.TextFilter;
import app.experiments.AccountManager;
import app.push.PushSender;
import co.dorririx.parent.main.MainActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.model.ChildStatus;

public final class SosClickListener implements DialogInterface.OnClickListener {
    public final MainActivity mainActivity;

    public SosClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The analytics event is recorded before anything is sent, so it counts attempts, not
        // deliveries.
        AnalyticsTracker.trackEvent("S.O.S", null);
        // The dialog's which argument is used directly as the child index, so the dialog items
        // must be in the same order as KidsListFragment's children.
        PushSender.sendPushAsync(MainActivity.instance, Base.apiRepository, KidsListFragment.getChild(i).id, ChildStatus.SOS, "");
        RequestParams p = new RequestParams();
        // The body pairs the auth token with the child id (cID) and this device's id (pID).
        p.put("token", AppUtils.getToken());
        p.put("cID", KidsListFragment.getChild(i).id);
        p.put("pID", DeviceUtils.getDeviceId(MainActivity.instance));
        AppUtils.showSnackbarWithHide(MainActivity.instance, this.mainActivity.getString(R.string.please_wait));
        // The push above is sent independently of this request, so it goes out even if this POST
        // fails.
        Base.apiClient.post("https://api.example/v2/app_a/391q3KwjB58li0qlki7Zrj3FBZ8XC9t6.php", p, new TextHttpResponseHandler() {
            @Override // com.loopj.android.http.TextHttpResponseHandler
            public final void onSuccess(int statusCode, Header[] headers, String response) {
                // Snackbars are attached to MainActivity.instance, while the strings come from the
                // mainActivity stored in this listener.
                AppUtils.showSnackbarWithHide(MainActivity.instance, SosClickListener.this.mainActivity.getString(R.string.sos_send_to_child));
            }

            @Override // com.loopj.android.http.TextHttpResponseHandler
            public final void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                TextFilter.handleLoadError(MainActivity.instance, response, throwable);
            }
        });
    }
}
