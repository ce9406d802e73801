/*
 * Runs the parent sign-in screen. It styles the phone and password fields, prefills them, attaches
 * click and text listeners, and validates both fields with inline errors. requestOtp posts the
 * device id, token and full phone number to the request endpoint. A "pending" reply opens a
 * six-digit verify dialog and restarts a resend countdown timer, which onDestroy cancels. The
 * dialog's buttons, the timer and the activity itself are kept in public fields so the separate
 * listener, watcher and timer classes can reach them.
 */
package co.dorririx.parent;

import app.helpers.PasswordValidator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.family.api.ApiHelper;
import app.family.api.AppUtils;
import app.family.api.DialogUtils;
import app.crypto.ProfileStore;
import app.handlers.ActionClickListener2;
import app.handlers.ActionRunnable;
import app.handlers.CancelTimerListener;
import app.handlers.EmptyActionModeCallback;
import app.handlers.InputValidationWatcher;
import app.handlers.LoginClickListener;
import app.handlers.LoginTextWatcher;
import app.handlers.PhoneLongClickListener;
import app.handlers.ResendCountDownTimer;
import app.helpers.DeviceUtils;
import app.netstate.NoNetworkActivity;
import app.ui.FontUtils;
import app.ui.InputValidator;
import app.ui.loading.LoadingDialog;

import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import co.dorririx.utils.widget.ShowHidePasswordEditText;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.google.android.material.textfield.TextInputLayout;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.logging.Logger2;

import androidx.core.content.ContextCompat;

public class LoginParentActivity extends NoNetworkActivity {
    public static final int ZERO = 0;

    /**
     * Created on the first "pending" reply and reused for later ones. The timer is handed this
     * activity.
     */
    public ResendCountDownTimer resendTimer;
    public EditText phoneInput;
    public ShowHidePasswordEditText passwordInput;
    /**
     * Lets listeners and the static dialog builder use this activity as a context.
     */
    public LoginParentActivity self;
    /**
     * showVerifyDialog fills these after the dialog is shown. negativeButton holds the dialog's
     * neutral button.
     */
    public Button positiveButton, negativeButton, extraButton;
    public LoadingDialog progressDialog;
    public LoadingButton signInButton;
    public TextInputLayout passwordLayout, phoneLayout;
    public String pendingPhone;

    public LoginParentActivity() {
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        self = this;
        progressDialog = DialogUtils.createLoadingDialog(this);

        phoneInput = findViewById(R.id.edtPhone);
        phoneInput.setTypeface(Base.mediumTypeface);
        // A phone number passed in the "phone" extra is shown and locked.
        // VerifyActivity.navigateNext sends this extra.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String phone = extras.getString("phone");
            if (phone != null) {
                phoneInput.setText(phone);
                phoneInput.setEnabled(false);
            }
        }

        passwordInput = findViewById(R.id.edtPassword);
        passwordInput.setTypeface(Base.mediumTypeface);

        phoneLayout = findViewById(R.id.layoutPhone);
        phoneLayout.setTypeface(Base.mediumTypeface);
        passwordLayout = findViewById(R.id.layoutPassword);
        passwordLayout.setTypeface(Base.mediumTypeface);

        EditText titleEditText = findViewById(R.id.textTitle);
        titleEditText.setTypeface(Base.boldTypeface);
        titleEditText.requestFocus();

        TextView t = findViewById(R.id.textWelcome);
        t.setTypeface(Base.mediumTypeface);

        TextView forgetPassword = findViewById(R.id.textForgetPassword);
        forgetPassword.setTypeface(Base.mediumTypeface);

        // One watcher class serves both inputs, told apart by the int 0 on phone and 1 on
        // password.
        phoneInput.addTextChangedListener(new LoginTextWatcher(this, 0));
        passwordInput.addTextChangedListener(new LoginTextWatcher(this, 1));

        signInButton = findViewById(R.id.btnSignIn);

