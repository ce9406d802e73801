package co.dorririx.parent;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.core.common.AnalyticsFlags;
import app.core.common.AppConstants;
import app.core.common.AppHelper;
import app.core.common.VerifyHelper;
import app.core.common.prefs.PrefKey;
import app.core.common.ui.SpanUtils;
import app.core.common.ui.ViewAnimations;
import app.core.common.util.ApiUrls;
import app.core.common.util.CommonUtils;
import app.core.parent.AppUtils;
import app.core.parent.CodeSelectionCallback;
import app.core.parent.LoginResponseHandler;
import app.core.parent.ProgressTask;
import app.core.parent.ResendClickListener;
import app.core.parent.VerifyClickListener;
import app.core.parent.VerifyResponseHandler;
import app.core.parent.support.Logger;
import app.core.parent.support.ui.BaseActivity;

import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import co.dorririx.utils.widget.ShowHidePasswordEditText;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.google.android.material.textfield.TextInputLayout;
import com.loopj.android.http.RequestParams;

import lib.build.tools.outline.OutlineSupport;
import lib.loading.dialog.LoadingDialog;

import java.util.HashMap;

import ly.count.android.sdk.Countly;

public class LoginActivity extends BaseActivity {

    public static final int ZERO = 0;
    public EditText codeInput;
    public TextInputLayout codeLayout;
    public Activity activity;
    public EditText phoneInput;
    public TextInputLayout phoneLayout;
    public ShowHidePasswordEditText passwordInput;
    public TextInputLayout passwordLayout;
    public ShowHidePasswordEditText newPasswordInput;
    public TextInputLayout newPasswordLayout;
    public ShowHidePasswordEditText repeatPasswordInput;
    public TextInputLayout repeatPasswordLayout;
    public LoadingButton signInButton;
    public LoadingDialog progressDialog;
    public AlertDialog secondDialog;
    public Button verifyButton;
    public Button resendButton;
    public AlertDialog verifyDialog;
    public Button submitButton;
    /**
     * The countdown starts at 4 * 60 * 1000 = 240,000 ms. countdownRunnable lowers it by 500 ms
     * per tick, so a full run takes 480 ticks.
     */
    public long resendRemainingMillis = 4 * 60 * 1000; // 4 minutes in milliseconds
    public long resendTimeoutMillis = 4 * 60 * 1000;
    public Handler handler = new Handler();
    /**
     * This ticks every 500 ms and shows the remaining time as m:ss. For example, 185,000 ms
     * becomes 185 s and displays as "3:05". The text is computed before the decrement, so it shows
     * the value from the start of the tick. If resendButton is null, nothing is shown and the
     * runnable is not posted again.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            int seconds = (int) (resendRemainingMillis / 1000);
            int minutes = seconds / 60;
            seconds = seconds % 60;
            if (resendButton != null) {
                if (resendRemainingMillis <= 0) {
                    // This drops any other pending copy of the runnable, so a second post cannot
                    // keep the timer running after it reaches zero.
                    handler.removeCallbacks(countdownRunnable);
                    resendButton.setEnabled(true);
                    resendButton.setText(SpanUtils.fromRes(activity, R.string.resend, R.color.green, "Montserrat-Bold.otf"));
                } else {
                    resendRemainingMillis -= 500; // decrement by 0.5 second
                    resendButton.setText(String.format("%d:%02d", minutes, seconds));
                    handler.postDelayed(this, 500); // call this runnable again after 0.5 second
                }
            }
        }
    };

    /**
     * This builds the code-entry dialog for the given activity. It stores the dialog's views in
     * the activity's fields so FieldValidationWatcher and the click listeners can reach them. It
     * calls activity.phoneInput for the message, so onCreate must have run first.
     */
    public static void showVerifyDialog(LoginActivity activity) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.dialog_input_edittext, (ViewGroup) activity.findViewById(android.R.id.content), false);

        activity.codeLayout = dialogView.findViewById(R.id.layoutInput);
        activity.codeLayout.setHint(activity.getString(R.string.dialog_verify_hint_text));
        activity.codeLayout.setTypeface(Base.regularTypeface);

        activity.codeInput = dialogView.findViewById(R.id.edtInput);
        activity.codeInput.setTypeface(Base.regularTypeface);
        activity.codeInput.setSingleLine();
        // The code field accepts at most 6 characters, and the input type below limits it to
        // digits.
        activity.codeInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(6)
        });
        activity.codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        activity.codeInput.setGravity(Gravity.CENTER);
        // The watcher matches this field by its id edtInput. That is what enables the verify
        // button once the code is accepted.
        activity.codeInput.addTextChangedListener(activity.new FieldValidationWatcher(activity.codeInput));
        activity.codeInput.setCustomSelectionActionModeCallback(new CodeSelectionCallback(activity));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialog);
        builder.setTitle(SpanUtils.fromRes(activity.activity, R.string.dialog_verify_title, R.color.blue, "Montserrat-Bold.otf"));
        // The message includes the phone number exactly as it appears in the phone field.
        builder.setMessage(SpanUtils.fromText(activity.activity, activity.getString(R.string.dialog_verify_message, activity.phoneInput.getText().toString()), R.color.blue, "Montserrat-Regular.otf"));
        builder.setPositiveButton(SpanUtils.fromRes(activity.activity, R.string.verify, R.color.blue, "Montserrat-Bold.otf"), new VerifyClickListener(activity));
        builder.setNeutralButton(SpanUtils.fromRes(activity.activity, R.string.resend, R.color.green, "Montserrat-Bold.otf"), new ResendClickListener(activity));
        builder.setView(dialogView);

        activity.verifyDialog = builder.create();
        activity.verifyDialog.setCanceledOnTouchOutside(false);
        // The dialog is 90% of the screen width. For example, a 1080 px wide display gives 972 px.
        activity.verifyDialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
        activity.verifyDialog.show();
        // The dialog buttons are read only after show(), because AlertDialog creates them when it
        // is shown.
        activity.verifyButton = activity.verifyDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Verify stays disabled until the watcher accepts a code. Resend stays disabled until the
        // countdown reaches zero.
        activity.verifyButton.setEnabled(false);
        activity.resendButton = activity.verifyDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        activity.resendButton.setEnabled(false);
        // Start the countdown timer
        activity.handler.postDelayed(activity.countdownRunnable, 0);
    }

    /**
     * The soft keyboard is forced visible only if the view actually took focus.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * This returns true only for a non-empty, valid password. On failure it sets the error and
     * focuses the field. The empty check trims spaces, but the validity check uses the raw text.
     */
    public final boolean validatePassword() {
        // Password MUST be not null and not empty
        if (passwordInput.getText().toString().trim().isEmpty()) {
            passwordLayout.setError(getString(R.string.err_in_password_not_empty));
            focusView(passwordInput);
            return false;
        }
        // Password MUST be valid
        else if (!AppHelper.isValidPassword(passwordInput.getText().toString())) {
            passwordLayout.setError(getString(R.string.err_in_password_not_valid));
            focusView(passwordInput);
            return false;
        } else {
            passwordLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * This applies the same rules as validatePassword, using the phone field and its error texts.
     */
    public final boolean validatePhone() {
        // Phone number MUST be not null and not empty
        if (phoneInput.getText().toString().trim().isEmpty()) {
            phoneLayout.setError(getString(R.string.err_in_phone_not_empty));
            focusView(phoneInput);
            return false;
        }
        // Phone number MUST be valid
        else if (!AppHelper.isValidPhone(phoneInput.getText().toString())) {
            phoneLayout.setError(getString(R.string.err_in_phone_not_valid));
            focusView(phoneInput);
            return false;
        } else {
            phoneLayout.setErrorEnabled(false);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        activity = this;

        progressDialog = AppHelper.createLoadingDialog(this);

        this.phoneInput = findViewById(R.id.edtPhone);
        this.phoneInput.setTypeface(Base.regularTypeface);
        // A phone number passed in the intent is filled in and locked so it cannot be edited.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String phone = bundle.getString("phone");
            if (phone != null) {
                this.phoneInput.setText(phone);
                this.phoneInput.setEnabled(false);
            }
        }

        this.passwordInput = findViewById(R.id.edtPassword);
        this.passwordInput.setTypeface(Base.regularTypeface);

        this.phoneLayout = findViewById(R.id.layoutPhone);
        this.phoneLayout.setTypeface(Base.regularTypeface);
        this.passwordLayout = findViewById(R.id.layoutPassword);
        this.passwordLayout.setTypeface(Base.regularTypeface);

        EditText textTitle = findViewById(R.id.textTitle);
        textTitle.setTypeface(Base.boldTypeface);
        // Focusing the title keeps focus off the phone and password fields when the screen opens.
        textTitle.requestFocus();

        TextView textWelcome = findViewById(R.id.textWelcome);
        textWelcome.setTypeface(Base.regularTypeface);

        TextView forgetPassword = this.findViewById(R.id.textForgetPassword);
        forgetPassword.setTypeface(Base.regularTypeface);

        // Each edit re-runs that field's check, so error text appears while typing.
        this.phoneInput.addTextChangedListener(new FieldValidationWatcher(phoneInput));
        this.passwordInput.addTextChangedListener(new FieldValidationWatcher(passwordInput));

        // Sign in button listener
        signInButton = this.findViewById(R.id.btnSignIn);
        signInButton.setBackgroundShader(SpanUtils.buttonShader(activity));
        signInButton.setTypeface(Base.boldTypeface);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is recorded on every tap, even when validation fails afterwards.
                Logger.LogEvent event = Logger.LogEvent.REGISTRY_LOGIN;
                HashMap<String, Object> map = new HashMap<>();
                map.put(event.name(), "data");
                Countly.sharedInstance().events().recordEvent(event.name(), map, 1);
                // The && stops after a failed phone check. That way only one field gets the error
                // focus.
                if (validatePhone() && validatePassword()) {
                    new Handler().postDelayed(new ProgressTask(LoginActivity.this), 100);

                    String pId = AppUtils.getParentId(LoginActivity.this);
                    String password = passwordInput.getText().toString();
                    // Only the hashed password is put into the request, not the typed text.
                    password = CommonUtils.hashPassword(password);
                    String phone = phoneInput.getText().toString();

                    RequestParams params = new RequestParams();
                    params.put("pID", pId);
                    params.put("password", password);
                    // The phone number is sent under the key "token".
                    params.put("token", phone);
                    params.put("country_code", CommonUtils.getCountryCode(LoginActivity.this));
                    params.put("app", AnalyticsFlags.appType);

                    String loginUrl = AppHelper.buildUrl(ApiUrls.login);
                    Base.apiClient.post(loginUrl, params, new LoginResponseHandler(LoginActivity.this));
                }
            }
        });
        // A long press rewrites the phone field into local form and applies it as the new phone.
        // Returning true consumes the press, so onClick does not also fire.
        signInButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (!validatePhone()) {
                    return true;
                }

                phoneInput.setText(AppHelper.normalizePhone(phoneInput.getText().toString()));
                String country_code = AppUtils.getDialCode(activity);

                // With dial code 972, "+972501234567" loses the "+" and then "972", leaving
                // "501234567".
                if (OutlineSupport.textStartsWith(phoneInput, "+")) {
                    phoneInput.setText(phoneInput.getText().toString().substring(1));
                    phoneInput.setText(phoneInput.getText().toString().replaceFirst(country_code, ""));
                }

                // For the 972 dial code the local form starts with a leading zero
                if (OutlineSupport.textStartsWith(phoneInput, country_code) && country_code.equals("972")) {
                    phoneInput.setText(phoneInput.getText().toString().replaceFirst(country_code, ""));
                }

                // A number starting with 5 gets a leading zero under 972, so "501234567" becomes
                // "0501234567".
                if (OutlineSupport.textStartsWith(phoneInput, "5") && country_code.equals("972")) {
                    phoneInput.setText(String.format("0%s", phoneInput.getText().toString()));
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.hideKeyboard(activity);
                    }
                }, 100);

                String pId = AppUtils.getParentId(LoginActivity.this);
                CommonUtils.applyNewPhone(LoginActivity.this, pId);
                // An analytics failure is only printed, so the toast below still shows.
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put(Logger.LogEvent.ID.name(), pId);
                    Countly.sharedInstance().events().recordEvent(Logger.LogEvent.REGISTRY_LOGIN.name(), map, 1);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                CommonUtils.showToast(LoginActivity.this, getString(R.string.new_phone_toast));

                return true;
            }
        });

        // Forget password button listener
        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAnimations.animateClick(activity, v);
                if (validatePhone()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.hideKeyboard(activity);
                        }
                    }, 100);

                    // Any open loading dialog is dismissed before show(), so it is shown fresh.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    progressDialog.show();

                    VerifyHelper.VerifyType verifyType;
                    boolean autoDial;
                    // Both branches use the same verify type. SAFE_KIDS differs only in turning
                    // off auto-dial.
                    if (AnalyticsFlags.appType == AnalyticsFlags.AppType.SAFE_KIDS) {
                        verifyType = VerifyHelper.VerifyType.HAVE_VERIFY_TO_PASS;
                        autoDial = false;
                    } else {
                        verifyType = VerifyHelper.VerifyType.HAVE_VERIFY_TO_PASS;
                        autoDial = true;
                    }
                    if (VerifyHelper.check(LoginActivity.this, verifyType, autoDial)) {

                        // Request change password
                        String uId = AppUtils.getParentId(LoginActivity.this);
                        String token = CommonUtils.getToken();

                        RequestParams params = new RequestParams();
                        params.put("uID", uId);
                        params.put("token", token);
                        String deviceCountryCode = CommonUtils.getCountryCode(LoginActivity.this);
                        String newPhone = phoneInput.getText().toString();
                        // The number is sent in "+" form. For example, with country code "972",
                        // "501234567" becomes "+972501234567", and "972501234567" only gets the
                        // "+" added.
                        if (newPhone.startsWith(deviceCountryCode)) {
                            newPhone = "+" + newPhone;
                        } else {
                            newPhone = "+" + deviceCountryCode + newPhone;
                        }
                        params.put("nPhone", newPhone);
                        String password_reset_url = AppHelper.passwordResetUrl(LoginActivity.this);
                        Base.apiClient.post(password_reset_url, params, new VerifyResponseHandler(LoginActivity.this));
                    } else {
                        // When the check fails, no request is sent. The user gets a message and
                        // the error is logged with the phone text.
                        CommonUtils.showMessage(LoginActivity.this, "PLease contact our support");
                        Logger.logError("err: 22002200", phoneInput.getText().toString());
                    }
                }
            }
        });

        // A stored phone is applied after the intent extra, so it wins over the extra and also
        // locks the field.
        String phone = AppHelper.getPref(this, PrefKey.PHONE);
        if (phone != null) {
            this.phoneInput.setText(phone);
            this.phoneInput.setEnabled(false);
        }

        int titleResId;
        String gender = AppHelper.getPref(this, PrefKey.GENDER);
        // Any stored gender other than M returns here, leaving the title text and image from the
        // layout. The code below only handles M or a missing value.
        if (gender != null) {
            if (!gender.equals(AppConstants.Gender.M.name())) {
                return;
            }

            ImageView imageView = findViewById(R.id.imageView1);
            imageView.setImageResource(R.drawable.hi_son);
            titleResId = R.string.hi_mom;
        } else {
            titleResId = R.string.hi_parents;
        }

        textTitle.setText(getString(titleResId));
    }

    /**
     * One watcher serves every field and picks its check by the view id. The new and repeat
     * password branches read newPasswordInput, repeatPasswordInput and their layouts, so those
     * fields must be assigned before a watcher is attached to edtInputNew or edtInputRe.
     */
    public class FieldValidationWatcher implements TextWatcher {

        public View view;

        public FieldValidationWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            int viewId = view.getId();
            if (viewId == R.id.edtPhone) {
                validatePhone();
            } else if (viewId == R.id.edtPassword) {
                validatePassword();
            } else if (viewId == R.id.edtInputNew) {
                // Password MUST be not null and not empty
                if (newPasswordInput.getText().toString().trim().isEmpty()) {
                    newPasswordLayout.setError(getString(R.string.err_in_password_not_empty));
                    focusView(newPasswordInput);
                }
                // Password MUST be valid
                else if (!AppHelper.isValidPassword(newPasswordInput.getText().toString())) {
                    newPasswordLayout.setError(getString(R.string.err_in_password_not_valid));
                    focusView(newPasswordInput);
                } else {
                    newPasswordLayout.setErrorEnabled(false);
                }
            } else if (viewId == R.id.edtInputRe) {
                // Password MUST be not null and not empty
                if (repeatPasswordInput.getText().toString().trim().isEmpty()) {
                    repeatPasswordLayout.setError(getString(R.string.err_in_password_not_empty));
                    focusView(repeatPasswordInput);
                }
                // Password MUST be valid
                else if (!AppHelper.isValidPassword(repeatPasswordInput.getText().toString())) {
                    repeatPasswordLayout.setError(getString(R.string.err_in_password_not_valid));
                    focusView(repeatPasswordInput);
                } else {
                    repeatPasswordLayout.setErrorEnabled(false);
                }
            } else if (viewId == R.id.edtInput) {
                // verifyButton is null until showVerifyDialog has run, so edits before then only
                // skip this step.
                if (verifyButton != null) {
                    boolean enable;

                    // Verify ID MUST be not null and not empty
                    if (codeInput.getText().toString().isEmpty()) {
                        codeLayout.setError(getString(R.string.err_in_code_empty));
                        focusView(codeInput);
                        enable = false;
                    }
                    // Code MUST be valid
                    else if (!AppHelper.isValidCode(codeInput.getText().toString())) {
                        codeLayout.setError(getString(R.string.err_in_code_not_valid));
                        focusView(codeInput);
                        enable = false;
                    } else {
                        codeLayout.setErrorEnabled(false);
                        enable = true;
                    }

                    verifyButton.setEnabled(enable);
                }
            }

            // Submit is enabled only when both the new and the repeat password pass the empty and
            // validity checks. This is re-evaluated whenever either field changes.
            if (submitButton != null) {
                if (viewId == R.id.edtInputNew || viewId == R.id.edtInputRe) {
                    boolean enable = true;

                    // Password MUST be not null and not empty
                    // Password MUST be valid
                    if (newPasswordInput.getText().toString().trim().isEmpty() || !AppHelper.isValidPassword(newPasswordInput.getText().toString())) {
                        enable = false;
                    }
                    // Password MUST be not null and not empty
                    // Password MUST be valid
                    else if (repeatPasswordInput.getText().toString().trim().isEmpty() || !AppHelper.isValidPassword(repeatPasswordInput.getText().toString())) {
                        enable = false;
                    }

                    submitButton.setEnabled(enable);
                }
            }
        }
    }
}
