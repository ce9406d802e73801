/*
 * Reschedules RefreshConfigWorker when this receiver fires, but only once the user's storage is
 * unlocked.
 */
package co.dorririx.parent.background

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.UserManager
import app.logging.Logger2

class RestartReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // True before API 24, when no context is given, or when UserManager reports the user
        // unlocked; a USER_UNLOCKED action counts as unlocked on its own. Otherwise only a warning
        // is logged and nothing is scheduled.
        val isDeviceUnlocked = Build.VERSION.SDK_INT < Build.VERSION_CODES.N || context == null ||
            context.getSystemService(UserManager::class.java)?.isUserUnlocked == true
        if (intent?.action == "android.intent.action.USER_UNLOCKED" || isDeviceUnlocked) {
            Logger2.info("RestartReceiver Start refresh worker after device restart", "BOOT_START")
            RefreshConfigWorker.schedule()
        } else {
            Logger2.warning("RestartReceiver Device is locked action:" + intent?.action, "BOOT_START")
        }
    }
}
