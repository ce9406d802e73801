/*
 * Collects a phone number with a country picker and verifies it with a code before moving on.
 * requestCode either goes straight to navigateNext for country codes listed in a remote setting,
 * or posts the number. On a "pending" reply it opens a PIN dialog whose resend button stays locked
 * while countdownTask counts down four minutes. sendVerifyCode posts the entered code to the
 * verify endpoint. navigateNext saves the country code and opens the login or sign-up screen,
 * depending on the mode read from the launching intent.
 */
package co.dorririx.parent;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.crypto.ProfileStore;
import app.family.api.ApiHelper;
import app.family.api.AppUtils;
import app.family.api.DialogUtils;
import app.handlers.ActionClickListener;
import app.handlers.PinCompleteListener;
import app.handlers.ResendCodeListener;
import app.handlers.ResendRequestListener;
import app.handlers.VerifyCodeResponseHandler;
import app.helpers.DeviceUtils;
import app.ids.RemoteConfig;
import app.netstate.NoNetworkActivity;
import app.ui.FontUtils;
import app.ui.InputValidator;
import app.ui.loading.LoadingDialog;

import co.dorririx.parent.signup.SignUpActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.logging.Logger2;

import java.util.Locale;

import androidx.core.content.ContextCompat;

public class VerifyActivity extends NoNetworkActivity {
    public static final int ZERO_CODE = 0;

    public VerifyActivity self;
    public EditText phoneInput;
    public LoadingDialog progressDialog;
    public CountryCodePicker countryCodePicker;
    public TextInputLayout phoneLayout;
    /**
     * SIGNUP unless the launching intent asks for LOGIN. ResendClickListener sets it back to
     * SIGNUP.
     */
    public LaunchActivity.LaunchMode mode = LaunchActivity.LaunchMode.SIGNUP;
    public AlertDialog pinDialog;
    public PinEntryEditText pinInput;
    public Button verifyButton;
    public Button resendButton;
    /**
     * 240000 ms, four minutes, before resending unlocks.
     */
    public final long totalMillis = 240000;
    public long remainingMillis = totalMillis;

    /**
     * Created while the activity is built, so countdownTask runs on that thread and can update
     * views.
     */
    public final Handler handler = new Handler();
    // Shows the remaining time on the resend button every half second until resending is allowed
    public final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Example: the first run sees 240000 ms and shows 4:00, then drops to 239500; the next
            // run shows 3:59. The time is formatted before the decrement.
            int totalSeconds = (int) (remainingMillis / 1000);
            int minutes = totalSeconds / 60;
            int seconds = totalSeconds % 60;


