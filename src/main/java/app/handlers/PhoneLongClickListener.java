/*
 * Long-press handler on the login activity's phone field. When the phone passes validation, it
 * rewrites the phone into a local form based on the device country code, copies the device id to
 * the clipboard, and shows a toast. Each rewrite step reads the field text the previous step
 * wrote, so their order matters.
 */
package app.handlers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.family.api.AppUtils;
import app.helpers.DeviceUtils;
import app.ui.InputValidator;
import co.dorririx.parent.LoginParentActivity;
import co.dorririx.parents.R;

public final class PhoneLongClickListener implements View.OnLongClickListener {
    public final LoginParentActivity activity;

    public PhoneLongClickListener(LoginParentActivity loginParentActivity) {
        activity = loginParentActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        int PERMISSIONS_REQUEST = LoginParentActivity.ZERO;
        LoginParentActivity activity = this.activity;
        // When validatePhone returns false, nothing is rewritten or copied, yet the long press is
        // still consumed by returning true.
        if (activity.validatePhone()) {
            activity.phoneInput.setText(InputValidator.clean(activity.phoneInput.getText().toString()));
            String code = DeviceUtils.getCountryCode(activity.self);
            if (activity.phoneInput.getText().toString().startsWith("+")) {
                EditText editText = activity.phoneInput;
                editText.setText(editText.getText().toString().substring(1));
                EditText editText2 = activity.phoneInput;
                // The code is dropped only when the text starts with it.
                String withoutPlus = editText2.getText().toString();
                if (withoutPlus.startsWith(code)) {
                    editText2.setText(withoutPlus.substring(code.length()));
                }
            }
            // Worked case with code 972, assuming clean keeps the digits: '+972501234567' already
            // lost '+' and '972' above, giving '501234567'. A typed '972501234567' has no '+' and
            // loses '972' here instead.
            if (activity.phoneInput.getText().toString().startsWith(code) && code.equals("972")) {
                EditText editText3 = activity.phoneInput;
                editText3.setText(editText3.getText().toString().replaceFirst(code, ""));
            }
            // Only for code 972 with text starting with 5, so both cases above end as
            // '0501234567'; other country codes keep the stripped form.
            if (activity.phoneInput.getText().toString().startsWith("5") && code.equals("972")) {
                EditText editText4 = activity.phoneInput;
                editText4.setText(String.format("0%s", editText4.getText().toString()));
            }
            activity.focusAfterDelay();
            // The clipboard receives the device id, not the phone number, labelled with the app
            // name.
            String deviceId = DeviceUtils.getDeviceId(activity);
            ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.app_name), deviceId));
            AppUtils.showToast(activity, activity.getString(R.string.new_phone_toast));
        }
        return true;
    }
}
