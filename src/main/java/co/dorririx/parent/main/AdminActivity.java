/*
 * An admin panel screen that loads data for the pending child when it opens and offers coupon and
 * date-time dialogs. onCreate shows an indefinite loading snackbar and posts the device id,
 * pending child id and stored phone to a fixed endpoint, passing the reply to
 * AdminFetchResponseHandler. The static helpers take the activity as an argument and store pickers
 * and date views in its public fields, so listener classes can reach them through that instance.
 * fetchFromServer adds the same credentials to any request and sends the replies to
 * ResetPasswordResponseHandler.
 */
package co.dorririx.parent.main;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.family.api.AppUtils;
import app.family.api.DialogUtils;

import app.callbacks.AdminFetchResponseHandler;
import app.callbacks.DateSetListener;
import app.callbacks.KidsListFragment;
import app.callbacks.ResetPasswordResponseHandler;
import app.callbacks.TimeSetListener;

import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.loopj.android.http.RequestParams;

import app.helpers.DeviceUtils;

import java.util.Calendar;

import app.netstate.NoNetworkActivity;

import app.crypto.ProfileStore;

import app.ui.FontUtils;

public class AdminActivity extends NoNetworkActivity {
    public static final int DEFAULT_VALUE = 0;

    public AdminActivity activity;
    public Snackbar loadingSnackbar;
    public TimePickerDialog timePickerDialog;
    public DatePickerDialog datePickerDialog;
    public TextView fromDateView, untilDateView;

    /**
     * Creates both pickers on each call, replacing earlier ones, but shows only the date picker.
     * Both listeners get the same isFromDate flag, and the time picker, starting at 0:00, is only
     * stored in the activity's field.
     */
    public static void showDateTimePicker(AdminActivity activity, boolean isFromDate) {
        activity.datePickerDialog = DialogUtils.createDatePickerDialog(activity.activity, Calendar.getInstance(), new DateSetListener(activity, isFromDate));
        activity.timePickerDialog = DialogUtils.createTimePickerDialogWithTitle(activity.activity, new TimeSetListener(activity, isFromDate), "Time", 0, 0);
        activity.datePickerDialog.show();
    }

    public enum CouponType {
        DISCOUNT,
        FREE_LIMIT,
        NOTIDFICATIONS
    }

    /**
     * The url argument is a bare script name placed between a fixed base path and a .php suffix,
     * so passing reset posts to …/reset.php.
     */
    public static void fetchFromServer(final AdminActivity activity, String url, RequestParams requestParams) {
        requestParams.put("pID", DeviceUtils.getDeviceId(activity.activity));
        requestParams.put("token", ProfileStore.getProfileDataKey(activity.activity, ProfileStore.DataKey.PHONE));
        // The loading snackbar is shown before the post so it stays visible while the request
        // runs.
        AppUtils.showLoadingSnackbar(activity);
        Base.apiClient.post("https://api.example/v2/safekids_a/" + url + ".php", requestParams, new ResetPasswordResponseHandler(activity));
    }

    /**
     * Builds a coupon entry dialog. The spinner is shown and filled only for DISCOUNT and
     * NOTIDFICATIONS, and FREE_LIMIT leaves it as the layout defines it. Both value arrays go to
     * the ADD listener together with the type, the input field and the spinner.
     */
    public static void showCouponDialog(final AdminActivity activity, AdminActivity.CouponType couponType) {
        View dialogView = LayoutInflater.from(activity.activity).inflate(R.layout.dialog_input_coupons, (ViewGroup) activity.findViewById(android.R.id.content), false);

        // The date views are kept in activity fields, replacing those from any earlier dialog.
        activity.fromDateView = (TextView) dialogView.findViewById(R.id.dtFrom);
        activity.fromDateView.setTypeface(Base.mediumTypeface);
        activity.fromDateView.setOnClickListener(new ExpandPanelClickListener(activity));

        activity.untilDateView = (TextView) dialogView.findViewById(R.id.dtUntil);
        activity.untilDateView.setTypeface(Base.mediumTypeface);
        activity.untilDateView.setOnClickListener(new CollapsePanelClickListener(activity));

        TextInputLayout inputLayout = (TextInputLayout) dialogView.findViewById(R.id.layoutInput);
        inputLayout.setHint(activity.activity.getString(R.string.edt_coupon));
        inputLayout.setTypeface(Base.mediumTypeface);

        EditText inputEditText = (EditText) dialogView.findViewById(R.id.edtInput);
        inputEditText.setTypeface(Base.mediumTypeface);

        Spinner spinner = (Spinner) dialogView.findViewById(R.id.spinner);
        String[] values = new String[]{"0", "25", "50",
        };

        String[] limitNotifications = new String[]{
                "10", "20", "30", "40", "60", "70", "80", "90", "100"
        };
        if (couponType.equals(AdminActivity.CouponType.DISCOUNT)) {
            spinner.setVisibility(View.VISIBLE);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, values);
            spinner.setAdapter(adapter);
        } else if (couponType.equals(AdminActivity.CouponType.NOTIDFICATIONS)) {
            spinner.setVisibility(View.VISIBLE);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, limitNotifications);
            spinner.setAdapter(adapter);
        }

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity.activity, R.style.MyDialog);
        alertBuilder.setTitle(FontUtils.createColoredFontSpannable(activity.activity, R.string.btn_coupon, R.color.blue, "Montserrat-Bold.otf"));
        alertBuilder.setPositiveButton(FontUtils.createColoredStringSpannable(activity.activity, "ADD", R.color.blue, "Montserrat-Bold.otf"), new DiscountCodeClickListener(activity, inputEditText, couponType, values, spinner, limitNotifications));
        alertBuilder.setView(dialogView);

        Dialog dialog = alertBuilder.create();
        DisplayMetrics dm = activity.activity.getResources().getDisplayMetrics();
        // The width is 90% of the screen width, set on the window before the dialog is shown.
        int width = (int) (dm.widthPixels * 0.9);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);
        activity = this;
        FontUtils.setupCustomActionBar(this, getSupportActionBar(), getString(R.string.panel_admin));
        // An indefinite duration keeps the snackbar up until something dismisses it.
        loadingSnackbar = AppUtils.showSnackbarWithDuration(this,getString(R.string.loading_data), Snackbar.LENGTH_INDEFINITE);

        RequestParams params = new RequestParams();
        params.put("pID", DeviceUtils.getDeviceId(activity));
        // Reads the static pending child id at creation time, so whatever value it holds at that
        // moment is sent.
        params.put("cID", KidsListFragment.pendingChildId);
        params.put("token", ProfileStore.getProfileDataKey(this, ProfileStore.DataKey.PHONE));
        Base.apiClient.post("https://api.example/v2/safekids_a/A9Vg8NH7SfTKvYHQQxy.php", params, new AdminFetchResponseHandler(this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home arrow behaves the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
