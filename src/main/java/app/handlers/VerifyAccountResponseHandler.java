/*
 * HTTP text handler for the account check made from the verify activity. The raw body is compared
 * with TextFilter.errorJson(0) and errorJson(1). A match on 0 lets the activity go on to
 * requestCode. A match on 1 builds a styled alert whose positive button goes to
 * ResendClickListener and whose negative button goes to VerifyDismissListener. Any other body
 * shows an error toast, transport failures show a snackbar, and onFinish dismisses the progress
 * dialog on both paths.
 */
package app.handlers;

import android.app.Dialog;
import android.text.SpannableString;

import androidx.appcompat.app.AlertDialog;

import app.family.api.AppUtils;
import app.helpers.TextFilter;
import app.ui.FontUtils;
import co.dorririx.parent.ResendClickListener;
import co.dorririx.parent.VerifyActivity;
import co.dorririx.parents.R;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public final class VerifyAccountResponseHandler extends TextHttpResponseHandler {
    public final VerifyActivity activity;

    public VerifyAccountResponseHandler(VerifyActivity verifyActivity) {
        activity = verifyActivity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        AppUtils.showSnackbarWithHide(activity.self, "err: 4652");
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        // No line separators are stripped here, so the body must equal the errorJson string
        // exactly, including any trailing newline.
        boolean eq0 = responseString.equals(TextFilter.errorJson(0));
        VerifyActivity activity = this.activity;
        if (eq0) {
            int ZERO = VerifyActivity.ZERO_CODE;
            activity.requestCode();
        } else if (responseString.equals(TextFilter.errorJson(1))) {
            int ZERO = VerifyActivity.ZERO_CODE;
            activity.getClass();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialog);
            SpannableString title = FontUtils.createColoredFontSpannable(activity.self, R.string.dialog_account_founde_title, R.color.blue,
                    "Montserrat-Bold.otf");
            builder.setTitle(title);
            builder.setMessage(FontUtils.createColoredStringSpannable(activity.self, activity.getString(R.string.dialog_account_founde_msg), R.color.blue,
                    "Montserrat-Regular.otf"));
            builder.setPositiveButton(FontUtils.createColoredFontSpannable(activity.self, R.string.dialog_account_founde_sign_up, R.color.blue, "Montserrat-Bold.otf"), new ResendClickListener(activity));
            builder.setNegativeButton(FontUtils.createColoredFontSpannable(activity.self, R.string.dialog_account_founde_edit_number, R.color.blue, "Montserrat-Bold.otf"), new VerifyDismissListener(activity));
            Dialog dialog = builder.create();
            // Taps outside the alert leave it open.
            dialog.setCanceledOnTouchOutside(false);
            // Width is 90% of the screen width in pixels, for example 1080 px gives 972; -2 is
            // WRAP_CONTENT for the height.
            dialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9), -2);
            dialog.show();
        } else {
            AppUtils.showToast(activity.self, "err: 63632");
        }
    }
}
