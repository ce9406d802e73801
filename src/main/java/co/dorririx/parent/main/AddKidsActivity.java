/*
 * Collects a child's name, phone number and birth date in a dialog-sized screen and sends them to
 * the server to add the child. Each field is checked again after every edit. Tapping Done checks
 * all three in order, and the first failure shows an error, focuses that field and stops. The
 * birth date comes from a bounded spinner picker that writes it as dd-MM-yyyy. On success it
 * creates a child id and key, stores them locally and posts the request, with the reply going to a
 * signup response handler.
 */
package co.dorririx.parent.main;

import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.family.api.ApiHelper;
import app.family.api.AppUtils;
import app.family.api.ThemedDialogShowListener;

import app.callbacks.SignupResponseHandler;

import co.dorririx.parent.core.ABTestManager;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.google.android.material.textfield.TextInputLayout;
import com.loopj.android.http.RequestParams;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import androidx.core.content.ContextCompat;

import contacts.ContactLookup;

import app.helpers.AnalyticsTracker;
import app.helpers.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import app.netstate.NoNetworkActivity;

import app.crypto.ProfileStore;

import app.ui.DebugSettings;
import app.ui.FontUtils;
import app.ui.InputValidator;

public class AddKidsActivity extends NoNetworkActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Holds this activity so the anonymous listeners can pass it on as a context.
     */
    public AddKidsActivity activity;
    public LoadingButton doneButton;
    public EditText nameEditText, phoneEditText, birthDateEditText;
    public TextInputLayout nameLayout, phoneLayout, birthDateLayout;
    public DatePickerDialog datePickerDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_my_kids);
        activity = this;
        AnalyticsTracker.trackEvent("new_child_start",null);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The window takes 90% of the screen width, for example 972 px on a 1080 px wide display,
        // and wraps its content in height.
        int width = (int) (dm.widthPixels * 0.9);
        getWindow().setLayout(width,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // Builds the picker first so the datePickerDialog field is already set when the next line
        // reads it.
        setUpDatePickerDialog();

        FontUtils.applyMediumFont(activity, datePickerDialog.getCurrentFocus());
        ((TextView) findViewById(R.id.textView1)).setTypeface(Base.mediumTypeface);
        ((TextView) findViewById(R.id.textView2)).setTypeface(Base.regularTypeface);
        doneButton = (LoadingButton) findViewById(R.id.btnDone);
        doneButton.setBackgroundShader(new
                LinearGradient(0, 0, 1000, 100, ContextCompat.getColor(activity, R.color.blue_light_marine),
                ContextCompat.getColor(activity, R.color.actionbar_bg_end), Shader.TileMode.CLAMP));
        doneButton.setTypeface(Base.boldTypeface);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation stops at the first failing field, so each tap sends at most one error
                // event, labelled with that field.
                AppUtils.hideKeyboard(activity);
                if (!validateName()) {
                    AnalyticsTracker.trackSingleEvent("new_child_error","name");
                    return;
                }

                if (!validatePhone()) {
                    AnalyticsTracker.trackSingleEvent("new_child_error", "phone");
                    return;
                }

                if (!validateBirthDate()) {
                    AnalyticsTracker.trackSingleEvent("new_child_error","date");
                    return;
                }

                // Reached only when all three checks pass.
                postChildData();
            }
        });

        //Name EditText field
        nameEditText = (EditText) findViewById(R.id.edtName);
        nameEditText.setTypeface(Base.mediumTypeface);
        // Each watcher re-runs its own field's check after every edit, so errors appear and clear
        // while the user types.
        nameEditText.addTextChangedListener(new FieldTextWatcher(nameEditText));

        //Phone EditText field
        phoneEditText = (EditText) findViewById(R.id.edtPhone);
        phoneEditText.setTypeface(Base.mediumTypeface);
        phoneEditText.addTextChangedListener(new FieldTextWatcher(phoneEditText));

        //Birth Date EditText field
        birthDateEditText = (EditText) findViewById(R.id.edtBirthDate);
        birthDateEditText.setTypeface(Base.mediumTypeface);
        birthDateEditText.addTextChangedListener(new FieldTextWatcher(birthDateEditText));
        // Tapping the date field or its layout opens the picker instead of letting the user type.
        // The null and isShowing checks stop a second tap from reopening a dialog that is already
        // visible.
        birthDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (datePickerDialog != null && !datePickerDialog.isShowing()) {
                    AppUtils.hideKeyboard(activity);
                    datePickerDialog.show();
                }
            }
        });

        nameLayout = (TextInputLayout) findViewById(R.id.layoutName);
        nameLayout.setTypeface(Base.mediumTypeface);
        phoneLayout = (TextInputLayout) findViewById(R.id.layoutPhone);
        phoneLayout.setTypeface(Base.mediumTypeface);
        birthDateLayout = (TextInputLayout) findViewById(R.id.layoutBirthDate);
        birthDateLayout.setTypeface(Base.mediumTypeface);
        birthDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (datePickerDialog != null && !datePickerDialog.isShowing()) {
                    AppUtils.hideKeyboard(activity);
                    datePickerDialog.show();
                }
            }
        });
    }

    /**
     * Asks for focus on the field, and only if focus is granted does it force the soft keyboard to
     * stay visible for this window.
     */
    public final void focusEditText(EditText view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * A name made only of whitespace counts as empty. Any other text clears the error by turning
     * off the layout's error state.
     */
    public final boolean validateName() {
        if (nameEditText.getText().toString().trim().isEmpty()) {
            nameLayout.setError(getString(R.string.textview_name_hint_child_empty));
            focusEditText(nameEditText);
            return false;
        } else {
            nameEditText.getText().toString();
            nameLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * There are two separate errors: blank text gets the empty message, and non-blank text that
     * fails InputValidator gets the wrong-format message. The format check is given the untrimmed
     * text.
     */
    public final boolean validatePhone() {
        if (phoneEditText.getText().toString().trim().isEmpty()) {
            phoneLayout.setError(getString(R.string.textview_phone_hint_child_empty));
            focusEditText(phoneEditText);
            return false;
        } else {
            if (!InputValidator.isValidPhone(phoneEditText.getText().toString())) {
                phoneLayout.setError(getString(R.string.textview_phone_hint_child_worng));
                focusEditText(phoneEditText);
                return false;
            } else
                phoneLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Accepts the text when SimpleDateFormat with the dd-MM-yyyy pattern parses it without
     * throwing, and any exception marks it invalid. The parsed Date itself is thrown away.
     */
    public final boolean validateBirthDate() {
        if (birthDateEditText.getText().toString().trim().isEmpty()) {
            birthDateLayout.setError(getString(R.string.textview_birthdate_hint_child_empty));
            focusEditText(birthDateEditText);
            return false;
        } else {
            String date = birthDateEditText.getText().toString();
            boolean isGood = false;

            try {
                new SimpleDateFormat("dd-MM-yyyy").parse(date);
                isGood = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!isGood) {
                birthDateLayout.setError(getString(R.string.textview_birthdate_hint_child_worng));
                focusEditText(birthDateEditText);
                return false;
            } else {
                birthDateLayout.setErrorEnabled(false);
            }
        }

        return true;
    }

    /**
     * Picks the validator by the watched view's id, and views with any other id are ignored.
     */
    public final class FieldTextWatcher implements TextWatcher {

        public final View view;

        public FieldTextWatcher(EditText view) {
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
                case R.id.edtName:
                    validateName();
                    break;
                case R.id.edtPhone:
                    validatePhone();
                    break;
                case R.id.edtBirthDate:
                    validateBirthDate();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Formats the picked date to the dd-MM-yyyy pattern that validateBirthDate parses. monthOfYear
     * is raised by one, in line with the zero-based Calendar.MONTH values the picker is set up
     * with, and single digits get a leading zero. For example, year 2015, monthOfYear 2 and day 5
     * give 05-03-2015. Setting the text also fires the field's watcher.
     */
    public final DatePickerDialog.OnDateSetListener dateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    String day = String.valueOf(dayOfMonth);
                    if (dayOfMonth < 10) {
                        day = "0" + day;
                    }
                    String month = String.valueOf(monthOfYear + 1);
                    if ((monthOfYear + 1) < 10) {
                        month = "0" + month;
                    }
                    String formattedDate = day + "-" + month + "-" + String.valueOf(year);
                    birthDateEditText.setText(formattedDate);
                    validateBirthDate();
                }
            };

    /**
     * Builds a spinner picker that allows dates between eighteen and two years before today and
     * starts at ten years ago. Every bound takes its month and day from today's calendar, so only
     * the year differs between them.
     */
    private void setUpDatePickerDialog() {
        final Calendar calendar = Calendar.getInstance();

        SpinnerDatePickerDialogBuilder datePicker = new SpinnerDatePickerDialogBuilder()
                .context(activity)
                .callback(dateSetListener)
                .spinnerTheme(R.style.MyDatePickerSpinner)
                .showDaySpinner(true)
                .showTitle(true);

        // Default date: ten years ago
        int defaultYear = (calendar.get(Calendar.YEAR) - 10);
        int defaultMonth = calendar.get(Calendar.MONTH);
        int defaultDay = calendar.get(Calendar.DAY_OF_MONTH);
        datePicker.defaultDate(defaultYear, defaultMonth, defaultDay);

        // Latest selectable date: two years ago
        int maxYear = calendar.get(Calendar.YEAR) - 2;
        int maxMonth = calendar.get(Calendar.MONTH);
        int maxDay = calendar.get(Calendar.DAY_OF_MONTH);
        datePicker.maxDate(maxYear, maxMonth, maxDay);

        // Earliest selectable date: eighteen years ago
        int minYear = calendar.get(Calendar.YEAR) - 18;
        int minMonth = calendar.get(Calendar.MONTH);
        int minDay = calendar.get(Calendar.DAY_OF_MONTH);
        datePicker.minDate(minYear, minMonth, minDay);

        // build() checks the context and that max is after min; max is always after min here,
        // because the years differ by 16.
        DatePickerDialog datePickerDialog = datePicker.build();
        // The dialog gets its theme when shown, and its window is set to 60% of the screen width.
        datePickerDialog.setOnShowListener(new ThemedDialogShowListener(datePickerDialog, activity));
        Window window = datePickerDialog.getWindow();
        Resources resources = ((activity)).getResources();
        int width = (int) (resources.getDisplayMetrics().widthPixels * 0.6);
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        // The dialog is stored in the field only once it is fully set up. Until then the click
        // handlers see null and do nothing.
        AddKidsActivity.this.datePickerDialog = datePickerDialog;
    }

    /**
     * Builds the add-child request from the device id, the stored phone as token, a fresh random
     * child id, the base64-encoded name, the raw phone and birth date text, the country code and a
     * fixed app name.
     */
    private void postChildData() {
        RequestParams params = new RequestParams();
        params.put("pID", DeviceUtils.getDeviceId(activity));
        params.put("token", ProfileStore.getProfileDataKey(activity, ProfileStore.DataKey.PHONE));
        params.put("pID", DeviceUtils.getDeviceId(activity));
        // The same child id names the locally saved key and the phone file and is also sent as
        // cID, which ties the three together.
        final String childId = AppUtils.randomAlphanumericId();
        params.put("cID", childId);
        params.put("child_name", AppUtils.base64Encode(nameEditText.getText().toString()));
        params.put("phone", phoneEditText.getText().toString());
        params.put("birth_date", birthDateEditText.getText().toString());
        params.put("country_code", AppUtils.countryCode(activity));
        params.put("app", "FAMILY_KEEPER");

        //Generating and saving keys
        final String aesToken = AppUtils.randomAlphanumericId();

        // The token and phone are written locally before the request is sent, so they stay stored
        // whatever the server answers. Only the encrypted form of the token goes into the request.
        ProfileStore.saveKidKeyed(activity, childId, ProfileStore.DataKey.AES_TOKEN, aesToken);
        app.crypto.FileStore.writeLines(app.crypto.FileUtils.ensureSubDir(app.crypto.FileUtils.ensureFilesDir(activity), "profile_data_mobile"), "profile_data_mobile_" + childId, phoneEditText.getText().toString());
        params.put("AES_token", ContactLookup.encryptToken("FAMILY_KEEPER", aesToken));

        String url;
        // The autoAddChild endpoint is used only when the auto-add debug setting is on and the
        // no-registration test is active. Every other case posts to addChild2.
        if(DebugSettings.Companion.isAutoAddEnabled(activity)) {
            if(ABTestManager.INSTANCE.isNoRegistrationTest()) {
                 url = ApiHelper.getFileUrl(ApiHelper.ApiAction.autoAddChild);
            } else {
                 url = ApiHelper.getFileUrl(ApiHelper.ApiAction.addChild2);
            }
        } else {
             url = ApiHelper.getFileUrl(ApiHelper.ApiAction.addChild2);
        }
        // SignupResponseHandler receives the server's answer, with this activity as its context.
        Base.apiClient.post(url, params, new SignupResponseHandler(activity));
    }
}
