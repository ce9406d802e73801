/*
 * Wraps the Iterable SDK singleton behind one switch: each call either reaches IterableApi or,
 * when enabled is false, only writes a log line. trySendInstallEvent is the main path. It gathers
 * the install id, FCM token, existing-user state and SIM country, syncs the email first when
 * needed, and hands these to sendExistEvents. That method builds the user profile and fires
 * install events through sendEvent and trackEvent. A preference flag, set once that path returns,
 * keeps it from running again.
 */
package app.experiments

import android.text.TextUtils
import analytics.events.EventParams
import app.crypto.ProfileStore
import app.family.api.AppUtils
import app.helpers.DeviceUtils
import app.logging.Logger2
import app.prefs.PrefsStore
import com.iterable.iterableapi.IterableApi
import co.dorririx.parent.util.Base
import i3.AppPreferences
import java.util.TimeZone
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

object IterableManager {

    /**
     * Main-thread scope whose SupervisorJob keeps one failed child coroutine from cancelling the
     * others.
     */
    private val scope = CoroutineScope(
        Dispatchers.Main + SupervisorJob()
    )

    /**
     * Shared switch read by every public call; while false the calls only log, and updateEmail
     * still runs its callback.
     */
    var enabled = true

    // Sends the install and profile events once; the stored flag keeps it from repeating.
    suspend fun trySendInstallEvent(prefs: PrefsStore) {
        // The flag is written only at the end of this method, so a run that throws or is cancelled
        // earlier leaves it false and the next call starts over.
        if (prefs.getBoolean("key_iterable_install_prod_event")) {
            return
        }
        // Each lookup runs on the IO dispatcher, one after another, so the calling thread is not
        // blocked.
        val installId = withContext(Dispatchers.IO) {
            getInstallEventId()
        }
        val fcmToken = withContext(Dispatchers.IO) {
            getFcmToken()
        }
        val existingUser = withContext(Dispatchers.IO) {
            isExistingUser()
        }
        val countryCodeSim = withContext(Dispatchers.IO) {
            getCountryCodeSim()
        }
        val email: String? = prefs.getString("key_email", null)
        // For an existing user with a stored email, the coroutine suspends until updateEmail calls
        // back, so the email is set before the profile and events below go out.
        if (!TextUtils.isEmpty(email) && existingUser) {
            suspendCoroutine<Boolean> { continuation ->
                updateEmail(email!!) {
                    continuation.resume(true)
                }
            }
        }
        sendExistEvents(installId, fcmToken, existingUser, countryCodeSim, prefs)
        prefs.setBoolean("key_iterable_install_prod_event", true)
    }

    fun initSession(pID: String) {
        if (!enabled) {
            return
        }
        val session = IterableApi.getInstance()
        val userId = session.userId
        // Sets the user id only when none is set or it differs from pID, so a repeat call with the
        // same id only logs.
        if (userId == null || !userId.equals(pID)) {
            session.setUserId(pID)
        }
        Logger2.log("Init session with pID:$pID", "ITERABLE")
    }

    fun trackEvent(data: JSONObject?, eventName: String?) {
        if (!enabled) {
            // When disabled, the event and its data are logged but not sent.
            Logger2.log("Send event to iterable:$eventName, data:$data", "ITERABLE")
            return
        }
        if (data != null) {
            IterableApi.getInstance().track(eventName, data)
        } else {
            IterableApi.getInstance().track(eventName, null)
        }
        Logger2.log("Send event to iterable:$eventName", "ITERABLE")
    }

    @JvmStatic
    fun updateUserProfile(updateJson: JSONObject) {
        if (!enabled) {
            Logger2.log("Update user data:$updateJson", "ITERABLE")
            return
        }
        IterableApi.getInstance().updateUser(updateJson, false)
        Logger2.log("Update iterable user profile", "ITERABLE")
    }

    @JvmStatic
    fun updateEmail(email: String, callback: () -> Unit) {
        if (!enabled) {
            Logger2.log("Update iterable user email", "ITERABLE")
            // Calls back even though nothing is sent, so a caller suspended on it, as
            // trySendInstallEvent is, resumes.
            callback()
            return
        }
        val emailCallback = EmailUpdateCallback(callback)
        val loginCallback = IterableLoginCallback(email, callback)
        // Without a signed-in user, nothing is sent and the error goes to loginCallback.
        IterableApi.getInstance().updateEmail(email, emailCallback, loginCallback)
        Logger2.log("Update iterable user email", "ITERABLE")
    }

