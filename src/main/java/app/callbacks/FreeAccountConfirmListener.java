/*
 * Handles the FREE button of the free-account dialog. If the phone field is non-empty, at least 9
 * characters long and accepted by InputValidator.isValidPhone, it asks
 * AdminActivity.fetchFromServer to send is_free=true with that number. Otherwise it shows an error
 * snackbar and sends nothing.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.widget.EditText;

import app.family.api.AppUtils;
import app.ui.InputValidator;
import co.dorririx.parent.main.AdminActivity;
import co.dorririx.parents.R;

import com.loopj.android.http.RequestParams;

public final class FreeAccountConfirmListener implements DialogInterface.OnClickListener {
    public final AdminActivity adminActivity;
    public final EditText phoneInput;

    public FreeAccountConfirmListener(AdminActivity adminActivity, EditText phoneInput) {
        this.adminActivity = adminActivity;
        this.phoneInput = phoneInput;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        EditText code = this.phoneInput;
        // An empty field gets its own message before any length or format check.
        if (code.getText().toString().isEmpty()) {
            AppUtils.showSnackbarWithHide(this.adminActivity.activity, this.adminActivity.getString(R.string.err_in_code_empty));
        } else if (this.phoneInput.getText().toString().length() >= 9 && InputValidator.isValidPhone(this.phoneInput.getText().toString())) {
            RequestParams params = new RequestParams();
            // TRUE here is the only difference from RemoveAccountConfirmListener, which sends the
            // same number to the same endpoint id.
            params.put("is_free", Boolean.TRUE);
            params.put("number", this.phoneInput.getText().toString());
            AdminActivity.fetchFromServer(this.adminActivity, "zNFT33y79k9vINlDYO0VjV3y35XoC1804", params);
        } else {
            AppUtils.showSnackbarWithHide(this.adminActivity.activity, this.adminActivity.getString(R.string.err_in_phone_not_valid));
        }
    }
}
