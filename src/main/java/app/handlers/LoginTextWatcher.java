/*
 * Text watcher shared by the login activity's inputs: after every edit it re-runs one validator,
 * chosen by the mode given at construction.
 */
package app.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import co.dorririx.parent.LoginParentActivity;

public final class LoginTextWatcher implements TextWatcher {
    /**
     * Mode 0 selects phone validation; any other value, for example 1 or 2, falls to default and
     * selects password validation.
     */
    public final int mode;
    public final LoginParentActivity activity;

    public LoginTextWatcher(LoginParentActivity loginParentActivity, int i) {
        mode = i;
        activity = loginParentActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        int mode = this.mode;
        LoginParentActivity activity = this.activity;
        switch (mode) {
            case 0:
                int PERMISSIONS_REQUEST = LoginParentActivity.ZERO;
                activity.validatePhone();
                return;
            default:
                PERMISSIONS_REQUEST = LoginParentActivity.ZERO;
                activity.validatePassword();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no-op
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // no-op
    }
}
