/*
 * Runs a two-step parent signup screen. The user first ticks both the terms and policy boxes and
 * picks mom or dad, which stores consent prefs, logs analytics and swaps the gender panel for the
 * registration form. The form is validated field by field. The signup button then normalizes the
 * phone to its local form, and registerAccount posts everything. A plain success stores the
 * account in prefs and opens MainActivity after a delay, while result code 102 hands off to
 * sendVerificationCode; showVerificationDialog builds the code-entry dialog and its resend
 * countdown. State is shared through public fields (selectedGender, view references, verifyButton,
 * resendButton, countdownRemainingMs) that the static helpers and outside listener classes read
 * and write.
 */
package co.dorririx.parent;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import co.dorririx.parent.main.MainActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import co.dorririx.utils.widget.ShowHidePasswordEditText;

import com.appsflyer.AppsFlyerLib;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.google.android.material.textfield.TextInputLayout;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import androidx.appcompat.app.AlertDialog;

import shared.core.app.AppUtils;
import shared.core.app.PolicyClickListener;
import shared.core.app.ResendClickListener;
import shared.core.app.SelectionCallback;
import shared.core.app.TermsClickListener;
import shared.core.app.VerifyClickListener;
import shared.core.app.VerifyResponseHandler;
import shared.core.app.support.Logger;
import shared.core.app.support.base.BaseActivity;
import shared.core.common.AnalyticsFlags;
import shared.core.common.AppHelper;
import shared.core.common.model.Gender;
import shared.core.common.prefs.PrefKey;
import shared.core.common.tools.ApiUrls;
import shared.core.common.tools.CommonUtils;
import shared.core.common.ui.SpanUtils;
import shared.core.common.ui.ViewAnimations;

import java.util.Calendar;
import java.util.HashMap;

import ly.count.android.sdk.Countly;

public class SignupActivity extends BaseActivity {

    /**
     * Set only by the mom and dad click handlers. registerAccount calls selectedGender.name(), so
     * one of those handlers has to run before a signup is posted.
     */
    public Gender selectedGender = null;