        // Both colour stops are the same white, so the button background is plain white across the
        // 0,0 to 1000,100 span and clamped beyond it.
        LinearGradient linearGradient = new LinearGradient(
                0, 0, 1000, 100, ContextCompat.getColor(self, R.color.white), ContextCompat.getColor(self, R.color.white), Shader.TileMode.CLAMP);
        signInButton.setBackgroundShader(linearGradient);
        signInButton.setTypeface(Base.boldTypeface);
        // The sign-in button and the forgot-password link share one listener class, distinguished
        // by 0 and 1.
        signInButton.setOnClickListener(new LoginClickListener(this, 0));
        signInButton.setOnLongClickListener(new PhoneLongClickListener(this));
        forgetPassword.setOnClickListener(new LoginClickListener(this, 1));
        // This runs after the intent extra, so a stored profile phone overrides the passed one
        // when both exist. Either way the field ends up disabled.
        String phone = ProfileStore.getProfileDataKey(this, ProfileStore.DataKey.PHONE);
        if (phone != null) {
            phoneInput.setText(phone);
            phoneInput.setEnabled(false);
        }

        titleEditText.setText(getString(R.string.hi_parents));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The timer holds this activity, so cancelling it here stops ticks after the screen is
        // gone. It is null if no OTP was ever requested.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    /**
     * The emptiness check uses the trimmed text; the format check uses the raw text. On failure
     * the matching error is set and the field gets focus and the keyboard. On success the error
     * slot is turned off.
     */
    public final boolean validatePassword() {
        if (passwordInput.getText().toString().trim().isEmpty()) {
            passwordLayout.setError(getString(R.string.err_in_password_not_empty));
            focusWithKeyboard(passwordInput);
            return false;
        }
        if (PasswordValidator.isValidPassword(passwordInput.getText().toString())) {
            passwordLayout.setErrorEnabled(false);
            return true;
        }
        passwordLayout.setError(getString(R.string.err_in_password_not_valid));
        focusWithKeyboard(passwordInput);
        return false;
    }

    /**
     * Same two-step check as validatePassword. An all-space entry such as "   " gets the empty
     * error; anything else goes to InputValidator.isValidPhone.
     */
    public final boolean validatePhone() {
        if (phoneInput.getText().toString().trim().isEmpty()) {
            phoneLayout.setError(getString(R.string.err_in_phone_not_empty));
            focusWithKeyboard(phoneInput);
            return false;
        }
        if (InputValidator.isValidPhone(phoneInput.getText().toString())) {
            phoneLayout.setErrorEnabled(false);
            return true;
        }
        phoneLayout.setError(getString(R.string.err_in_phone_not_valid));
        focusWithKeyboard(phoneInput);
        return false;
    }

    /**
     * The keyboard mode is forced only when the field actually took focus. A refused focus leaves
     * the window's soft input mode as it was.
     */
    public final void focusWithKeyboard(EditText editText) {
        if (editText.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Uses hide rather than dismiss, so the same dialog object can be shown again by showProgress.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.hide();
        }
    }

    public final void focusAfterDelay() {
        // The Handler is bound to the calling thread's looper, and the runnable with code 0 runs
        // 200 ms later.
        new Handler().postDelayed(new ActionRunnable(0, this), 200);
    }

