/*
 * Turns the reply to a phone verification request into a PIN entry dialog. Only a body equal to
 * "pending" opens it: the first time the dialog is built and stored in activity.dialog, and later
 * replies reuse it. The PIN field is wired to the activity's PinTextWatcher and to
 * PinEnteredListener, and the verify button goes to PhoneSaveClickListener and starts out
 * disabled. onFinish hides the progress dialog that PhoneChangeListener showed.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import app.family.api.AppUtils;
import app.ui.FontUtils;

import co.dorririx.parent.settings.ProfileSettingsActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public final class PhoneVerifyResponseHandler extends TextHttpResponseHandler {
    private final ProfileSettingsActivity activity;

    public PhoneVerifyResponseHandler(ProfileSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Line separators are removed so "pending" followed by a newline still matches.
        responseString = responseString.replaceAll(System.getProperty("line.separator"), "");
        if (!responseString.equals("pending")) {
            // Any other body shows a fixed error code text and opens no dialog.
            AppUtils.showSnackbarWithHide(activity.activity, "err: 45163361");
            return;
        }

        // The dialog is built once per activity; a later reply only shows it again, keeping the
        // same PIN field, listeners and message.
        if (activity.dialog == null) {
            LayoutInflater factory = LayoutInflater.from(activity);

            // Inflated with the content view as parent for its layout params but not attached,
            // because the dialog takes the view.
            final View textEntryView = factory.inflate(R.layout.dialog_input_verify,
                    activity.findViewById(android.R.id.content), false);

            activity.pinEntry =  textEntryView.findViewById(R.id.txt_pin_entry);
            // Forced left-to-right with number input so the digits run in order even under a
            // right-to-left layout.
            activity.pinEntry.setTextDirection(View.TEXT_DIRECTION_LTR);
            activity.pinEntry.setTypeface(Base.mediumTypeface);
            activity.pinEntry.setInputType(InputType.TYPE_CLASS_NUMBER);
            activity.pinEntry.addTextChangedListener(activity.new PinTextWatcher(activity.pinEntry));
            activity.pinEntry.setOnPinEnteredListener(new PinEnteredListener(activity));

            AlertDialog.Builder alert = new AlertDialog.Builder(activity, R.style.MyDialog);
            // texts and view are set directly on the builder's params
            alert.setTitle(FontUtils.createColoredFontSpannable(
                    activity.activity,
                    R.string.dialog_verify_title,
                    R.color.blue,
                    "Montserrat-Bold.otf"
            ));
            // The message holds the number currently in the field, which PhoneChangeListener has
            // already rewritten; a reused dialog keeps the message from when it was built.
            alert.setMessage(FontUtils.createColoredStringSpannable(
                    activity.activity,
                    activity.getString(R.string.dialog_verify_message, activity.newPhone.getText().toString()),
                    R.color.blue,
                    "Montserrat-Regular.otf"
                    ));
            alert.setPositiveButton(FontUtils.createColoredFontSpannable(activity.activity,
                            R.string.verify,
                            R.color.blue,
                            "Montserrat-Bold.otf"), new PhoneSaveClickListener(activity));

            alert.setView(textEntryView);
            activity.dialog = alert.create();
            // Touching outside the dialog does not close it.
            activity.dialog.setCanceledOnTouchOutside(false);
            // Width is 90% of the screen, e.g. 648 px on a 720 px wide display, with height
            // fitting the content.
            activity.dialog.getWindow().setLayout(
                    (int) (activity.getResources()
                            .getDisplayMetrics().widthPixels * 0.9),
                    WindowManager.LayoutParams.WRAP_CONTENT);
            activity.dialog.show();
            // getButton is called after show(), once the button exists; the verify button starts
            // disabled.
            activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        } else {
            if (!activity.dialog.isShowing()) {
                activity.dialog.show();
            }
        }
    }

    @Override
    public void onFailure(int statusCode,
                          Header[] headers,
                          String responseString,
                          Throwable throwable) {
        // Network and HTTP failures show a second fixed error code text.
        AppUtils.showSnackbarWithHide(activity.activity, "err: 84815515");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.progressDialog.isShowing()) {
            // The progress dialog is hidden rather than dismissed, so the same instance can be
            // shown again on the next request.
            activity.progressDialog.hide();
        }
    }
}
