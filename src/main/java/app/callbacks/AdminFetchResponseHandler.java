/*
 * Handles the text reply to an admin request made from AdminActivity. On success it reads an items
 * array and shows admin buttons according to flags in each item, attaching the right click
 * listener to each one. On failure it passes the error to TextFilter.handleLoadError. When the
 * request ends, by either path, it dismisses the activity's loading snackbar. The buttons it shows
 * open the reset-password and free-account dialogs, plus the free-limit, discount and
 * notifications screens.
 */
package app.callbacks;

import android.view.View;
import android.widget.Button;

import app.helpers.TextFilter;
import co.dorririx.parent.main.AdminActivity;
import co.dorririx.parent.main.DiscountClickListener;
import co.dorririx.parent.main.FreeLimitClickListener;
import co.dorririx.parent.main.NotificationsClickListener;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdminFetchResponseHandler extends TextHttpResponseHandler {
    /**
     * The activity whose buttons and snackbar this handler changes; every callback reads its views
     * through this reference.
     */
    public final AdminActivity adminActivity;

    public AdminFetchResponseHandler(AdminActivity adminActivity) {
        this.adminActivity = adminActivity;
    }

    @Override
    public final void onFinish() {
        // onFinish runs after both onSuccess and onFailure, so the loading snackbar is cleared
        // whatever the outcome.
        super.onFinish();
        AdminActivity adminActivity = this.adminActivity;
        // The isShown check skips dismissing a snackbar that is already gone.
        if (adminActivity.loadingSnackbar.isShown()) {
            adminActivity.loadingSnackbar.dismiss();
        }
    }

    @Override // com.loopj.android.http.TextHttpResponseHandler
    public final void onSuccess(int statusCode, Header[] headers, String str) {
        // An empty body returns here without touching any button, so the buttons keep the
        // visibility the layout gave them.
        if (str.isEmpty()) {
            return;
        }
        try {
            // Expects a body such as {"items":[{"reset_password":1,"is_free":0,"coupons":1}]}. A
            // missing items key or malformed JSON throws into the catch below.
            JSONArray array = new JSONObject(str).getJSONArray("items");
            int i = 0;
            // Walks every item. Flags from different items add up, because a value of 1 only makes
            // buttons visible and nothing here hides them again. A single item with is_free 1 is
            // enough to show both free buttons.
            while (true) {
                if (i < array.length()) {
                    JSONObject obj = array.getJSONObject(i);
                    // getInt throws when a key is missing or not numeric, which ends the loop.
                    // Buttons already shown for earlier items stay visible.
                    int resetPassword = obj.getInt("reset_password");
                    AdminActivity adminActivity = this.adminActivity;
                    if (resetPassword == 1) {
                        int defaultValue = AdminActivity.DEFAULT_VALUE;
                        Button btn = (Button) adminActivity.findViewById(R.id.btnResetPassword);
                        btn.setVisibility(View.VISIBLE);
                        btn.setTypeface(Base.boldTypeface);
                        btn.setOnClickListener(new ResetPasswordClickListener(adminActivity));
                    }
                    // is_free controls two buttons at once: the free-account dialog and the
                    // free-limit listener.
                    if (obj.getInt("is_free") == 1) {
                        int defaultValue = AdminActivity.DEFAULT_VALUE;
                        Button btn2 = (Button) adminActivity.findViewById(R.id.btnFree);
                        btn2.setVisibility(View.VISIBLE);
                        btn2.setTypeface(Base.boldTypeface);
                        btn2.setOnClickListener(new FreeAccountClickListener(adminActivity));
                        Button btnLimit = (Button) adminActivity.findViewById(R.id.btnFreeLimit);
                        btnLimit.setVisibility(View.VISIBLE);
                        btnLimit.setTypeface(Base.boldTypeface);
                        btnLimit.setOnClickListener(new FreeLimitClickListener(adminActivity));
                    }
                    // coupons likewise shows both the discount button and the notifications
                    // button.
                    if (obj.getInt("coupons") == 1) {
                        int defaultValue = AdminActivity.DEFAULT_VALUE;
                        Button btn3 = (Button) adminActivity.findViewById(R.id.btnCoupons);
                        btn3.setVisibility(View.VISIBLE);
                        btn3.setTypeface(Base.boldTypeface);
                        btn3.setOnClickListener(new DiscountClickListener(adminActivity));
                        Button btnNotifis = (Button) adminActivity.findViewById(R.id.btnNotifis);
                        btnNotifis.setVisibility(View.VISIBLE);
                        btnNotifis.setTypeface(Base.boldTypeface);
                        btnNotifis.setOnClickListener(new NotificationsClickListener(adminActivity));
                    }
                    i++;
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.loopj.android.http.TextHttpResponseHandler
    public final void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
        // Button visibility is left as it was; only the error reporting runs.
        TextFilter.handleLoadError(this.adminActivity, errorResponse, throwable);
    }
}
