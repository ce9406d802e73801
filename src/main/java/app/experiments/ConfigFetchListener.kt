/*
 * Completion handler for a Remote Config fetch: it logs the outcome, reloads all five experiment
 * assignments into ABTestConfig, logs each under the AB_TESTS tag, then runs an optional callback.
 */
package app.experiments

import co.dorririx.parent.core.ABTestID
import co.dorririx.parent.core.abTestInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.logging.Logger2

class ConfigFetchListener(val callback: (() -> Unit)?) : OnCompleteListener<Boolean> {

    /**
     * The fields are reloaded and the callback runs whether the fetch succeeded or failed;
     * task.result is read only on success.
     */
    override fun onComplete(task: Task<Boolean>) {
        Logger2.log(if (task.isSuccessful) "Config params updated: " + task.result else "Config params fetch failed", "AB_TESTS")
        ABTestConfig.childPairNoDoneCta = ABTestID.CHILD_PAIR_NO_DONE_CTA.abTestInfo
        ABTestConfig.parentNoRegistration = ABTestID.PARENT_NO_REGISTRATION.abTestInfo
        ABTestConfig.planPickerLayout = ABTestID.PLAN_PICKER_LAYOUT.abTestInfo
        ABTestConfig.ppBackToSchoolCtaChange = ABTestID.PP_BACK_TO_SCHOOL_CTA_CHANGE.abTestInfo
        ABTestConfig.childPairAggressiveSetup = ABTestID.CHILD_PAIR_AGGRESSIVE_SETUP.abTestInfo

        Logger2.log("childPairNoDoneCTA:${ABTestConfig.childPairNoDoneCta}", "AB_TESTS")
        Logger2.log("parentNoRegistration: ${ABTestConfig.parentNoRegistration}", "AB_TESTS")
        Logger2.log("planPickerLayout: ${ABTestConfig.planPickerLayout}", "AB_TESTS")
        Logger2.log("planPickerBackToSchoolCompain: ${ABTestConfig.ppBackToSchoolCtaChange}", "AB_TESTS")
        Logger2.log("childPairAggresiveSetup: ${ABTestConfig.childPairAggressiveSetup}", "AB_TESTS")
        // Runs last, so the callback sees all five reloaded fields; a null callback is skipped.
        callback?.invoke()
    }

}
