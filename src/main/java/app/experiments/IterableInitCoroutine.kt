/*
 * Sets up the Iterable user in one suspending call: after short delays it starts a session keyed
 * by device id and sends the install event. It then sets quiet hours while a preference flag is
 * unset, and uploads the JSON of each fetched A/B test as an abTests profile field.
 */
package app.experiments

import co.dorririx.parent.core.ABTestManager
import co.dorririx.parent.util.Base
import analytics.events.EventParams
import app.helpers.DeviceUtils
import app.helpers.ReminderTimeFormatter
import kotlinx.coroutines.delay
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.prefs.PrefsStore

suspend fun initIterableUser(prefsStore: PrefsStore) {
    delay(800)
    val deviceId = DeviceUtils.getDeviceId(Base.getInstance())
    IterableManager.initSession(deviceId)
    delay(800)
    IterableManager.trySendInstallEvent(prefsStore)
    // The flag is set only after the profile update, so quiet hours are pushed once for as long as
    // the preference persists.
    if (!prefsStore.getBoolean("key_iterable_quite_hour")) {
        val params = EventParams()
        params.put("quiet_hours_start", ReminderTimeFormatter.formatNowSpec(10, 1))
        params.put("quiet_hours_end", ReminderTimeFormatter.formatNowSpec(7, 0))
        IterableManager.updateUserProfile(params.params)
        prefsStore.setBoolean("key_iterable_quite_hour", true)
    }
    val abTestsList = ArrayList<JSONObject>()
    val tests: List<ABTestManager.ABTest>? = ABTestManager.fetchTests()
    if (tests != null) {
        for (abTest in tests) {
            // Tests whose JSON lookup returns null are left out; a null test list still sends an
            // empty abTests array.
            val abTestJson = ABTestManager.getAbTestJson(abTest.id!!)
            if (abTestJson != null) {
                abTestsList.add(abTestJson)
            }
        }
    }
    val params = EventParams()
    val vars = params.params
    val abTests = JSONArray(abTestsList)
    try {
        vars.put("abTests", abTests)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    if (vars != null) {
        IterableManager.updateUserProfile(vars)
    }
}
