/*
 * Static dialog builders and local cleanup routines shared by the listeners in this package. Two
 * static fields hold state shared across listeners. progressDialog is the loading dialog that
 * request listeners create, show and dismiss in their response callbacks. positiveButton is set by
 * EnableButtonOnShowListener when a dialog appears. The file routines remove a child's stored data
 * from a per-child folder whose location depends on the Android version.
 */
package app.dialogs;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import co.dorririx.parent.background.FeedsService;
import co.dorririx.parents.R;

import java.io.File;

import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import model.FeedItem;
import app.handlers.DialogDismissListener;
import app.helpers.AccountCleaner;
import app.helpers.AnalyticsTracker;
import app.helpers.TextFilter;
import app.helpers.Navigator;
import app.ui.FontUtils;
import app.ui.loading.LoadingDialog;

public final class DialogHelper {
    /**
     * Only one loading dialog is tracked at a time; each new create replaces the previous
     * reference.
     */
    public static LoadingDialog progressDialog;
    /**
     * Overwritten each time a dialog using EnableButtonOnShowListener is shown, so it holds the
     * latest such dialog's button.
     */
    public static Button positiveButton;

    /**
     * Yes passes the child id and scriptName to RemoveChildDataListener, and no only closes; the
     * dialog is shown at its default size.
     */
    public static void showClearConfirmDialog(FragmentActivity context, String childId, String scriptName) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialog);
        builder.setTitle(FontUtils.createColoredFontSpannable(context, R.string.are_you_sure, R.color.pink, "Montserrat-Bold.otf"));
        builder.setMessage(FontUtils.createColoredFontSpannable(
                context, R.string.are_you_sure_clear_table, 0, "Montserrat-Regular.otf"));
        builder.setPositiveButton(FontUtils.createColoredFontSpannable(
                context, R.string.yes, R.color.pink, "Montserrat-Bold.otf"), new RemoveChildDataListener(context, childId, scriptName));
        builder.setNegativeButton(FontUtils.createColoredFontSpannable(
                context, R.string.no, R.color.pink, "Montserrat-Bold.otf"), new NoButtonListener());
        builder.show();
    }

    /**
     * Stops the feeds service, clears account and session data, records the event, then finishes
     * all activities in the task and opens the launch screen. A failure to stop the service is
     * logged and logout continues.
     */
    public static void logout(final FragmentActivity context) {
        // Stop the background feeds service
        try {
            context.stopService(new Intent(context, FeedsService.class));
        } catch (Exception e) {
            e.printStackTrace();
            TextFilter.logException(e);
        }
        AccountCleaner.Companion.clearAccount();
        AppUtils.clearSession(context);
        AnalyticsTracker.trackEvent("Log out", null);

        context.finishAffinity();
        Navigator.Companion.startLaunch(context);
    }

    public static void showErrorDialog(Activity context, String title, String content) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialog);
        builder.setTitle(FontUtils.createColoredStringSpannable(context, title, R.color.red, "Montserrat-Bold.otf"));
        builder.setMessage(FontUtils.createColoredStringSpannable(
                context, content, R.color.red, "Montserrat-Regular.otf"));
        builder.setPositiveButton(FontUtils.createColoredFontSpannable(
                context, android.R.string.ok, R.color.red, "Montserrat-Bold.otf"), new DialogDismissListener(2));
        // Set alert dialog icon
        final TypedValue value = new TypedValue();
        // The icon is resolved through the builder's themed context, so it follows the dialog
        // style rather than the activity theme.
        builder.getContext().getTheme().resolveAttribute(android.R.attr.alertDialogIcon, value, true);
        builder.setIcon(value.resourceId);
        // Nothing is shown when the context reports itself restricted.
        if (!context.isRestricted()) {
            final AlertDialog alert = builder.create();

            final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            final int width = (int) (metrics.widthPixels * 0.9);
            app.family.api.DialogUtils.showSized(alert, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * With finishApp true, the user can cancel or press hide. With false, the dialog cannot be
     * cancelled and update is its only button. The icon flag goes to UpdateDialogListener, which
     * finishes the activity after the update press only when the flag is true.
     */
    public static void showUpdateDialog(AppCompatActivity activity, boolean finishApp, boolean icon) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialog);
        builder.setTitle(FontUtils.createColoredFontSpannable(
                activity, R.string.koala_update_title, R.color.green, "Montserrat-Bold.otf"));
        builder.setMessage(FontUtils.createColoredFontSpannable(
                activity, R.string.koala_update_message, 0, "Montserrat-Regular.otf"));

        builder.setCancelable(finishApp);
        builder.setPositiveButton(FontUtils.createColoredFontSpannable(
                activity, R.string.update, R.color.green, "Montserrat-Bold.otf"), new UpdateDialogListener(activity, icon));

        if (finishApp) {
            builder.setNegativeButton(FontUtils.createColoredFontSpannable(
                    activity, R.string.hide, R.color.green, "Montserrat-Bold.otf"), new DialogDismissListener(1));
        }

        if (!activity.isRestricted()) {
            final AlertDialog alert = builder.create();
            final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            final int width = (int) (metrics.widthPixels * 0.9);
            alert.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            alert.setCancelable(finishApp);
            // The cancel listener gets the same flag, so it finishes the task only when the dialog
            // was made non-cancelable.
            alert.setOnCancelListener(new CancelFinishListener(activity, finishApp));
            alert.show();
        }
    }

    /**
     * Turns off these six feed-type alert settings; all other stored settings keep their values.
     */
    public static void resetAlerts(ContextWrapper context) {
        ProfileStore.saveSettingKey(context, FeedItem.FeedType.DATA_MOBILE, false);
        ProfileStore.saveSettingKey(context, FeedItem.FeedType.NEW_CHAT, false);
        ProfileStore.saveSettingKey(context, FeedItem.FeedType.ADMIN_ON, false);
        ProfileStore.saveSettingKey(context, FeedItem.FeedType.REBOOT, false);
        ProfileStore.saveSettingKey(context, FeedItem.FeedType.UNKNOWN_SMS, false);
        ProfileStore.saveSettingKey(context, FeedItem.FeedType.WHATSAPP_MSG, false);
    }

    /**
     * From Android R (API 30) up, the child's folder is in app-private storage; below that it is
     * in external storage, named by the decoded child id. Files in the folder and one level into
     * its subfolders are deleted. The subfolders, anything deeper and the folder itself remain. A
     * missing folder does nothing.
     */
    public static void deleteLocalFiles(ContextWrapper context, String childId) {
        File dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? new File(context.getFilesDir(), "DorriRix/" + ProfileStore.getKidDecoded(context, childId) + "/")
                : new File(Environment.getExternalStorageDirectory() + "/DorriRix/" + ProfileStore.getKidDecoded(context, childId) + "/");
        if (dir.exists()) {
            final File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file1 : files) {
                    if (file1.isDirectory()) {
                        for (File file2 : file1.listFiles()) {
                            file2.delete();
                        }
                    } else {
                        file1.delete();
                    }
                }
            }
        }
    }

    /**
     * Same location rule, limited to the Images subfolder. Only its direct entries are deleted,
     * and a directory entry is removed only if it is empty, because File.delete cannot remove a
     * non-empty directory.
     */
    public static void deleteLocalImages(Activity context, String childId) {
        File dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? new File(context.getFilesDir(),
                "DorriRix/" + ProfileStore.getKidDecoded(context, childId) + "/Images/")
                : new File(Environment.getExternalStorageDirectory()
                + "/DorriRix/" + ProfileStore.getKidDecoded(context, childId) + "/Images/");
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
    }

}
