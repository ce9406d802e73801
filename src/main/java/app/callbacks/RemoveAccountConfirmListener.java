/*
 * Handles the REMOVE button of the free-account dialog. It applies the same checks as
 * FreeAccountConfirmListener: the phone field must be non-empty, at least 9 characters and
 * accepted by InputValidator.isValidPhone. When they pass, it sends is_free=false with the number
 * through AdminActivity.fetchFromServer to the same endpoint id. Any failed check shows a snackbar
 * instead.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.widget.EditText;

import app.family.api.AppUtils;
import app.ui.InputValidator;
import co.dorririx.parent.main.AdminActivity;
import co.dorririx.parents.R;

import com.loopj.android.http.RequestParams;

public final class RemoveAccountConfirmListener implements DialogInterface.OnClickListener {
    public final AdminActivity adminActivity;
    public final EditText phoneInput;

    public RemoveAccountConfirmListener(AdminActivity adminActivity, EditText phoneInput) {
        this.adminActivity = adminActivity;
        this.phoneInput = phoneInput;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        EditText code = this.phoneInput;
        if (code.getText().toString().isEmpty()) {
            AppUtils.showSnackbarWithHide(this.adminActivity.activity, this.adminActivity.getString(R.string.err_in_code_empty));
        } else if (this.phoneInput.getText().toString().length() >= 9 && InputValidator.isValidPhone(this.phoneInput.getText().toString())) {
            RequestParams params = new RequestParams();
            // Boolean.FALSE here, against TRUE in FreeAccountConfirmListener, is what tells the
            // two requests apart.
            params.put("is_free", Boolean.FALSE);
            params.put("number", this.phoneInput.getText().toString());
            AdminActivity.fetchFromServer(this.adminActivity, "zNFT33y79k9vINlDYO0VjV3y35XoC1804", params);
        } else {
            AppUtils.showSnackbarWithHide(this.adminActivity.activity, this.adminActivity.getString(R.string.err_in_phone_not_valid));
        }
    }
}