    /**
     * Created with the no-argument constructor during construction, so it is bound to the looper
     * of the thread that builds the activity; it schedules every tick of countdownRunnable.
     */
    public Handler handler = new Handler();
    /**
     * Remaining resend wait. Each countdownRunnable tick takes 500 off it, and resend unlocks once
     * it reaches 0 or below.
     */
    public long countdownRemainingMs = 4 * 60 * 1000;
    // 4 minutes in milliseconds
    public long countdownTotalMs = 4 * 60 * 1000;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Ticks every 500 ms. It formats the remaining time as m:ss, subtracts 500 and reposts itself.
     * Because the label uses the value from before the subtraction, each whole second is shown for
     * two ticks. When the time is used up it stops reposting, enables resendButton and restores
     * the styled resend label. While resendButton is null it neither paints nor reposts, so the
     * loop ends.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Worked example: 61500 ms gives 61 seconds, so minutes 1 and seconds 1, shown as
            // "1:01"; 240000 ms shows "4:00".
            int seconds = (int) (countdownRemainingMs / 1000);
            int minutes = seconds / 60;
            seconds = seconds % 60;
            if (resendButton != null) {
                if (countdownRemainingMs <= 0) {
                    // Clears any other pending copy of this runnable, so a second posting cannot
                    // keep a parallel countdown alive.
                    handler.removeCallbacks(countdownRunnable);
                    resendButton.setEnabled(true);
                    resendButton.setText(SpanUtils.styledText(hostActivity, R.string.resend, R.color.green, "Montserrat-Bold.otf"));
                } else {
                    countdownRemainingMs -= 500;
                    resendButton.setText(String.format("%d:%02d", minutes, seconds));
                    handler.postDelayed(this, 500);
                }
            }
        }
    };

    public ProgressBar progressBar;
    public View genderLayout;
    public View registrationLayout;
    public AppCompatCheckBox termsCheckBox;
    public AppCompatCheckBox policyCheckBox;

    public EditText nameInput;
    public EditText emailInput;
    public ShowHidePasswordEditText passwordInput;
    public EditText phoneInput;
    public LoadingButton signupButton;
    public EditText codeInput;

    public TextInputLayout nameLayout;
    public TextInputLayout emailLayout;
    public TextInputLayout passwordLayout;
    public TextInputLayout phoneLayout;
    public TextInputLayout codeLayout;

    public EditText greetingInput;
    public ImageView avatarImage;

    public AlertDialog verifyDialog;

    public Button verifyButton;
    public Button resendButton;

    public Activity hostActivity;

    public app.ui.loading.LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps a plain Activity reference so anonymous listeners and the static helpers can pass
        // it as a context.
        hostActivity = this;
        setContentView(R.layout.activity_signup);

        loadingDialog = AppHelper.createLoadingDialog(this);

        progressBar = findViewById(R.id.barSteps);
        // mutate() gives this bar its own drawable state, so tinting it does not recolor other
        // views that share the same drawable resource.
        Drawable d = progressBar.getProgressDrawable().mutate();
        CommonUtils.tintDrawable(d, ContextCompat.getColor(hostActivity, R.color.blue_dark));
        progressBar.setProgressDrawable(d);

        // 0 to 50 marks step one of two; a gender pick later animates 50 to 100.
        ViewAnimations.animateProgress(progressBar, 0, 50);

        genderLayout = findViewById(R.id.layoutGender);

        registrationLayout = findViewById(R.id.layoutRegistery);

        TextView textViewMom = genderLayout.findViewById(R.id.textViewMom);
        TextView textViewDad = genderLayout.findViewById(R.id.textViewDad);
        TextView textSignup = genderLayout.findViewById(R.id.textSignup);
        TextView textSelectGender = genderLayout.findViewById(R.id.textSelectGender);
        RelativeLayout layoutMom = genderLayout.findViewById(R.id.layoutMom);
        RelativeLayout layoutDad = genderLayout.findViewById(R.id.layoutDad);
        termsCheckBox = genderLayout.findViewById(R.id.cbTerms);
        policyCheckBox = genderLayout.findViewById(R.id.cbPolicy);

        textViewMom.setTypeface(Base.boldTypeface);
        textViewDad.setTypeface(Base.boldTypeface);
        textSignup.setTypeface(Base.boldTypeface);
        textSelectGender.setTypeface(Base.regularTypeface);


        TextView textTerms = genderLayout.findViewById(R.id.textTerms);
        TextView textPolicy = genderLayout.findViewById(R.id.textPolicy);

        termsCheckBox.setTypeface(Base.mediumTypeface);
        policyCheckBox.setTypeface(Base.mediumTypeface);
        textTerms.setTypeface(Base.mediumTypeface);
        textPolicy.setTypeface(Base.mediumTypeface);
        // The two-argument Html.fromHtml exists only from API 24 (N); older devices fall back to
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textTerms.setText(Html.fromHtml(getString(R.string.terms_text), Html.FROM_HTML_MODE_LEGACY));
        } else {
            textTerms.setText(Html.fromHtml(getString(R.string.terms_text)));

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textPolicy.setText(Html.fromHtml(getString(R.string.policy_text), Html.FROM_HTML_MODE_LEGACY));
        } else {
            textPolicy.setText(Html.fromHtml(getString(R.string.policy_text)));
        }


        textTerms.setOnClickListener(new TermsClickListener(this));
        textPolicy.setOnClickListener(new PolicyClickListener(this));

        // Mom panel. Unless both boxes are ticked, only a toast is shown and nothing else changes.
        // Otherwise it stores consent, sets Gender.M and logs the choice to each enabled analytics
        // SDK. It then finishes the progress bar and swaps to the registration panel with the mom
        // greeting and avatar. greetingInput, avatarImage and nameInput are assigned later in
        // onCreate, but clicks can only arrive after onCreate returns.
        layoutMom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (termsCheckBox.isChecked() && policyCheckBox.isChecked()) {
                    recordTermsAccepted(SignupActivity.this);
                    selectedGender = Gender.M;
                    if (AnalyticsFlags.isAppsFlyerEnabled()) {
                        HashMap<String, Object> eventValues = new HashMap<>();
                        eventValues.put("signup_gender", "MOM");
                        AppsFlyerLib.getInstance().logEvent(hostActivity, "signup_gender", eventValues);
                    }
                    Bundle eventParams = new Bundle();
                    eventParams.putString("signup_gender", "MOM");
                    if (AnalyticsFlags.isFirebaseEnabled()) {
                        Base.firebaseAnalytics.logEvent("signup_gender", eventParams);
                    }
                    if (AnalyticsFlags.isFacebookEnabled()) {
                        Base.fbLogger.logEvent("signup_gender", eventParams);
                    }
                    // Countly is recorded unconditionally, unlike the three SDKs above, which each
                    // check their AnalyticsFlags switch.
                    Countly.sharedInstance().events().recordEvent("signup_gender", 1);
                    ViewAnimations.animateProgress(progressBar, 50, 100);
                    ViewAnimations.animateOut(hostActivity, genderLayout);
                    genderLayout.setVisibility(View.GONE);
                    registrationLayout.setVisibility(View.VISIBLE);
                    ViewAnimations.animateIn(hostActivity, registrationLayout);
                    greetingInput.setText(getString(R.string.hi_mom));
                    avatarImage.setImageResource(R.drawable.ic_avatar_mom_on_light);
                    nameInput.requestFocus();
                } else {
                    CommonUtils.showToast(hostActivity, getString(R.string.err_in_phone_activity_policy_terms), Toast.LENGTH_SHORT);
                }
            }
        });
        // Mirror of the mom handler with Gender.D, the "DAD" event value and the dad greeting and
        // avatar; a change to one handler usually needs the same change in the other.
        layoutDad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (termsCheckBox.isChecked() && policyCheckBox.isChecked()) {
                    recordTermsAccepted(SignupActivity.this);
                    selectedGender = Gender.D;
                    if (AnalyticsFlags.isAppsFlyerEnabled()) {
                        HashMap<String, Object> eventValues = new HashMap<>();
                        eventValues.put("signup_gender", "DAD");
                        AppsFlyerLib.getInstance().logEvent(hostActivity, "signup_gender", eventValues);
                    }
                    Bundle eventParams = new Bundle();
                    eventParams.putString("signup_gender", "DAD");
                    if (AnalyticsFlags.isFirebaseEnabled()) {
                        Base.firebaseAnalytics.logEvent("signup_gender", eventParams);
                    }
                    if (AnalyticsFlags.isFacebookEnabled()) {
                        Base.fbLogger.logEvent("signup_gender", eventParams);
                    }
                    Countly.sharedInstance().events().recordEvent("signup_gender", 1);
                    ViewAnimations.animateProgress(progressBar, 50, 100);
                    ViewAnimations.animateOut(hostActivity, genderLayout);
                    genderLayout.setVisibility(View.GONE);
                    registrationLayout.setVisibility(View.VISIBLE);
                    ViewAnimations.animateIn(hostActivity, registrationLayout);
                    greetingInput.setText(getString(R.string.hi_dad));
                    avatarImage.setImageResource(R.drawable.ic_avatar_dad_on_light);
                    nameInput.requestFocus();
                } else {
                    CommonUtils.showToast(hostActivity, getString(R.string.err_in_phone_activity_policy_terms), Toast.LENGTH_SHORT);
                }
            }
        });

        nameInput = (EditText) registrationLayout.findViewById(R.id.edtName);
        nameInput.setTypeface(Base.regularTypeface);
        phoneInput = (EditText) registrationLayout.findViewById(R.id.edtPhone);
        phoneInput.setTypeface(Base.regularTypeface);
        // When the launching intent carries a "phone" extra, the number is prefilled and locked.
        // Focus then moves from name straight to email, skipping the disabled phone field.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String phone = extras.getString("phone");
            if (phone != null) {
                phoneInput.setText(phone);
                phoneInput.setEnabled(false);
                nameInput.setNextFocusDownId(R.id.edtEmail);
            }
        }

        emailInput = (EditText) registrationLayout.findViewById(R.id.edtEmail);
        emailInput.setTypeface(Base.regularTypeface);

        passwordInput = (ShowHidePasswordEditText) registrationLayout.findViewById(R.id.edtPassword);
        passwordInput.setTypeface(Base.regularTypeface);
        nameLayout = (TextInputLayout) registrationLayout.findViewById(R.id.layoutName);
        nameLayout.setTypeface(Base.regularTypeface);
        phoneLayout = (TextInputLayout) registrationLayout.findViewById(R.id.layoutPhone);
        phoneLayout.setTypeface(Base.regularTypeface);
        emailLayout = (TextInputLayout) registrationLayout.findViewById(R.id.layoutEmail);
        emailLayout.setTypeface(Base.regularTypeface);
        passwordLayout = (TextInputLayout) registrationLayout.findViewById(R.id.layoutPassword);
        passwordLayout.setTypeface(Base.regularTypeface);

        avatarImage = registrationLayout.findViewById(R.id.imageView1);

        greetingInput = (EditText) registrationLayout.findViewById(R.id.textTitle);
        greetingInput.setTypeface(Base.boldTypeface);
        greetingInput.requestFocus();
        TextView textViewSignUpTitle = (TextView) registrationLayout.findViewById(R.id.textWelcome);
        textViewSignUpTitle.setTypeface(Base.regularTypeface);
        TextView textViewSignUpMessage = (TextView) registrationLayout.findViewById(R.id.textView2);
        textViewSignUpMessage.setTypeface(Base.boldTypeface);
        // Only phone and password get live watchers here; name and email are checked only when
        // signup is pressed.
        phoneInput.addTextChangedListener(new FieldTextWatcher(phoneInput));
        passwordInput.addTextChangedListener(new FieldTextWatcher(passwordInput));
        signupButton = (LoadingButton) findViewById(R.id.btnSignup);
        signupButton.setBackgroundShader(SpanUtils.gradientShader(hostActivity));
        signupButton.setTypeface(Base.boldTypeface);
        // Logs the attempt before validating, so rejected attempts are counted too. The || chain
        // runs name, phone, email and password in that order and stops at the first failure, so
        // only that field shows an error and takes focus.
        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> segmentation = new HashMap<>();
                segmentation.put(Logger.LogEvent.REGISTRY_SIGNUP.name(), "data");
                Countly.sharedInstance().events().recordEvent(Logger.LogEvent.REGISTRY_SIGNUP.name(), segmentation, 1);
                if (!validateName() || !validatePhone() || !validateEmail() || !validatePassword()) {
                    return;
                }
                // The normalized number is written back into the field itself. Everything later
                // (the request, the stored prefs, sendVerificationCode, the dialog message) reads
                // this rewritten value. Each setText also fires the phone watcher, re-running
                // validatePhone.
                phoneInput.setText(AppHelper.normalizePhone(phoneInput.getText().toString()));
                String phoneCode = AppUtils.getDialCode(hostActivity);

                // Reduce the number to its local form
                if (phoneInput.getText().toString().startsWith("+")) {
                    // Worked example with dial code 972: "+972541234567" loses the "+" to become
                    // "972541234567", and replaceFirst then removes the first "972", leaving
                    // "541234567". The 972 step below then gives "0541234567".
                    phoneInput.setText(phoneInput.getText().toString().substring(1));
                    phoneInput.setText(phoneInput.getText().toString().replaceFirst(phoneCode, ""));
                }

                // Without a leading "+", a number that begins with the dial code has it stripped
                // only when the code is 972; any other code keeps its prefix. Example:
                // "972541234567" becomes "541234567".
                if (phoneInput.getText().toString().startsWith(phoneCode) && phoneCode.equals("972")) {
                    phoneInput.setText(phoneInput.getText().toString().replaceFirst(phoneCode, ""));
                }

                // For dial code 972, a number starting with 5 gets a leading zero: "541234567"
                // becomes "0541234567".
                if (phoneInput.getText().toString().startsWith("5") && phoneCode.equals("972")) {
                    phoneInput.setText(String.format("0%s", phoneInput.getText().toString()));
                }

                CommonUtils.hideKeyboard(SignupActivity.this);
                // Any exception thrown while building or posting the request is printed and
                // reported instead of escaping the click handler.
                try {
                    registerAccount(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.reportException(e);
                }
            }
        });
    }

    /**
     * Static and given the activity explicitly. It logs a Countly REGISTRY_START event whose
     * segmentation key is PRIVACY_POLICY, then writes "true" to five consent prefs. It runs on
     * every accepted gender tap, so repeated taps simply rewrite the same values.
     */
    public static void recordTermsAccepted(SignupActivity signupActivity) {
        HashMap<String, Object> segmentation = new HashMap<>();
        segmentation.put(Logger.LogEvent.PRIVACY_POLICY.name(), "data");
        Countly.sharedInstance().events().recordEvent(Logger.LogEvent.REGISTRY_START.name(), segmentation, 1);
        AppHelper.setPref(signupActivity, PrefKey.ACTIVE_2, "true");
        AppHelper.setPref(signupActivity, PrefKey.POLICY_FK_2019_06, "true");
        AppHelper.setPref(signupActivity, PrefKey.TERMS_OF_USE, "true");

        AppHelper.setPref(signupActivity, PrefKey.POLICY_FK_2020_10, "true");
        AppHelper.setPref(signupActivity, PrefKey.TERMS_OF_USE_FK_2020_10, "true");

    }


    /**
     * Posts the registration form to the signup3 endpoint, with verify sent as "true" or "false";
     * the signup button passes false. Field values are read from the views at call time, so the
     * phone is already in its normalized form. Hiding the keyboard is posted 150 ms later so it
     * runs after the current click has been handled.
     */
    public final void registerAccount(final boolean verify) {
        Base.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.hideKeyboard(hostActivity);
            }
        }, 150);

        RequestParams params = new RequestParams();
        // "token" carries the phone number. Name and password pass through cleanText while email
        // is sent as typed; the success branch stores them with the same treatment, so the prefs
        // match what was posted.
        params.put("pID", AppUtils.getUserId(this));

        params.put("parent_name", CommonUtils.cleanText(nameInput.getText().toString()));

        params.put("email", emailInput.getText().toString());
        params.put("token", phoneInput.getText().toString());
        params.put("password", CommonUtils.cleanText(passwordInput.getText().toString()));
        params.put("gender", selectedGender.name());
        params.put("country_code", CommonUtils.getCountryCode(this));
        params.put("app", AnalyticsFlags.appName);
        params.put("verify", String.valueOf(verify));
        String url = AppHelper.buildUrl(ApiUrls.signup3);
        Base.authApiClient.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The button spinner starts here and is ended by showSuccess or showFailure in the
                // callbacks below.
                signupButton.startLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String result) {
                try {
                    // Logging the raw response has its own try block, so a failure in analytics
                    // cannot stop the result handling that follows.
                    HashMap<String, Object> segmentation = new HashMap<>();
                    segmentation.put(Logger.LogEvent.RESULT.name(), result);
                    Countly.sharedInstance().events().recordEvent(Logger.LogEvent.REGISTRY_SIGNUP.name(), segmentation, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Code 102 is handled inside the success branch, so isSuccessCode has to
                    // accept it for verification to start. Every other rejected code shows failure
                    // and a code-specific error.
                    int code = AppHelper.parseResultCode(result);
                    if (!AppHelper.isSuccessCode(code)) {
                        signupButton.showFailure();
                        AppHelper.showResultError(hostActivity, code);
                    } else {
                        // 102 asks for a verification code first
                        boolean needVerification = code == 102;
                        if (needVerification) {
                            // No account prefs are written on this path; sendVerificationCode
                            // opens the loading dialog and posts the phone for verification.
                            signupButton.showFailure();
                            sendVerificationCode(SignupActivity.this);
                        } else {
                            signupButton.showSuccess();
                            // REGISTRY_DATE is stored as the current epoch milliseconds converted
                            // to a string, for example "1700000000000".
                            AppHelper.setPref(hostActivity, PrefKey.EMAIL, emailInput.getText().toString());
                            AppHelper.setPref(hostActivity, PrefKey.NAME, CommonUtils.cleanText(nameInput.getText().toString()));
                            AppHelper.setPref(hostActivity, PrefKey.PHONE, phoneInput.getText().toString());
                            AppHelper.setPref(hostActivity, PrefKey.PASSWORD, CommonUtils.cleanText(passwordInput.getText().toString()));
                            AppHelper.setPref(hostActivity, PrefKey.GENDER, selectedGender.name());
                            AppHelper.setPref(hostActivity, PrefKey.REGISTRY_DATE, "" + Calendar.getInstance().getTimeInMillis());
                            AppUtils.onSignupCompleted(hostActivity);
                            // The 2222 ms delay runs before the success analytics and navigation.
                            // finishAffinity then closes this activity and the ones below it in
                            // the task, so Back from MainActivity does not return to signup.
                            Base.mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (AnalyticsFlags.isFacebookEnabled()) {
                                        Base.fbLogger.logEvent("signup_success");
                                    }
                                    if (AnalyticsFlags.isFirebaseEnabled()) {
                                        Base.firebaseAnalytics.logEvent("signup_success", null);
                                    }
                                    if (AnalyticsFlags.isAppsFlyerEnabled()) {
                                        AppsFlyerLib.getInstance().logEvent(hostActivity, "signup_success", new HashMap<String, Object>());
                                    }
                                    Countly.sharedInstance().events().recordEvent("signup_success", 1);
                                    Bundle params = new Bundle();
                                    params.putString("fb_registration_method", "default");
                                    Base.fbLogger.logEvent("fb_mobile_complete_registration", params);
                                    startActivity(new Intent(hostActivity, MainActivity.class));
                                    finishAffinity();
                                }
                            }, 2222);


                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing the result or storing prefs ends in the failure
                    // state, and the same fixed error tag is both logged and shown.
                    signupButton.showFailure();
                    Logger.logException("err: 6248965", e);
                    CommonUtils.showError(hostActivity, "err: 6248965");
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                // Called for transport or HTTP errors: the button shows failure and the status,
                // body and throwable are passed on for reporting.
                signupButton.showFailure();
                AppUtils.reportRequestFailure(statusCode, response, throwable);
            }
        });
    }


    /**
     * Static entry point that needs loadingDialog from onCreate and an already normalized
     * phoneInput. Dismissing and then showing restarts the loading dialog if it is already
     * visible. When verification is enabled it posts the phone to the verify URL with a
     * VerifyResponseHandler; otherwise it shows a support message and logs the number.
     */
    public static void sendVerificationCode(final SignupActivity activity) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        activity.loadingDialog.show();
        if (AnalyticsFlags.isVerificationEnabled(activity)) {
            RequestParams params = new RequestParams();
            params.put("uID", AppUtils.getUserId(activity));
            params.put("token", CommonUtils.getToken());
            String phoneCode = CommonUtils.getCountryCode(activity);
            String phone = activity.phoneInput.getText().toString();
            // Builds an international number for "nPhone". A field already starting with the
            // country code only gets a "+", and any other value gets "+", the code and the field.
            // Example with code "33": "612345678" becomes "+33612345678", and "33612345678" also
            // becomes "+33612345678".
            if (phone.startsWith(phoneCode)) {
                params.put("nPhone", "+" + phone);
            } else {
                phone = "+" + phoneCode + phone;
                params.put("nPhone", phone);
            }
            String url = AppHelper.getVerifyPhoneUrl(activity);
            Base.authApiClient.post(url, params, new VerifyResponseHandler(activity));
        } else {
            CommonUtils.showMessage(activity, "PLease contact our support");
            Logger.logMessage("err: 22003300", activity.phoneInput.getText().toString());
        }

    }

    /**
     * Builds and shows the code-entry dialog and stores codeLayout, codeInput, verifyDialog,
     * verifyButton and resendButton on the activity. FieldTextWatcher, countdownRunnable and the
     * click listeners all read those fields. Verify and resend both start disabled: verify until a
     * valid code is typed, resend until the countdown runs out.
     */
    public static void showVerificationDialog(SignupActivity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_input_edittext, (ViewGroup) activity.findViewById(android.R.id.content), false);
        activity.codeLayout = (TextInputLayout) view.findViewById(R.id.layoutInput);
        activity.codeLayout.setHint(activity.getString(R.string.dialog_verify_hint_text));
        activity.codeLayout.setTypeface(Base.regularTypeface);

        activity.codeInput = (EditText) view.findViewById(R.id.edtInput);
        activity.codeInput.setTypeface(Base.regularTypeface);
        activity.codeInput.setSingleLine();
        // The field accepts at most 6 characters and digits only; whether a code is acceptable is
        // decided by isValidCode in the watcher.
        activity.codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        activity.codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        activity.codeInput.setGravity(Gravity.CENTER);
        // FieldTextWatcher is a non-static inner class and this method is static, so the instance
        // has to be created with the activity.new syntax.
        activity.codeInput.addTextChangedListener(activity.new FieldTextWatcher(activity.codeInput));
        activity.codeInput.setCustomSelectionActionModeCallback(new SelectionCallback(activity));

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity, R.style.MyDialog);
        alertBuilder.setTitle(SpanUtils.styledText(activity.hostActivity, R.string.dialog_verify_title, R.color.blue, "Montserrat-Bold.otf"));
        alertBuilder.setMessage(SpanUtils.styledString(activity.hostActivity, activity.getString(R.string.dialog_verify_message, activity.phoneInput.getText().toString()), R.color.blue, "Montserrat-Regular.otf"));
        alertBuilder.setPositiveButton(SpanUtils.styledText(activity.hostActivity, R.string.verify, R.color.blue, "Montserrat-Bold.otf"), new VerifyClickListener(activity));
        alertBuilder.setNeutralButton(SpanUtils.styledText(activity.hostActivity, R.string.resend, R.color.green, "Montserrat-Bold.otf"), new ResendClickListener(activity));
        alertBuilder.setView(view);

        activity.verifyDialog = alertBuilder.create();
        activity.verifyDialog.setCanceledOnTouchOutside(false);
        // Sizes the dialog to 90% of the screen width, for example 1440 px gives 1296 px, with the
        // height following its content.
        activity.verifyDialog.getWindow().setLayout((int) ((double) (activity.getResources().getDisplayMetrics().widthPixels) * 0.9),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        activity.verifyDialog.show();

        // AlertDialog creates its buttons only when shown, so these getButton calls have to stay
        // after show() or they return null.
        activity.verifyButton = activity.verifyDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        activity.verifyButton.setEnabled(false);
        activity.resendButton = activity.verifyDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        activity.resendButton.setEnabled(false);
        // A zero delay runs the first tick on the next pass of the main loop, so the m:ss label
        // replaces the resend text at once.
        activity.handler.postDelayed(activity.countdownRunnable, 0);
    }

    /**
     * Fails only for an empty or all-whitespace name, then shows the error and focuses the field.
     * Any non-blank value clears the error and passes.
     */
    public final boolean validateName() {
        if (nameInput.getText().toString().trim().isEmpty()) {
            nameLayout.setError(getString(R.string.err_in_name_not_empty));
            focusView(nameInput);
            return false;
        } else {
            String name = nameInput.getText().toString();
            nameLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * A blank field and a value that AppHelper.isValidPhone rejects each get their own message.
     * The check runs on the untrimmed text, and also on every edit through the watcher, including
     * the programmatic rewrites in the signup click.
     */
    public final boolean validatePhone() {
        if (phoneInput.getText().toString().trim().isEmpty()) {
            phoneLayout.setError(getString(R.string.err_in_phone_not_empty));
            focusView(phoneInput);
            return false;
        } else {
            if (AppHelper.isValidPhone(phoneInput.getText().toString())) {
                phoneLayout.setErrorEnabled(false);
            } else {
                phoneLayout.setError(getString(R.string.err_in_phone_not_valid));
                focusView(phoneInput);
                return false;
            }
        }

        return true;

    }

    /**
     * Uses the platform Patterns.EMAIL_ADDRESS with matches() on the untrimmed text, so the whole
     * string has to match and leading or trailing spaces make it fail.
     */
    public final boolean validateEmail() {
        if (emailInput.getText().toString().trim().isEmpty()) {
            emailLayout.setError(getString(R.string.err_in_email_not_empty));
            focusView(emailInput);
            return false;
        } else {
            String email = emailInput.getText().toString();
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                emailLayout.setErrorEnabled(false);
            } else {
                emailLayout.setError(getString(R.string.err_in_email_not_valid));
                focusView(emailInput);
                return false;
            }
        }

        return true;

    }

    /**
     * Blankness is tested on trimmed text, but the rule check in AppHelper.isValidPassword
     * receives the text exactly as typed.
     */
    public final boolean validatePassword() {
        if (passwordInput.getText().toString().trim().isEmpty()) {
            passwordLayout.setError(getString(R.string.err_in_password_not_empty));
            focusView(passwordInput);
            return false;
        } else {
            if (AppHelper.isValidPassword(passwordInput.getText().toString())) {
                passwordLayout.setErrorEnabled(false);
            } else {
                passwordLayout.setError(getString(R.string.err_in_password_not_valid));
                focusView(passwordInput);
                return false;
            }
        }

        return true;
    }

    /**
     * Shared watcher that routes each edit to the validator for the view it was built with, chosen
     * by view id. Only afterTextChanged does any work. It is attached to the phone and password
     * fields and the verification code field.
     */
    public class FieldTextWatcher implements TextWatcher {

        public View view;

        public FieldTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Case labels on R.id values compile only where those ids are compile-time constants,
            // as in an application module.
            switch (view.getId()) {
                case R.id.edtName:
                    validateName();
                    break;
                case R.id.edtPhone:
                    validatePhone();
                    break;
                case R.id.edtEmail:
                    validateEmail();
                    break;
                case R.id.edtPassword:
                    validatePassword();
                    break;
                case R.id.edtInput:
                    // verifyButton stays null until showVerificationDialog has run. An empty or
                    // rejected code shows an error and keeps verify disabled, and an accepted code
                    // clears the error and enables it, so verify always tracks the latest input.
                    if (verifyButton != null) {
                        boolean isValid = true;
                        if (codeInput.getText().toString().isEmpty()) {
                            isValid = false;
                            codeLayout.setError(getString(R.string.err_in_code_empty));
                            focusView(codeInput);
                        } else if (AppHelper.isValidCode(codeInput.getText().toString())) {
                            codeLayout.setErrorEnabled(false);
                        } else {
                            isValid = false;
                            codeLayout.setError(getString(R.string.err_in_code_not_valid));
                            focusView(codeInput);
                        }
                        verifyButton.setEnabled(isValid);
                    }
                    break;
            }
        }
    }

    /**
     * Forces the soft keyboard visible only when the view actually takes focus. The mode is set on
     * the whole window and stays in effect after this call.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Request 1 sets the terms box from the "terms" extra and
        // request 2 sets the policy box from "policy"; getBoolean returns false when the key is
        // missing, which unticks the box.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        if (data.getExtras() != null) {
                            termsCheckBox.setChecked(data.getExtras().getBoolean("terms"));
                        }
                    }
                    break;
                case 2:
                    if (data != null) {
                        if (data.getExtras() != null) {
                            policyCheckBox.setChecked(data.getExtras().getBoolean("policy"));
                        }
                    }
                    break;
            }

            // Runs for any OK result, including request codes other than 1 and 2, and exceptions
            // from hiding the keyboard are printed and otherwise ignored.
            try {
                CommonUtils.hideKeyboard(SignupActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
