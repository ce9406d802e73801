/*
 * Exchanges the stored refresh token for a new access token in a synchronous WorkManager job. The
 * profile id and the refresh token go to RefreshTokenCall. A returned access token is saved under
 * "key_auth_token", and the next refresh is scheduled through TokenUtils. A missing refresh token,
 * a response without an access token, or any thrown exception returns failure, so WorkManager does
 * not retry the job.
 */
package co.dorririx.parent.background

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import co.dorririx.parent.util.Base
import co.dorririx.utils.model.token.TokensData
import app.crypto.ProfileStore

class RefreshTokenWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    companion object {}

    override fun doWork(): Result {
        val pID = ProfileStore.getProfileDataKey(Base.getInstance(), ProfileStore.DataKey.pID)
        val preferences = Base.preferences
        return try {
            val refreshToken = preferences.getString("key_auth_refresh_token", null)
            if (refreshToken != null) {
                val response: TokensData = RefreshTokenCall.invoke(pID, refreshToken)
                if (response.auth?.accessToken != null) {
                    preferences.putString("key_auth_token", response.auth.accessToken)
                    // Each successful refresh schedules the next one, which keeps the chain of
                    // refreshes going.
                    app.auth.TokenUtils.scheduleRefresh(Base.getInstance(), preferences, false)
                    Result.success()
                } else {
                    Log.e("TokenUtils", "Error worker update token auth obj is empty")
                    // A response without an access token still schedules another attempt. The
                    // missing-refresh-token and exception paths schedule nothing, so the chain
                    // stops there.
                    app.auth.TokenUtils.scheduleRefresh(Base.getInstance(), preferences, false)
                    Result.failure()
                }
            } else {
                Log.e("TokenUtils", "Error worker update token auth obj is empty")
                Result.failure()
            }
        } catch (e: Exception) {
            Log.e("TokenUtils", "Error worker update token", e)
            RefreshTokenErrorHandler.invoke(e)
            Result.failure()

        }
    }

}
