/*
 * Validates the two fields of the reset-password dialog. When both pass, it sends country_code and
 * number through AdminActivity.fetchFromServer. The checks run in order: code present, phone
 * present, then phone at least 9 characters and valid. The first failure shows its own snackbar
 * and returns, so no request goes out.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.widget.EditText;

import app.family.api.AppUtils;
import app.ui.InputValidator;
import co.dorririx.parent.main.AdminActivity;
import co.dorririx.parents.R;

import com.loopj.android.http.RequestParams;

public final class ResetConfirmListener implements DialogInterface.OnClickListener {
    public final AdminActivity adminActivity;
    public final EditText codeInput;
    public final EditText phoneInput;

    public ResetConfirmListener(AdminActivity adminActivity, EditText codeInput, EditText phoneInput) {
        this.adminActivity = adminActivity;
        this.codeInput = codeInput;
        this.phoneInput = phoneInput;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        EditText code = this.codeInput;
        // Checked first, so an empty code is reported even when the phone field is empty too.
        if (code.getText().toString().isEmpty()) {
            AppUtils.showSnackbarWithHide(this.adminActivity.activity, this.adminActivity.getString(R.string.err_in_code_empty));
            return;
        }
        EditText phone = this.phoneInput;
        if (phone.getText().toString().isEmpty()) {
            AppUtils.showSnackbarWithHide(this.adminActivity.activity, this.adminActivity.getString(R.string.err_phone));
            return;
        }
        EditText phone2 = this.phoneInput;
        // For example, code 1 with phone 12345678 passes both emptiness checks but fails here: 8
        // characters is under 9, and isValidPhone is never called.
        if (phone2.getText().toString().length() >= 9 && InputValidator.isValidPhone(this.phoneInput.getText().toString())) {
            RequestParams params = new RequestParams();
            // The country code is sent as typed; it is only required to be non-empty.
            params.put("country_code", this.codeInput.getText().toString());
            params.put("number", this.phoneInput.getText().toString());
            AdminActivity.fetchFromServer(this.adminActivity, "wNFT33y79k9vINlDYO0VjV3y35XoC1806", params);
            return;
        }
        // Reached only when the phone is too short or rejected by isValidPhone.
        AppUtils.showSnackbarWithHide(this.adminActivity.activity, this.adminActivity.getString(R.string.err_in_phone_not_valid));
    }
}
