/*
 * Static factories for the app's dialogs. Most apply the Montserrat fonts from FontUtils and the
 * MyDialog or MyTimePickerDialogStyle styles. The auto-start prompt's Yes button hands off to
 * AutoStartClickListener, which walks the same intent list that isAutoStartAvailable probes. The
 * picker builders attach button fonts in an on-show listener and a custom title view, and they
 * return the dialog unshown for the caller to show.
 */
package app.family.api;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Calendar;

import co.dorririx.parents.R;
import app.netstate.NoNetworkActivity;
import app.ui.FontUtils;
import app.ui.loading.LoadingDialog;

public final class DialogUtils {
    // Checks whether any known vendor screen for managing app auto-start is present on the device.
    public static boolean isAutoStartAvailable(Context context) {
        // Keep this list in step with the one in AutoStartClickListener; if they differ, the
        // availability check and the launcher disagree about whether a screen exists.
        Intent[] intentArr = new Intent[]{
                new Intent().setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")),
                new Intent().setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity")),
                new Intent().setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity")),
                new Intent().setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity")),
                new Intent().setComponent(new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity")),
                new Intent().setComponent(new ComponentName("com.oppo.safe", "com.oppo.safe.permission.floatwindow.FloatWindowListActivity")),
                new Intent().setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity")),
                new Intent().setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity")),
                new Intent().setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startup.StartupAppListActivity")),
                new Intent().setComponent(new ComponentName("com.coloros.safe", "com.coloros.safe.permission.startup.StartupAppListActivity")),
                new Intent().setComponent(new ComponentName("com.coloros.safe", "com.coloros.safe.permission.startupapp.StartupAppListActivity")),
                new Intent().setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity")),
                new Intent().setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager")),
                new Intent().setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity")),
                new Intent().setComponent(new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity")),
                new Intent().setComponent(new ComponentName("com.htc.pitroad", "com.htc.pitroad.landingpage.activity.LandingPageActivity")),
                new Intent().setComponent(new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.MainActivity")),
                new Intent().setComponent(new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity")),
                new Intent().setComponent(new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.autostart.AutoStartActivity")),
                new Intent().setComponent(new ComponentName("com.dewav.dwappmanager", "com.dewav.dwappmanager.memory.SmartClearupWhiteList")),
                new Intent().setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.permission.PermissionMainActivity")),
                new Intent().setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.SecurityMainActivity")),
                new Intent().setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity")).setData(Uri.parse("mobilemanager://function/entry/AutoStart")),
                new Intent().setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.security.SHOW_APPSEC")).addCategory("android.intent.category.DEFAULT").putExtra("packageName", context.getPackageName())};
        // The bound 24 equals the array length; the loop returns on the first resolvable entry, so
        // it costs at most 24 lookups and gives false when none resolves.
        for (int i = 0; i < 24; i++) {
            // 65536 = PackageManager.MATCH_DEFAULT_ONLY
            if (context.getPackageManager().resolveActivity(intentArr[i], 65536) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a one-button notice whose title, message and OK text are all gray_dark; OK only
     * dismisses the dialog.
     */
    public static void showInfoDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialog);
        builder.setTitle(FontUtils.createColoredFontSpannable(context, R.string.dialog_fk_ios_title, R.color.gray_dark, "Montserrat-Bold.otf"));
        builder.setMessage(FontUtils.createColoredFontSpannable(context, R.string.dialog_fk_ios_msg, R.color.gray_dark, "Montserrat-Medium.otf"));
        builder.setPositiveButton(FontUtils.createColoredFontSpannable(context, android.R.string.ok, R.color.gray_dark, "Montserrat-Bold.otf"), (dialogInterface, which) -> dialogInterface.dismiss());
        Dialog dialog = builder.create();
        // Width is 90% of the display width truncated to int (1080 px gives 972); -2 keeps the
        // height at wrap-content.
        dialog.getWindow().setLayout((int) (((double) context.getResources().getDisplayMetrics().widthPixels) * 0.9d), -2);
        dialog.show();
    }

    /**
     * Yes opens the first resolvable auto-start screen via AutoStartClickListener, and No only
     * dismisses. The parameter must be a NoNetworkActivity because that listener's constructor
     * takes one.
     */
    public static void showAutoStartPermissionDialog(NoNetworkActivity noNetworkActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(noNetworkActivity, R.style.MyDialog);
        builder.setTitle(FontUtils.createFontSpannableFromSequence(noNetworkActivity, noNetworkActivity.getString(R.string.permissions_auto_start_title)));
        builder.setMessage(FontUtils.createFontSpannableFromSequence(noNetworkActivity, noNetworkActivity.getString(R.string.permissions_auto_start_msg)));
        builder.setPositiveButton(FontUtils.createFontSpannableFromSequence(noNetworkActivity, noNetworkActivity.getString(android.R.string.yes)), new AutoStartClickListener(noNetworkActivity));
        builder.setNegativeButton(FontUtils.createFontSpannableFromSequence(noNetworkActivity, noNetworkActivity.getString(android.R.string.no)), new DismissClickListener());
        // builder.show() creates and shows the dialog in one call, so no separate create step is
        // needed.
        builder.show();
    }

    /**
     * Shows the dialog, then sizes its window (for example 90% of the screen width and
     * WRAP_CONTENT height); the size is set after show() so the window's own layout does not
     * replace it.
     */
    public static void showSized(Dialog dialog, int width, int height) {
        dialog.show();
        dialog.getWindow().setLayout(width, height);
    }

    /**
     * Returns an unshown loading dialog that the back key or an outside touch can cancel, with the
     * please_wait text as its message.
     */
    public static LoadingDialog createLoadingDialog(Context context) {
        LoadingDialog.Builder builder = new LoadingDialog.Builder(context);
        builder.cancelable = true;
        builder.cancelOnTouchOutside = true;
        builder.message = FontUtils.createFontSpannableFromSequence(context, context.getString(R.string.please_wait));
        return new LoadingDialog(builder);
    }

    public static DatePickerDialog createDatePickerDialog(Activity activity, Calendar calendar, DatePickerDialog.OnDateSetListener onDateSetListener) {
        // calendar.get(1), get(2) and get(5) are YEAR, MONTH and DAY_OF_MONTH. MONTH is
        // zero-based, as the picker expects, so March is passed as 2.
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, R.style.MyTimePickerDialogStyle, onDateSetListener, calendar.get(1), calendar.get(2), calendar.get(5));
        // Cancelling only dismisses; no callback reaches the caller's date listener.
        datePickerDialog.setOnCancelListener(dialogInterface -> dialogInterface.dismiss());
        FontUtils.applyMediumFont(activity, datePickerDialog.getCurrentFocus());
        // The positive (-1) and negative (-2) buttons exist only once the dialog has been created,
        // so their fonts are set when it is shown rather than here.
        datePickerDialog.setOnShowListener(dialogInterface -> {
            TextView button = datePickerDialog.getButton(-1);
            button.setTypeface(FontUtils.loadFont(activity, "Montserrat-Bold.otf"));
            datePickerDialog.getButton(-2).setTypeface(FontUtils.loadFont(activity, "Montserrat-Bold.otf"));
        });
        // Any failure while building the custom title is logged, and the dialog is still returned
        // with its default title.
        try {
            View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_custom_title_, null);
            TextView textView = (TextView) inflate.findViewById(R.id.textTitle);
            textView.setTypeface(FontUtils.loadFont(activity, "Montserrat-Bold.otf"));
            textView.setText(activity.getString(R.string.map_choose_date_dialog_title));
            datePickerDialog.setCustomTitle(inflate);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return datePickerDialog;
    }

    /**
     * hour and minute set the initial selection, and false selects the 12-hour clock with AM/PM.
     * The caller's cancel listener replaces plain dismissal.
     */
    public static TimePickerDialog createTimePickerDialog(Activity activity, TimePickerDialog.OnTimeSetListener onTimeSetListener, String title, int hour, int minute, DialogInterface.OnCancelListener onCancelListener) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, R.style.MyTimePickerDialogStyle, onTimeSetListener, hour, minute, false);
        timePickerDialog.setOnCancelListener(onCancelListener);
        FontUtils.applyMediumFont(activity, timePickerDialog.getCurrentFocus());
        timePickerDialog.setOnShowListener(dialogInterface -> {
            TextView button = timePickerDialog.getButton(-1);
            button.setTypeface(FontUtils.loadFont(activity, "Montserrat-Bold.otf"));
            timePickerDialog.getButton(-2).setTypeface(FontUtils.loadFont(activity, "Montserrat-Bold.otf"));
        });
        try {
            View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_custom_title_, null);
            TextView textView = (TextView) inflate.findViewById(R.id.textTitle);
            textView.setTypeface(FontUtils.loadFont(activity, "Montserrat-Bold.otf"));
            textView.setText(title);
            timePickerDialog.setCustomTitle(inflate);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return timePickerDialog;
    }

    /**
     * Unlike createTimePickerDialog, the button fonts come from TimePickerShowListener and no
     * cancel listener is set. title must be non-null because isEmpty is called on it.
     */
    public static TimePickerDialog createTimePickerDialogWithTitle(NoNetworkActivity noNetworkActivity, TimePickerDialog.OnTimeSetListener onTimeSetListener, String title, int hour, int minute) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(noNetworkActivity, R.style.MyTimePickerDialogStyle, onTimeSetListener, hour, minute, false);
        FontUtils.applyMediumFont(noNetworkActivity, timePickerDialog.getCurrentFocus());
        timePickerDialog.setOnShowListener(new TimePickerShowListener(timePickerDialog, noNetworkActivity));
        // An empty title skips the custom view, and the picker keeps its default header.
        if (!title.isEmpty()) {
            try {
                View inflate = noNetworkActivity.getLayoutInflater().inflate(R.layout.dialog_custom_title_, null);
                TextView textView = (TextView) inflate.findViewById(R.id.textTitle);
                textView.setTypeface(FontUtils.loadFont(noNetworkActivity, "Montserrat-Bold.otf"));
                textView.setText(title);
                timePickerDialog.setCustomTitle(inflate);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return timePickerDialog;
    }
}
