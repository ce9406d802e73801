/*
 * Shows and edits the account profile: the name, a read-only email, the current phone, a temporary
 * password, a password change, a phone change confirmed by a code, a remember-me switch and
 * account deletion. onCreate fills the fields from ProfileStore and shared preferences, then
 * attaches listener objects that receive the activity itself. The static validatePassword,
 * validateNewPassword and verifyPhone take the activity as a parameter and read its public fields.
 * Password views are looked up only when the password section is visible, so password, passwordNew
 * and their layouts stay null for temporary users in the no-registration test.
 */
package co.dorririx.parent.settings;

import app.helpers.PasswordValidator;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.family.api.ApiHelper;
import app.family.api.AppUtils;
import app.family.api.DialogUtils;
import co.dorririx.parent.core.ABTestManager;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import co.dorririx.utils.view.ViewItemSwitch;
import co.dorririx.utils.widget.ShowHidePasswordEditText;
import app.crypto.ProfileStore;
import app.dialogs.ChangePhoneClickListener;
import app.dialogs.DeleteAccountStartListener;
import app.dialogs.PasswordChangeListener;
import app.dialogs.PhoneChangeListener;
import app.dialogs.RememberMeClickListener;
import app.dialogs.VerifyCodeResponseHandler;
import app.handlers.ActionClickListener;
import app.helpers.DeviceUtils;
import app.ui.loading.LoadingDialog;
import app.netstate.NoNetworkActivity;
import app.ui.FontUtils;
import app.ui.InputValidator;
import ui.RegistrationState;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.loopj.android.http.RequestParams;

public class ProfileSettingsActivity extends NoNetworkActivity {