    private suspend fun sendExistEvents(
        enrollId: String?, fcmToken: String?, existingUser: Boolean,
        countryCode: String?, prefs: PrefsStore,
    ) {

        val profileBuilder = EventParams()
        // Fields reach this JSON object either through profileBuilder.put or directly; it is later
        // passed whole to updateUserProfile.
        val profile = profileBuilder.params
        val email: String? = prefs.getString("key_email", null)
        profileBuilder.put("userId", DeviceUtils.getDeviceId(Base.getInstance()))
        try {
            // JSONObject.put declares JSONException, hence the try blocks around the boolean
            // values.
            profile.put("existing_user", existingUser)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Install id, FCM token and SIM country are added under name, phone and country_code_sim
        // only when non-empty, so a null lookup leaves its key out.
        if (!TextUtils.isEmpty(enrollId)) {
            profileBuilder.put("name", enrollId)
        }
        if (!TextUtils.isEmpty(fcmToken)) {
            profileBuilder.put("phone", fcmToken)
        }
        if (!TextUtils.isEmpty(countryCode)) {
            profileBuilder.put("country_code_sim", countryCode)
        }
        // allow_marketing is sent only if a choice was stored; a missing key is not sent as false.
        if (prefs.contains("key_allow_marketing")) {
            val allow = prefs.getBoolean("key_allow_marketing")
            try {
                profile.put("allow_marketing", allow)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        profileBuilder.put("locale", AppUtils.currentLanguage())
        profileBuilder.put("timeZone", TimeZone.getDefault().id)
        updateUserProfile(profile)
        // The profile goes out first for everyone; new users then get only app_install.
        if (!existingUser) {
            sendEvent("app_install")
            Logger2.log("Create iterable user profile", "ITERABLE")
            return
        }
        Logger2.log("Updated iterable user profile", "ITERABLE")
        val sessionTracker = Base.sessionTracker
        sessionTracker.existingUser = true
        sendEvent("existing_install")
        val profileBuilder2 = EventParams()
        // Unlike the profile, these three values are put even when null or empty.
        profileBuilder2.put("name", enrollId)
        profileBuilder2.put("email", email)
        profileBuilder2.put("phone", fcmToken)
        trackEvent(profileBuilder2.params, "existing_signup_success")
        val idList = withContext(Dispatchers.IO) {
            ProfileStore.getCidArray(Base.getInstance())
        } ?: return
        if (idList.isEmpty()) {
            return
        }
        // Two events go out per connected id: with three ids of which two are connected,
        // existing_child_pair and existing_child_success are each sent twice.
        for (id in idList) {
            val connected = withContext(Dispatchers.IO) {
                ProfileStore.getKidValueFor(Base.getInstance(), id, "Child XXX Connected0") != null
            }
            if (connected) {
                sendEvent("existing_child_pair")
                sendEvent("existing_child_success")
            }
        }
    }

    @JvmStatic
    fun sendEvent(eventName: String?) {
        // Repeats trackEvent's check so a disabled call logs once; when enabled, the event goes
        // out with no data.
        if (!enabled) {
            Logger2.log("Send event to iterable:$eventName", "ITERABLE")
            return
        }
        trackEvent(null, eventName)
    }

    /** The install id that the analytics events carry (install_id), or null before the first one. */
    private fun getInstallEventId(): String? =
        AppPreferences.getInstance(Base.getInstance()).preferences.getString("install_id", null)

    /** This device's FCM token as RefreshConfigWorker saves it (Base64, owner "ME"), or null. */
    private fun getFcmToken(): String? =
        ProfileStore.getFirebaseToken(Base.getInstance(), "ME")?.let { AppUtils.base64Decode(it) }

    /** An account signed in or signed up on this device before (sign-in and sign-up set ACTIVE_2). */
    private fun isExistingUser(): Boolean =
        ProfileStore.getProfileDataKey(Base.getInstance(), ProfileStore.DataKey.ACTIVE_2) == "true"

    private fun getCountryCodeSim(): String? = AppUtils.detectCountryIso(Base.getInstance())
}
