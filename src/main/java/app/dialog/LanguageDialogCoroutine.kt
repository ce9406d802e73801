/*
 * Saves the chosen language to the profile off the main thread, waits half a second, then finishes
 * the task and restarts at the launch screen. selectedIndex must lie inside languages.
 */
package app.dialog

import app.crypto.ProfileStore
import app.helpers.Navigator
import app.netstate.NoNetworkActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LanguageDialogCoroutine(
    private val sheet: NoNetworkActivity,
    private val languages: Array<String>,
    private val selectedIndex: Int
) {
    suspend fun run() {
        withContext(Dispatchers.Default) {
            ProfileStore.saveProfileDataKey(
                sheet,
                ProfileStore.DataKey.LANG,
                languages[selectedIndex]
            )
        }
        delay(500)
        Navigator.finishTask(sheet)
        Navigator.startLaunch(sheet)
    }
}