            // While the button has not been fetched yet, nothing is shown and the task is not
            // rescheduled.
            if (resendButton != null) {
                if (remainingMillis <= 0) {
                    // Removes any queued copy so the finished countdown cannot tick again.
                    handler.removeCallbacks(countdownTask);
                    resendButton.setEnabled(true);
                    resendButton.setText(FontUtils.createColoredFontSpannable(self, R.string.resend, R.color.green, "Montserrat-Bold.otf"));
                } else {
                    remainingMillis -= 500;
                    resendButton.setText(String.format(Locale.ENGLISH, "%d:%02d", minutes, seconds));
                    handler.postDelayed(this, 500);
                }
            }
        }
    };


    public VerifyActivity() {
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        self = this;
        progressDialog = DialogUtils.createLoadingDialog(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The extra is keyed by the GO mode's name. Any value other than LOGIN's name keeps
            // the sign-up default.
            String s = extras.getString(LaunchActivity.LaunchMode.GO.name());
            if (s != null && s.equals(LaunchActivity.LaunchMode.LOGIN.name())) {
                mode = LaunchActivity.LaunchMode.LOGIN;
            }
        }

        phoneInput = findViewById(R.id.edtPhone);
        phoneInput.setTypeface(Base.mediumTypeface);

        countryCodePicker = findViewById(R.id.ccp);
        countryCodePicker.setDialogTextColor(ContextCompat.getColor(self, R.color.text_title));
        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
            }
        });
        // A code that is not a whole number makes Integer.valueOf throw. The exception is printed
        // and the picker keeps its own default country.
        try {
            String code = AppUtils.countryCode(self);
            if (code != null) {
                countryCodePicker.setCountryForPhoneCode(Integer.valueOf(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        phoneLayout = findViewById(R.id.layoutPhone);
        phoneLayout.setTypeface(Base.mediumTypeface);
        EditText titleEditText = findViewById(R.id.textTitle);
        titleEditText.setTypeface(Base.boldTypeface);
        titleEditText.requestFocus();
        TextView t = findViewById(R.id.textWelcome);
        t.setTypeface(Base.mediumTypeface);
        // The same inner watcher is reused for the PIN field; it branches on the view id.
        phoneInput.addTextChangedListener(new PhoneTextWatcher(phoneInput));

        Button nextButton = findViewById(R.id.btnSignIn);
        nextButton.setTypeface(Base.boldTypeface);
        nextButton.setOnClickListener(new ActionClickListener(0, this));

    }


    /**
     * The emptiness check uses the trimmed text, then InputValidator checks the format. Either
     * failure shows an inline error and forces the keyboard.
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

    public final void focusWithKeyboard(EditText editText) {
        // The keyboard mode is only forced when the field actually took focus.
        if (editText.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void requestCode() {
        try {
            // The setting is handled as a list such as ["1","44"]: quotes and brackets are
            // stripped and the rest is split on commas, giving 1 and 44.
            String skip = RemoteConfig.getStringSetting(this, RemoteConfig.RemoteConfigKey.SKIP_CODES);

            skip = skip
                    .replaceAll("\\\"", "")
                    .replaceAll("\\[", "")
                    .replaceAll("\\]", "");
            String[] arr = skip.split(",");
            if (arr.length > 0) {
                for (String code : arr) {
                    // A match with the picker's selected code skips the server request and goes
                    // straight to navigateNext.
                    if (code.equals(countryCodePicker.getSelectedCountryCode())) {
                        navigateNext();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure reading or parsing the setting is logged, and the normal request below
            // still runs.
            e.printStackTrace();
            Logger2.error("Error request requested code", e);
        }

        RequestParams params = new RequestParams();
        params.put("uID", DeviceUtils.getDeviceId(this));
        params.put("token", AppUtils.getToken());
        // Unlike the login screen, the picker's code is always prepended to the raw input. For
        // example, "44" and "7700900000" give "+447700900000".
        params.put("nPhone", "+" + countryCodePicker.getSelectedCountryCode() + phoneInput.getText().toString());
        Base.apiClient.post(ApiHelper.getRequestUrl(this), params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Logger2.error("Error request verify code ", "ACCOUNT", throwable);
                AppUtils.showSnackbarWithHide(self, "err: 0365121");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // Line separators are stripped so that a trailing newline does not stop the
                // "pending" match.
                response = response.replaceAll(System.getProperty("line.separator"), "");
                if (response.equals("pending")) {
                    // The dialog is built once and kept in pinDialog. Later pending replies only
                    // re-show it if it was hidden.
                    if (pinDialog == null) {
                        showPinDialog(VerifyActivity.this);
                    } else if (!pinDialog.isShowing()) {
                        pinDialog.show();
                    }
                } else {
                    AppUtils.showSnackbarWithHide(self, "err: 036512");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the loading dialog after any outcome; requestCode itself never shows it.
                if (progressDialog.isShowing()) {
                    progressDialog.hide();
                }
            }
        });
    }

    /**
     * Sends the same phone string as requestCode plus the entered code. The reply goes to
     * VerifyCodeResponseHandler.
     */
    public static void sendVerifyCode(VerifyActivity activity, String code) {
        RequestParams params = new RequestParams();
        params.put("uID", DeviceUtils.getDeviceId(activity));
        params.put("token", AppUtils.getToken());
        params.put("nPhone", "+" + activity.countryCodePicker.getSelectedCountryCode() + activity.phoneInput.getText().toString());
        params.put("code", code);
        Base.apiClient.post(ApiHelper.getVerifyUrl(activity), params, new VerifyCodeResponseHandler(activity));
    }

    public static void showPinDialog(VerifyActivity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.dialog_input_verify, (ViewGroup) activity.findViewById(android.R.id.content), false);
        activity.pinInput = v.findViewById(R.id.txt_pin_entry);
        activity.pinInput.setTextDirection(View.TEXT_DIRECTION_LTR);
        activity.pinInput.setTypeface(Base.mediumTypeface);
        activity.pinInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Uses the inner watcher, so the verify button is enabled only for entries of 4 to 6
        // characters.
        activity.pinInput.addTextChangedListener(activity.new PhoneTextWatcher(activity.pinInput));
        activity.pinInput.setOnPinEnteredListener(new PinCompleteListener(activity));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialog);
        SpannableString title = FontUtils.createColoredFontSpannable(activity.self, R.string.dialog_verify_title, R.color.blue, "Montserrat-Bold.otf");
        builder.setTitle(title);
        builder.setMessage(FontUtils.createColoredStringSpannable(activity.self,
                activity.getString(R.string.dialog_verify_message, activity.phoneInput.getText().toString()),
                R.color.blue, "Montserrat-Regular.otf"));
        SpannableString verify = FontUtils.createColoredFontSpannable(activity.self, R.string.verify, R.color.blue, "Montserrat-Bold.otf");
        builder.setPositiveButton(verify, new ResendCodeListener(activity));
        SpannableString resendString = FontUtils.createColoredFontSpannable(activity.self, R.string.resend, R.color.green, "Montserrat-Bold.otf");
        DialogInterface.OnClickListener resend = new ResendRequestListener(activity);
        builder.setNeutralButton(resendString, resend);
        builder.setView(v);
        activity.pinDialog = builder.create();
        activity.pinDialog.setCanceledOnTouchOutside(false);
        // The width is 90% of the screen, for example 972 px on a 1080 px display.
        activity.pinDialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        activity.pinDialog.show();
        // Buttons are fetched after show, once the dialog has created them. Both start disabled.
        activity.verifyButton = activity.pinDialog.getButton(Dialog.BUTTON_POSITIVE);
        activity.verifyButton.setEnabled(false);
        activity.resendButton = activity.pinDialog.getButton(Dialog.BUTTON_NEUTRAL);
        activity.resendButton.setEnabled(false);
        // Starts countdownTask at once. It reschedules itself every 500 ms and enables
        // resendButton when remainingMillis reaches 0.
        activity.handler.postDelayed(activity.countdownTask, 0);
    }

    public final void navigateNext() {

        Class next;
        // LOGIN mode leads to LoginParentActivity; any other mode leads to SignUpActivity.
        if (mode.equals(LaunchActivity.LaunchMode.LOGIN)) {
            next = LoginParentActivity.class;
        } else {
            next = SignUpActivity.class;
        }
        // Saved first because LoginParentActivity.getFullPhone reads this code back from the
        // profile store.
        ProfileStore.saveProfileDataKey(self, ProfileStore.DataKey.COUNTRY_CODE, countryCodePicker.getSelectedCountryCode());

        Intent intent = new Intent(self, next);
        // LoginParentActivity prefills and locks its phone field from this extra.
        intent.putExtra("phone", phoneInput.getText().toString());
        startActivity(intent);
        // Closes this activity and those below it in the task, so going back does not return here.
        finishAffinity();
    }


    /**
     * Reacts to each finished text change according to the id of the view it was built for.
     */
    public final class PhoneTextWatcher implements TextWatcher {
        public final View view;

        public PhoneTextWatcher(EditText view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            switch (view.getId()) {
                case R.id.edtPhone:
                    validatePhone();
                    break;
                case R.id.txt_pin_entry:
                    // The button is null until showPinDialog has shown the dialog. Example: 3
                    // digits keep it disabled, while 4, 5 or 6 enable it.
                    if (verifyButton != null) {
                        verifyButton.setEnabled(
                                !pinInput.getText().toString().isEmpty()
                                        && pinInput.getText().toString().length() >= 4
                                        && pinInput.getText().toString().length() <= 6
                        );
                    }
                    break;
            }
        }
    }


}