    /**
     * The loading dialog goes up first; onFinish below hides it after success and after failure.
     */
    public final void requestOtp() {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("uID", DeviceUtils.getDeviceId(this));
        params.put("token", AppUtils.getToken());
        // Example with country code "44": input "447700900000" already starts with it and is sent
        // as "+447700900000", while "7700900000" gets it prepended to give the same value.
        String phoneCode = AppUtils.countryCode(this);
        String phone = phoneInput.getText().toString();
        if (phone.startsWith(phoneCode)) {
            params.put("nPhone", "+" + phone);
        } else {
            params.put("nPhone", "+" + phoneCode + phone);
        }

        Base.apiClient.post(ApiHelper.getRequestUrl(this), params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // A reply after the screen has gone opens no dialog and starts no timer.
                if (isDestroyed()) {
                    return;
                }
                // Line separators are removed so a reply of "pending" followed by a newline still
                // matches exactly.
                response = response.replaceAll(System.getProperty("line.separator"), "");
                if (response.equals("pending")) {
                    showVerifyDialog(LoginParentActivity.this);
                    if (resendTimer == null) {
                        resendTimer = new ResendCountDownTimer(LoginParentActivity.this);
                    }
                    // Cancelling before starting restarts the countdown from the top when a repeat
                    // request arrives while one is still running.
                    resendTimer.cancel();
                    resendTimer.start();
                } else {
                    AppUtils.showSnackbarWithHide(self, "err: 036512");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The failure is only logged and no message is shown. onFinish still hides the
                // progress dialog.
                Logger2.error("Request OTP Failed", "RESET_PASSWORD", throwable);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }
        });

    }

    /**
     * Unlike requestOtp, this reads the country code from the profile store, which
     * VerifyActivity.navigateNext fills before opening this screen. The same prefix check keeps
     * the code from being doubled.
     */
    public final String getFullPhone() {
        String phoneCode = ProfileStore.getProfileDataKey(this, ProfileStore.DataKey.COUNTRY_CODE);
        String phone = phoneInput.getText().toString();
        if (phone.startsWith(phoneCode)) {
            return "+" + phone;
        }
        return "+" + phoneCode + phone;
    }

    public final void showProgress() {
        // A dialog already on screen is dismissed first, so each call shows it anew.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog.show();
    }

    /**
     * Static and given the activity, it inflates a single input field, builds the dialog around it
     * and stores the dialog's buttons back on the activity.
     */
    public static void showVerifyDialog(LoginParentActivity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.dialog_input_edittext, (ViewGroup) activity.findViewById(android.R.id.content), false);
        final TextInputLayout layoutInput = (TextInputLayout) v.findViewById(R.id.layoutInput);
        layoutInput.setHint(activity.getString(R.string.dialog_verify_hint_text));
        layoutInput.setTypeface(Base.mediumTypeface);
        final EditText editText = (EditText) v.findViewById(R.id.edtInput);
        editText.setTypeface(Base.mediumTypeface);
        editText.setSingleLine();
        // Entry is capped at six characters, and the number input type brings up a digit keyboard
        // for a code such as 123456.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setGravity(Gravity.CENTER);
        editText.setCustomSelectionActionModeCallback(new EmptyActionModeCallback());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialog);
        SpannableString title = FontUtils.createColoredFontSpannable(activity.self, R.string.dialog_verify_title, R.color.blue, "Montserrat-Bold.otf");
        builder.setTitle(title);
        // The message embeds the phone exactly as typed, without any country code added.
        builder.setMessage(FontUtils.createColoredStringSpannable(activity.self,
                activity.getString(R.string.dialog_verify_message, activity.phoneInput.getText().toString()),
                R.color.blue, "Montserrat-Regular.otf"));
        SpannableString verify = FontUtils.createColoredFontSpannable(activity.self, R.string.verify, R.color.blue, "Montserrat-Bold.otf");
        builder.setPositiveButton(verify, new ActionClickListener2(activity, editText, 0));
        SpannableString resendString = FontUtils.createColoredFontSpannable(activity.self, R.string.resend, R.color.green, "Montserrat-Bold.otf");
        DialogInterface.OnClickListener resend = new CancelTimerListener(activity);
        builder.setNeutralButton(resendString, resend);
        builder.setView(v);
        AlertDialog alertDialog = builder.create();
        // Touches outside the dialog do not close it.
        alertDialog.setCanceledOnTouchOutside(false);
        // The width is 90% of the screen, for example 972 px on a 1080 px display. The height
        // wraps the content.
        alertDialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.show();
        // Buttons are looked up only after show, since AlertDialog creates them then. Both start
        // disabled.
        activity.positiveButton = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
        activity.positiveButton.setEnabled(false);
        activity.negativeButton = alertDialog.getButton(Dialog.BUTTON_NEUTRAL);
        activity.negativeButton.setEnabled(false);
        editText.addTextChangedListener(new InputValidationWatcher(activity, layoutInput, editText, 0));
    }
}