    /**
     * verifyPhone builds the full number as a plus sign, then countryCode, then the text of
     * newPhone.
     */
    public EditText name, newPhone;
    public TextInputLayout phoneLayout;
    public ShowHidePasswordEditText password, passwordNew;
    public TextInputLayout passwordLayout, passwordNewLayout;
    public Button changePasswordButton, changePhoneButton;
    /**
     * Not assigned in this class; PinTextWatcher leaves the dialog's button alone while this is
     * null.
     */
    public AlertDialog dialog;
    public ProfileSettingsActivity activity;
    public ViewItemSwitch rememberMe;
    public LoadingDialog progressDialog;
    /**
     * Starts empty, so until something sets it, verifyPhone sends the plus sign followed directly
     * by the typed digits.
     */
    public String countryCode = "";
    public PinEntryEditText pinEntry;
    public Button pendingButton;
    public TextInputLayout tmpPasswordLayout;
    public TextView tmpPassword;
    /**
     * The container, the title and the icon are hidden together for temporary users in the
     * no-registration test.
     */
    public View changePasswordContainer;
    public TextView changePasswordTitle;
    public ImageView changePasswordIcon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_profile_parent);
        FontUtils.setupCustomActionBar(activity, getSupportActionBar(), getString(R.string.pref_key_profile_title));
        // Created once here and reused by verifyPhone, which shows it only if it is not already
        // showing.
        progressDialog = DialogUtils.createLoadingDialog(activity);

        tmpPasswordLayout = (TextInputLayout) findViewById(R.id.layoutTmpPassword);
        tmpPassword = (TextView) findViewById(R.id.editTmpPassword);
        tmpPasswordLayout.setTypeface(Base.regularTypeface);
        tmpPassword.setTypeface(Base.regularTypeface);

        TextView tv = (TextView) findViewById(R.id.textView1);
        tv.setTypeface(Base.mediumTypeface);

        name = (EditText) findViewById(R.id.edtName);
        // The stored name is base64-encoded and decoded before display; when none is stored, the
        // field keeps its layout text and its default typeface.
        String nameS = ProfileStore.getProfileDataKey(this, ProfileStore.DataKey.NAME);
        if (nameS != null) {
            name.setText(AppUtils.base64Decode(nameS));
            name.setTypeface(Base.regularTypeface);
        }
        EditText email = (EditText) findViewById(R.id.edtEmail);
        // The email comes from shared preferences with an empty default. An empty value hides the
        // field; otherwise the field is shown but made read-only by removing its key listener.
        String emailS = Base.preferences.getString("key_email", "");
        if (!TextUtils.isEmpty(emailS)) {
            email.setText(emailS);
            email.setTypeface(Base.regularTypeface);
            email.setKeyListener(null);
        } else {
            email.setVisibility(View.GONE);
        }
        EditText phoneNumber = (EditText) findViewById(R.id.edtPhone);
        // The phone is shown exactly as stored, with no decoding, and the field is hidden when
        // ProfileStore has no phone.
        String ph = ProfileStore.getProfileDataKey(this, ProfileStore.DataKey.PHONE);
        if (ph != null) {
            phoneNumber.setText(ph);
            phoneNumber.setTypeface(Base.regularTypeface);
        } else {
            phoneNumber.setVisibility(View.GONE);
        }


        TextInputLayout nameLayout = (TextInputLayout) findViewById(R.id.layoutName);
        nameLayout.setTypeface(Base.regularTypeface);
        TextInputLayout emailLayout = (TextInputLayout) findViewById(R.id.layoutEmail);
        emailLayout.setTypeface(Base.regularTypeface);
        TextInputLayout currentPhoneLayout = (TextInputLayout) findViewById(R.id.layoutPhone);
        currentPhoneLayout.setTypeface(Base.regularTypeface);
        name.setOnClickListener(new ActionClickListener(7,this));

        // The temporary password is only shown to temporary users in the no-registration test
        if (RegistrationState.Companion.isTemporaryUser(this)) {
            if (ABTestManager.INSTANCE.isNoRegistrationTest()) {
                tmpPasswordLayout.setVisibility(View.VISIBLE);
                // The stored password is base64-decoded the same way as the name and set as the
                // text of the temporary-password view.
                tmpPassword.setText(AppUtils.base64Decode(ProfileStore.getProfileDataKey(this,
                        ProfileStore.DataKey.PASSWORD)));
            } else {
                tmpPasswordLayout.setVisibility(View.GONE);
            }
        } else {
            tmpPasswordLayout.setVisibility(View.GONE);
        }

        changePasswordContainer = findViewById(R.id.changePasswordContainer);
        changePasswordTitle = (TextView) findViewById(R.id.changePasswordTitle);
        changePasswordIcon = (ImageView) findViewById(R.id.changePasswordIcon);

        // This is the same condition as the block above, checked again. When it is true, the
        // password views are never looked up, so the two validators would dereference null if they
        // were called for these users.
        if (RegistrationState.Companion.isTemporaryUser(this) && ABTestManager.INSTANCE.isNoRegistrationTest()) {
            changePasswordContainer.setVisibility(View.GONE);
            changePasswordTitle.setVisibility(View.GONE);
            changePasswordIcon.setVisibility(View.GONE);
        } else {

            changePasswordTitle.setTypeface(Base.mediumTypeface);

            passwordLayout = (TextInputLayout) findViewById(R.id.layoutPassword);
            passwordNewLayout = (TextInputLayout) findViewById(R.id.layoutPasswordNew);
            password = (ShowHidePasswordEditText) findViewById(R.id.edtPassword);
            passwordNew = (ShowHidePasswordEditText) findViewById(R.id.edtPasswordNew);

            passwordLayout.setTypeface(Base.regularTypeface);
            passwordNewLayout.setTypeface(Base.regularTypeface);
            password.setTypeface(Base.regularTypeface);
            passwordNew.setTypeface(Base.regularTypeface);


            // Each watcher revalidates its own field after every edit, so error messages appear
            // and clear while the user types.
            password.addTextChangedListener(new PasswordWatcher(password));
            passwordNew.addTextChangedListener(new PasswordWatcher(passwordNew));

            changePasswordButton = (Button) findViewById(R.id.btnChangePassword);
            changePasswordButton.setTypeface(Base.mediumTypeface);
            changePasswordButton.setOnClickListener(new PasswordChangeListener(this));

        }

        tv = (TextView) findViewById(R.id.textView3);
        tv.setTypeface(Base.mediumTypeface);
        phoneLayout = (TextInputLayout) findViewById(R.id.layoutPhoneNumber);
        phoneLayout.setTypeface(Base.regularTypeface);

        newPhone = (EditText) findViewById(R.id.edtNewPhone);
        newPhone.setTypeface(Base.regularTypeface);

        changePhoneButton = (Button) findViewById(R.id.btnChangePhone);
        changePhoneButton.setTypeface(Base.mediumTypeface);
        changePhoneButton.setOnClickListener(new PhoneChangeListener(this));

        rememberMe = (ViewItemSwitch) findViewById(R.id.itemRemeberMe);
        rememberMe.setIcon(0);
        rememberMe.setTitle(getString(R.string.pref_remmber_me_summary));
        rememberMe.centerTitle();
        // The switch starts from the stored REMEMBER_ME flag; RememberMeClickListener receives the
        // activity and handles the clicks.
        rememberMe.setSwitch(ProfileStore.getSettingFlag(activity, ProfileStore.SettingFlag.REMEMBER_ME));
        rememberMe.setClick(new RememberMeClickListener(this));

        ViewItemSwitch item = (ViewItemSwitch) findViewById(R.id.itemRemoveAccount);
        item.setIcon(R.drawable.clear);
        item.setTitle(getString(R.string.pref_delete_account_title));
        item.setInfo(getString(R.string.pref_delete_account_summary));
        item.hideGo();
        item.setOnClickListener(new DeleteAccountStartListener(this));

        item = (ViewItemSwitch) findViewById(R.id.itemLogout);
        item.setVisibility(View.GONE);
        item.setIcon(R.drawable.logout);
        item.setTitle(getString(R.string.pref_logout_title));
        item.setInfo(getString(R.string.pref_logout_summary));
        item.hideGo();
        item.setOnClickListener(new ChangePhoneClickListener(this));
    }

    /**
     * Checks the current password in two steps: first whether it is blank after trimming, then
     * whether it passes PasswordValidator, which gets the untrimmed text. The first failure sets
     * the layout error and requests focus, and only if focus is granted does it ask for the soft
     * keyboard. Example: three spaces fail the blank check, so the rule check never runs. It
     * returns true only when both checks pass, and in that case it removes the error by disabling
     * it.
     */
    public static boolean validatePassword(ProfileSettingsActivity act) {
        if (act.password.getText().toString().trim().isEmpty()) {
            act.passwordLayout.setError(act.getString(R.string.err_in_password_not_empty));
            if (act.password.requestFocus()) {
                act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            return false;
        } else if (!PasswordValidator.isValidPassword(act.password.getText().toString())) {
            act.passwordLayout.setError(act.getString(R.string.err_in_password_not_valid));
            if (act.password.requestFocus()) {
                act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            return false;
        } else {
            act.passwordLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The same two checks and focus handling as validatePassword, applied to passwordNew and
     * passwordNewLayout.
     */
    public static boolean validateNewPassword(ProfileSettingsActivity act) {
        if (act.passwordNew.getText().toString().trim().isEmpty()) {
            act.passwordNewLayout.setError(act.getString(R.string.err_in_password_not_empty));
            if (act.passwordNew.requestFocus()) {
                act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            return false;
        } else if (!PasswordValidator.isValidPassword(act.passwordNew.getText().toString())) {
            act.passwordNewLayout.setError(act.getString(R.string.err_in_password_not_valid));
            if (act.passwordNew.requestFocus()) {
                act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            return false;
        } else {
            act.passwordNewLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Shows the loading dialog, then posts the device id, the token, the new number and the
     * entered code to the verify URL. The result is handled by VerifyCodeResponseHandler, which
     * receives the activity.
     */
    public static void verifyPhone(final ProfileSettingsActivity act, final String text) {
        // The isShowing guard keeps show from being called on a dialog that is already on screen.
        if (!act.progressDialog.isShowing()) {
            act.progressDialog.show();
        }
        RequestParams params = new RequestParams();
        params.put("uID", DeviceUtils.getDeviceId(act));
        params.put("token", AppUtils.getToken());
        // Example: with countryCode "1" and typed text "5550100", nPhone becomes "+15550100"; the
        // typed text is not trimmed or otherwise changed.
        params.put("nPhone", "+" + act.countryCode + act.newPhone.getText().toString());
        params.put("code", text);
        // act.activity is the same instance as act, set in onCreate; here it is the context used
        // to get the URL.
        Base.apiClient.post(ApiHelper.getVerifyUrl(act.activity), params, new VerifyCodeResponseHandler(act));
    }

    /**
     * A single class serves both password fields: after each edit it calls the validator that
     * matches the watched view's id, and edits to a view with any other id are ignored.
     */
    public final class PasswordWatcher implements TextWatcher {

        public final View view;

        public PasswordWatcher(EditText editText) {
            view = editText;
        }

        public void afterTextChanged(Editable editable) {

            switch (view.getId()) {
                case R.id.edtPassword:
                    validatePassword(ProfileSettingsActivity.this);
                    break;
                case R.id.edtPasswordNew:
                    validateNewPassword(ProfileSettingsActivity.this);
                    break;
            }
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
    }

    /**
     * Enables the verify button of the code dialog once the code has 4 to 6 characters.
     */
    public final class PinTextWatcher implements TextWatcher {
        public final EditText view;

        public PinTextWatcher(EditText view) {
            this.view = view;
        }

        /**
         * Outside the allowed range the button is disabled again. Example: a length of 3 or 7
         * disables it, and 4, 5 or 6 enables it. The length counts every character, not only
         * digits.
         */
        public void afterTextChanged(Editable editable) {
            if (dialog != null) {
                int length = view.getText().toString().length();
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(length >= 4 && length <= 6);
            }
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up button acts like the back key and consumes the event; every other item goes to
        // the base class.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
