/*
 * Re-reads the device's Firebase messaging token in the background and, when it differs from the
 * stored one, pushes it to every linked child. It then saves it locally, gives it to AppsFlyer for
 * uninstall tracking and registers it with the gateway. schedule() queues a one-shot job that
 * needs a network connection, under a unique name. doWork() calls updateFCMToken() only when a
 * refresh token is stored. An IOException asks WorkManager to retry; any other exception is logged
 * and the job still reports success, so it is not retried.
 */
package co.dorririx.parent.background

import android.content.Context
import android.text.TextUtils
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import co.dorririx.parent.util.Base
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessaging
import app.helpers.DeviceUtils
import app.logging.Logger2
import app.model.ChildStatus
import app.network.ApiProvider
import app.push.PushSender
import app.crypto.FileStore
import app.crypto.FileUtils
import app.crypto.ProfileStore
import app.family.api.AppUtils
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class RefreshConfigWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    companion object {
        fun schedule() {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val request = OneTimeWorkRequest.Builder(RefreshConfigWorker::class.java)
                .setConstraints(constraints)
                .build()
            // The unique name is the package name plus a fixed suffix, and REPLACE means a new
            // schedule() call replaces any pending instance instead of queueing a second one.
            WorkManager.getInstance(Base.getInstance()).enqueueUniqueWork(
                Base.getInstance().applicationContext.packageName + ":refresh-fcm-token-work",
                ExistingWorkPolicy.REPLACE,
                request
            )
        }
    }

    override suspend fun doWork(): Result {
        try {
            val refreshToken =
                Base.preferences.getString("key_auth_refresh_token", null)
            // TextUtils.isEmpty treats null and "" alike, so a missing or blank refresh token
            // skips the update and the job still ends in success.
            if (!TextUtils.isEmpty(refreshToken)) {
                updateFCMToken()
            } else {
                Logger2.info("Can't update FCM token without auth API token", "FCM")
            }
        } catch (e: Exception) {
            // Only IOException, such as a network failure during the gateway call, leads to a
            // retry.
            if (e is IOException) {
                Logger2.warning("Error update FCM token network problem", "FCM", e)
                return Result.retry()
            } else {
                Logger2.error("Error to refresh FCM token and send black lists to child", "FCM", e)
            }
        }
        return Result.success()
    }

    /**
     * Suspends until the Firebase token task completes; a failed task yields null and the method
     * returns before touching storage, children or the server. The stored token is kept
     * base64-encoded, so it is decoded before the comparison with the fresh token.
     */
    suspend fun updateFCMToken() {
        val originalToken = ProfileStore.getFirebaseToken(Base.getInstance(), "ME")
        val oldToken = AppUtils.base64Decode(originalToken)
        // The completion listener resumes the continuation once, with the token on success or null
        // on failure.
        val newToken = suspendCoroutine<String?> { cont ->
            // Get the current FCM registration token
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task -> cont.resume(if (task.isSuccessful) task.result else null) }
        } ?: return
        // Children are only notified when the token changed, but the local write, the AppsFlyer
        // update and the gateway registration below run every time a token is obtained.
        if (oldToken != newToken) {
            ProfileStore.getCidArray(Base.getInstance())?.forEach { childId ->
                PushSender.sendPushAsync(
                    Base.getInstance(),
                    Base.apiRepository,
                    childId,
                    ChildStatus.PARENT_TOKEN_FIREBASE,
                    newToken
                )
            }
        }
        // Re-encoded to the same base64 form that is decoded above before comparison.
        val encryptedNewToken = AppUtils.base64Encode(newToken)
        FileStore.writeLines(
            FileUtils.ensureSubDir(FileUtils.ensureFilesDir(Base.getInstance()), "firebase_token"),
            "ME",
            encryptedNewToken
        )

        AppsFlyerLib.getInstance().updateServerUninstallToken(Base.getInstance(), newToken)

        val apiClient = Base.apiRepository
        // "430" is the app version code expected by the gateway
        val updateResult = ApiProvider.gateway.registerDevice(
            DeviceUtils.getDeviceId(Base.getInstance()),
            AppUtils.getToken(),
            AppUtils.base64Encode(newToken),
            "Bearer ${apiClient.preferences.getString("key_auth_token", null)}",
            "430"
        ).execute()

        // A non-successful response is only logged and does not throw, so doWork still returns
        // success and no retry is made.
        if (updateResult.isSuccessful) {
            Logger2.info("FCM Token updated on server side", "FCM")
        } else {
            val errJson: String? = updateResult.errorBody()?.string()
            Logger2.error(
                "FCM Token error updated on server side, code:" + updateResult.code() + ", body:" + errJson,
                "FCM"
            )
        }
    }
}
