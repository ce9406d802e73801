/*
 * Handles a dialog button or list-item click in one of two ways, picked by kind. Kind 0 reads the
 * code typed into an EditText and posts it to the verify endpoint with the device id, token and
 * full phone number. Any other kind treats data as the language value list and runs the language
 * dialog coroutine for the clicked index. owner and data must match the casts in the chosen
 * branch, or onClick throws ClassCastException.
 */
package app.handlers

import android.content.DialogInterface
import android.widget.EditText

import androidx.lifecycle.lifecycleScope

import co.dorririx.parent.LoginParentActivity
import co.dorririx.parent.util.Base

import com.loopj.android.http.RequestParams

import app.dialog.LanguageDialogCoroutine
import app.family.api.ApiHelper
import app.family.api.AppUtils
import app.helpers.DeviceUtils
import app.netstate.NoNetworkActivity
import kotlinx.coroutines.launch

class ActionClickListener2(
  val owner: NoNetworkActivity,
  val data: Any?,
  val kind: Int,
) : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface?, which: Int) {
    when (kind) {
      0 -> {
        val loginActivity = owner as LoginParentActivity
        val edOTP = data as EditText
        val otp = edOTP.text.toString()
        loginActivity.pendingPhone = otp
        loginActivity.showProgress()
        val requestParams = RequestParams()
        val tID = DeviceUtils.getDeviceId(loginActivity)
        requestParams.put("uID", tID)
        val token = AppUtils.getToken()
        requestParams.put("token", token)
        requestParams.put("code", otp)
        val number = loginActivity.getFullPhone()
        requestParams.put("nPhone", number)
        val url = ApiHelper.getVerifyUrl(loginActivity)
        // The post returns at once, and VerifyCodeResponseHandler2 receives the server's answer
        // later, holding the same activity.
        Base.authApiClient.post(url, requestParams, VerifyCodeResponseHandler2(loginActivity))
      }
      else -> {
        val baseActivity = owner
        @Suppress("UNCHECKED_CAST")
        val langValueList = data as Array<String>
        // lifecycleScope ties the coroutine to owner, so it is cancelled if the activity is
        // destroyed; which is the index of the clicked item.
        baseActivity.lifecycleScope.launch {
          LanguageDialogCoroutine(baseActivity, langValueList, which).run()
        }
      }
    }
  }

}
