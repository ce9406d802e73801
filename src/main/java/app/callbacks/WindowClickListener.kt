/*
 * Routes clicks on WindowActivity's controls by mode. Modes 0, 1, 3 and 4 open directions to the
 * activity's location, show a video dialog, send a billing request or hide the keyboard; every
 * other mode closes the window, some setting an OK result first. For directions, mode 0 tries Waze
 * first, falls back to Google Maps, and shows a snackbar when it finds neither. Mode 3 saves a
 * freshly derived value in the profile store and then posts it with the device ID, and
 * BillingResponseHandler gets the reply along with the activity.
 */
package app.callbacks

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog

import co.dorririx.parent.main.WindowActivity
import co.dorririx.parent.util.Base
import co.dorririx.parents.R

import com.github.rtoshiro.view.video.FullscreenVideoLayout
import com.loopj.android.http.RequestParams

import app.family.api.AppUtils
import app.helpers.AnalyticsTracker
import app.helpers.DeviceUtils
import app.helpers.TextFilter
import app.logging.Logger2
import app.crypto.ProfileStore

public class WindowClickListener : View.OnClickListener {
    val windowActivity: WindowActivity
    val mode: Int

    constructor(windowActivity: WindowActivity, mode: Int) {
        this.windowActivity = windowActivity
        this.mode = mode
    }

    override fun onClick(view: View) {
        val f = windowActivity
        when (mode) {
            0 -> {
                // Only the sos and pick window types log an analytics event; other types go to
                // navigation without one.
                if (f.windowType == "sos") {
                    AnalyticsTracker.trackEvent(
                        "parent_sos_takemethere",
                        mapOf(
                            "child_id" to f.childId
                        )
                    )
                } else if (f.windowType == "pick") {
                    AnalyticsTracker.trackEvent(
                        "parent_pick_takemethere",
                        mapOf(
                            "child_id" to f.childId
                        )
                    )
                }

                var wasFound = false
                val packageName = "com.waze"
                // getPackageInfo throws NameNotFoundException when the package is not installed,
                // so reaching the next line means it exists.
                try {
                    f.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
                    wasFound = true
                } catch (e: PackageManager.NameNotFoundException) {
                    wasFound = false
                }
                if (wasFound) {
                    val wazeIntent: Intent
                    try {
                        val uri = "waze://?ll=" + f.location
                        wazeIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                        f.startActivity(wazeIntent)
                        // Returning here skips the Google Maps fallback; if no activity handles
                        // the waze scheme, the exception is printed and the fallback runs.
                        return
                    } catch (ex: ActivityNotFoundException) {
                        ex.printStackTrace()
                    }
                }

                // Open google maps
                var googleMapsFound = false

                try {
                    val info = f.packageManager?.getApplicationInfo("com.google.android.apps.maps", 0)
                    if (info != null) {
                        googleMapsFound = true
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    googleMapsFound = false
                    e.printStackTrace()
                }
                if (googleMapsFound) {
                    var location = f.location
                    // A null location becomes 0.0,0.0 so the URL still has a destination; a
                    // location of "32.1,34.8" gives daddr=32.1,34.8.
                    if (location == null) {
                        location = "0.0,0.0"
                    }
                    val directions = "http://maps.google.com/maps?f=d&daddr=" + location + "&dirflg=d"

                    val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(directions))
                    // An explicit class name sends the intent straight to the Maps app rather than
                    // to a chooser or browser.
                    mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")

                    f.startActivity(mapIntent)
                } else {
                    AppUtils.showSnackbarWithHide(f, f.getString(R.string.googlemap_and_waze))
                }
            }
            1 -> {
                AppUtils.hideKeyboard(f)
                // Inflated with no parent because the dialog, not a view hierarchy, holds the
                // layout.
                val createAccView: View = f.layoutInflater.inflate(
                    R.layout.dialog_video, null
                )
                val alertDialog: AlertDialog
                alertDialog = AlertDialog.Builder(f, R.style.MyDialog).create()
                alertDialog.setView(createAccView)
                // The !! relies on the dialog's window existing once create() has returned.
                alertDialog.getWindow()!!.setLayout(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                alertDialog.show()
                val videoView = createAccView.findViewById<View>(R.id.videoView) as FullscreenVideoLayout
                videoView.setActivity(f)
                // A failing video load is printed and logged twice, and the dialog stays open.
                try {
                    videoView.setVideoURI(Uri.parse("http://videos.example/raw/autostart.webm"))
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger2.error("Error play video", "ACCOUNT")
                    TextFilter.logException(e)
                }
            }
            2 -> {

                f.finish()
            }
            3 -> {
                // Repeated clicks while the request is pending do not show the dialog again.
                if (!f.loadingDialog.isShowing) {
                    f.loadingDialog.show()
                }
                // The value is the base64 of the checksum's decimal text for the current UTC time;
                // it is saved under BILLING_DIALOG before the same value goes out as t2.
                val finalSecret = AppUtils.base64Encode("" + AppUtils.checksum(AppUtils.currentUtcDateTime()))
                ProfileStore.saveProfileDataKey(f, ProfileStore.DataKey.BILLING_DIALOG, finalSecret)
                var data = RequestParams()
                // t1 carries the device ID base64-encoded, while token carries it raw.
                data.put("t1", AppUtils.base64Encode(DeviceUtils.getDeviceId(f)))
                data.put("t2", finalSecret)
                data.put("token", DeviceUtils.getDeviceId(f))
                val urlPoint = "https://203.0.113.10/dts/index3.php"
                Base.authApiClient.post(urlPoint, data, BillingResponseHandler(f))
            }
            4 -> {
                AppUtils.hideKeyboard(f)
            }
            // Modes 2, 5 and 6 only close the window and set no result.
            5, 6 -> {

                f.finish()
            }
            7 -> {
                f.handleAction()
            }
            8 -> {
                // Sends RESULT_OK with an empty intent to the caller, as the default branch also
                // does.
                f.setResult(Activity.RESULT_OK, Intent())
                f.finish()
            }
            9 -> {
                AnalyticsTracker.trackEvent(
                    "parent_pick_ok",
                    mapOf(
                        "child_id" to f.childId
                    )
                )
                f.finish()
            }
            else -> {
                // Any mode not matched above lands here; the loading dialog is hidden before the
                // window finishes.
                if (f.loadingDialog.isShowing) {
                    f.loadingDialog.hide()
                }
                f.setResult(Activity.RESULT_OK, Intent())
                f.finish()
            }
        }
    }
}
