/*
 * Runs the launch sequence. It either stops at a forced-update dialog, or it refreshes the default
 * config, waits for the remote config fetch and then starts the termination screen as a new task.
 * The steps run strictly in that order because each one suspends until it finishes.
 */
package app.handlers

import app.helpers.Navigator

import android.content.Intent
import app.ids.RemoteConfig
import app.experiments.ABTestConfig
import app.experiments.CouponCodeListener
import co.dorririx.parent.LaunchActivity
import co.dorririx.parent.termination.AppTerminationActivity
import app.dialogs.DialogHelper
import app.logging.Logger2
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RunAppCoroutine(private val launchActivity: LaunchActivity) {

    suspend fun invoke() {
        // An update is forced whenever the remote MANDATORY_FROM value is 430 or more: 431 shows
        // the dialog, while 0 lets the launch continue.
        if (430 <= RemoteConfig.getIntSetting(launchActivity, RemoteConfig.RemoteConfigKey.MANDATORY_FROM)) {
            DialogHelper.showUpdateDialog(launchActivity, false, true)
            Logger2.info("App version too old, need to update", "LIFECYCLE")
        } else {
            // This runs on the IO dispatcher because the config request blocks its thread, and it
            // finishes before the remote fetch starts.
            withContext(Dispatchers.IO) { UpdateDefaultConfigCoroutine(launchActivity).invoke() }
            // Waits for the remote config fetch; resumes with false when there is no config instance
            suspendCoroutine<Boolean> { continuation ->
                val task = ABTestConfig.remoteConfig?.fetchAndActivate()
                    ?.addOnCompleteListener(CouponCodeListener<Boolean>(continuation))
                if (task == null) {
                    continuation.resume(false)
                }
            }

            // The fetch result is discarded and navigation simply follows it. finishAffinity then
            // closes this activity and those below it in the task.
            val intent = Intent(launchActivity, AppTerminationActivity::class.java)
            Navigator.newTask(intent, true)
            launchActivity.startActivity(intent)
            launchActivity.finishAffinity()
        }
    }
}
