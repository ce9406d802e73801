/*
 * Runs when the user accepts the auto-start prompt built in
 * DialogUtils.showAutoStartPermissionDialog. It builds a fixed list of vendor auto-start and
 * background-management screens and walks it in order. It opens the first screen the package
 * manager can resolve, then records the AUTO_START flag through FileStore and ProfileStore. The
 * list matches DialogUtils.isAutoStartAvailable entry for entry, so on the same device state, a
 * true result there means this loop also finds a target.
 */
package app.family.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;


import app.crypto.FileUtils;
import app.crypto.FileStore;
import app.crypto.ProfileStore;
import app.netstate.NoNetworkActivity;

public final class AutoStartClickListener implements DialogInterface.OnClickListener {
    /**
     * Held as a plain Activity but always set from a NoNetworkActivity; it supplies the package
     * manager, the launch and the files directory.
     */
    public final Activity activity;

    public AutoStartClickListener(NoNetworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Array order is the priority: the first entry that resolves is the only one opened. One
        // entry reuses an earlier component with an added data URI, so it can resolve differently.
        // The last entry passes this app's package name as an extra.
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
                new Intent().setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.security.SHOW_APPSEC")).addCategory("android.intent.category.DEFAULT").putExtra("packageName", this.activity.getPackageName())};
        int index = 0;
        // The bound 24 is hard-coded to the array length, so adding or removing an entry means
        // changing this number too.
        while (index < 24) {
            Intent intent = intentArr[index];
            // 65536 = PackageManager.MATCH_DEFAULT_ONLY
            if (this.activity.getPackageManager().resolveActivity(intent, 65536) == null) {
                // An entry that does not resolve is skipped, so a device with none of these
                // screens ends the loop having launched and written nothing.
                index++;
                continue;
            }
            try {
                // Request code 1 means any result comes back through the activity's
                // onActivityResult.
                this.activity.startActivityForResult(intent, 1);
            } catch (Exception e) {
                // The exception is only logged, so the flags below are still written when the
                // launch throws.
                e.printStackTrace();
            }
            // Remember that the auto-start screen was offered so the prompt is not shown again
            ProfileStore.SettingFlag key = ProfileStore.SettingFlag.AUTO_START;
            // Passes a profile_flags subdirectory of the app files directory, the enum name
            // "AUTO_START" and a single line "true".
            FileStore.writeLines(FileUtils.ensureSubDir(FileUtils.ensureFilesDir(this.activity), "profile_flags"), key.name(), new String[]{"true"});
            // The flag is stored in two places, the profile_flags file and the AUTO_START setting flag, and
            // both are written together. If no entry resolves, neither is written.
            ProfileStore.saveSettingFlag(this.activity, key, false);
            // Stops after the first resolvable entry, so at most one screen is launched per click.
            break;
        }
    }
}
