/*
 * Shows a popup window for the parent, chosen by the "window" extra: a Google step, an SOS alert,
 * billing notices, a feedback reply, a no-data notice, or the default pick-me-up request. onCreate
 * first reads the extras, falling back to savedInstanceState. It then sizes the window, styles the
 * shared views, and lets one when branch hide, fill and wire them for the chosen type, with each
 * click handed to WindowClickListener with a numeric code. A passed location string is turned into
 * coordinates and reverse-geocoded on a worker thread, and the address is posted back to the UI
 * thread. The window shows over the lock screen with the screen on until onDestroy clears it, and
 * the SOS path asks for CALL_PHONE before opening the dialer with a number read from a per-child
 * file.
 */
package co.dorririx.parent.main

import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.helpers.AnalyticsTracker
import app.callbacks.TextTouchListener
import app.callbacks.WindowClickListener
import co.dorririx.parent.util.Base
import co.dorririx.parents.R
import androidx.core.content.ContextCompat
import contacts.ContactLookup
import app.ui.loading.LoadingDialog
import app.ui3.ShowWhenLockedOff
import app.ui3.ShowWhenLockedOn
import app.ui3.TurnScreenOffHelper
import app.ui3.TurnScreenOnHelper
import app.crypto.FileStore
import app.crypto.FileUtils
import app.crypto.ProfileStore
import app.ui.FontUtils
import app.family.api.AppUtils
import app.family.api.DialogUtils

import java.util.Locale

class WindowActivity : AppCompatActivity() {

    /**
     * The popup kind, child id, location and reply come from the intent extras "window", "cID",
     * "location" and "reply". A key missing from the extras is taken from savedInstanceState when
     * one exists.
     */
    var windowType: String? = null
    /**
     * Holds either "lat,lon" as plain numbers or two tokens resolved through ContactLookup. After
     * parsing in onCreate it is rewritten to the numeric "lat,lon" form.
     */
    var location: String? = null
    var childId: String? = null
    /**
     * Base64 text that the feedback branch decodes into the body view.
     */
    var reply: String? = null

    /**
     * All of these are bound by findViewById in onCreate after setContentView, so they must not be
     * read before that point.
     */
    lateinit var titleView: TextView
    lateinit var messageView: TextView
    lateinit var bodyView: TextView
    lateinit var locationView: TextView
    lateinit var imageView1: ImageView
    lateinit var imageView2: ImageView
    lateinit var goButton: Button
    lateinit var okButton: Button

    lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_window)

        loadingDialog = DialogUtils.createLoadingDialog(this)

        intent.extras?.let {
            windowType = it.getString("window")
            childId = it.getString("cID")
            location = it.getString("location")
            reply = it.getString("reply")
            it.getString("language")
        }

        // On a fresh launch savedInstanceState is null, so the !! throws and the catch swallows
        // it. Each of these four blocks then just leaves its field as the extras set it.
        try {
            if (windowType == null) {
                if (savedInstanceState!!.getString("window") != null) windowType = savedInstanceState.getString("window")
            }
        } catch (e: Exception) { e.printStackTrace() }

        // finish() only schedules the close. onCreate keeps running, and a null type lands in the
        // else branch of the when below.
        if (windowType == null) finish()

        try {
            if (childId == null) {
                if (savedInstanceState!!.getString("cID") != null) childId = savedInstanceState.getString("cID")
            }
        } catch (e: Exception) { e.printStackTrace() }

        try {
            if (location == null) {
                if (savedInstanceState!!.getString("location") != null) location = savedInstanceState.getString("location")
            }
        } catch (e: Exception) { e.printStackTrace() }

        try {
            if (reply == null) {
                if (savedInstanceState!!.getString("reply") != null) reply = savedInstanceState.getString("reply")
            }
        } catch (e: Exception) { e.printStackTrace() }

        val width = resources.displayMetrics.widthPixels
        // Width is 90% of the screen and height is 450 dp in pixels. At densityDpi 480 the factor
        // is 480/160 = 3.0, giving 1350 px, and a 1080 px wide screen gives 972 px.
        window.setLayout((width.toDouble() * 0.9).toInt(), (resources.displayMetrics.densityDpi / 160.0f * 450.0f).toInt())

        titleView = findViewById(R.id.textView1)
        titleView.typeface = Base.mediumTypeface

        bodyView = findViewById(R.id.textView3)
        bodyView.typeface = Base.regularTypeface

        messageView = findViewById(R.id.textView2)
        messageView.typeface = Base.regularTypeface
        // A TextView set to marquee ellipsizing only scrolls while it is selected, which this line
        // makes true.
        messageView.isSelected = true

        // With a stored name, the title becomes the pick-me-up text for that child. Several
        // branches of the when below overwrite it.
        childId?.let { id ->
            val nameData = ProfileStore.getKidString(this, ProfileStore.DataKey.NAME, id)
            if (nameData != null) titleView.text = getString(R.string.pick_me_up, AppUtils.base64Decode(nameData))
        }

        locationView = findViewById(R.id.textLocation)
        locationView.typeface = Base.boldTypeface
        FontUtils.setUnderline(locationView)

        imageView1 = findViewById(R.id.imageView1)
        imageView2 = findViewById(R.id.imageView2)

        okButton = findViewById(R.id.btnOk)
        okButton.typeface = Base.boldTypeface

        goButton = findViewById(R.id.btnGo)
        goButton.typeface = Base.boldTypeface
        // The Go listener is attached for every type, even though most branches hide the button.
        goButton.setOnClickListener(WindowClickListener(this, 0))

        // Each branch starts from the same inflated layout and hides what it does not use. The
        // integer given to each WindowClickListener is what tells its clicks apart.
        when (windowType) {
            "google" -> {
                imageView1.setBackgroundResource(R.drawable.ilus_4)
                titleView.text = getString(R.string.step_google_title)
                messageView.text = getString(R.string.step_google_info_, AppUtils.base64Decode(ProfileStore.getKidString(this, ProfileStore.DataKey.NAME, childId)))
                imageView2.setImageResource(R.drawable.play)
                // The play icon and video link are filled in and wired, but they stay hidden in
                // this branch.
                imageView2.visibility = View.GONE
                locationView.visibility = View.GONE
                locationView.text = getString(R.string.step_video)
                locationView.setOnClickListener(WindowClickListener(this, 4))
                okButton.text = getString(R.string.pick_me_up_ok)
                okButton.setOnClickListener(WindowClickListener(this, 5))
                goButton.visibility = View.GONE
            }
            "sos" -> {
                goButton.setBackgroundResource(R.drawable.button_pink)
                okButton.setBackgroundResource(R.drawable.button_w_pink)
                imageView1.setBackgroundResource(R.drawable.sos_ilus)
                titleView.text = getString(R.string.sos)
                titleView.setTextColor(ContextCompat.getColor(this, R.color.pink))
                okButton.setTextColor(ContextCompat.getColor(this, R.color.pink))
                // Button text without a name. It is replaced below, together with the title, only
                // when the child's name is stored.
                var text = getString(R.string.sos_ok, "")
                childId?.let { id ->
                    val name = ProfileStore.getKidString(this, ProfileStore.DataKey.NAME, id)
                    if (name != null) {
                        text = getString(R.string.sos_ok, AppUtils.base64Decode(name))
                        titleView.text = getString(R.string.sos, AppUtils.base64Decode(name))
                    }
                }
                okButton.text = text
                // Placeholder text that stays unless the geocoding thread below finds an address.
                locationView.text = getString(R.string.no_location)
                messageView.text = getString(R.string.sos_msg)
                okButton.setOnClickListener(WindowClickListener(this, 7))
            }
            "billing" -> {
                imageView1.visibility = View.GONE
                imageView2.visibility = View.GONE
                locationView.visibility = View.GONE
                goButton.visibility = View.GONE
                messageView.visibility = View.GONE
                titleView.text = getString(R.string.billing_dialog_title)
                titleView.setTextColor(ContextCompat.getColor(this, R.color.green_billing))
                // FROM_HTML_MODE_LEGACY exists only from API 24 (N), so older devices use the
                // deprecated one-argument overload.
                val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(getString(R.string.billing_dialog_msg), Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(getString(R.string.billing_dialog_msg))
                }
                bodyView.text = text
                bodyView.visibility = View.VISIBLE
                // Wrap-content height, a 100-line cap and ScrollingMovementMethod let long billing
                // text scroll inside the view instead of being cut off.
                bodyView.layoutParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
                bodyView.maxLines = 100
                bodyView.movementMethod = ScrollingMovementMethod()
                okButton.text = getString(R.string.continuation)
                // bringToFront raises the view above siblings it overlaps in the RelativeLayout.
                // The billing body uses the same call in the next branches.
                okButton.bringToFront()
                okButton.setBackgroundResource(R.drawable.button_w_green)
                okButton.setTextColor(ContextCompat.getColor(this, R.color.green_billing))
                okButton.setOnClickListener(WindowClickListener(this, 3))
                // Replaces the 450 dp height with 90% of the screen height. The -1 below is
                // MATCH_PARENT, so the root fills the taller window.
                window.setLayout((width.toDouble() * 0.9).toInt(), (resources.displayMetrics.heightPixels.toDouble() * 0.9).toInt())
                val root = findViewById<RelativeLayout>(R.id.root)
                root.layoutParams.height = -1
            }
            "billing_end" -> {
                imageView1.visibility = View.GONE
                imageView2.visibility = View.GONE
                locationView.visibility = View.GONE
                goButton.visibility = View.GONE
                messageView.visibility = View.GONE
                titleView.text = getString(R.string.billing_dialog_title_end, AppUtils.base64Decode("${ProfileStore.getProfileDataKey(this, ProfileStore.DataKey.NAME)}"))
                titleView.setTextColor(ContextCompat.getColor(this, R.color.blue))
                bodyView.text = getString(R.string.billing_dialog_msg_end)
                bodyView.visibility = View.VISIBLE
                bodyView.bringToFront()
                okButton.text = getString(R.string.continuation)
                okButton.setBackgroundResource(R.drawable.button_w_blue)
                okButton.setTextColor(ContextCompat.getColor(this, R.color.blue))
                okButton.setOnClickListener(WindowClickListener(this, 8))
            }
            "billing_new" -> {
                imageView1.visibility = View.GONE
                imageView2.visibility = View.GONE
                locationView.visibility = View.GONE
                goButton.visibility = View.GONE
                messageView.visibility = View.GONE
                titleView.text = getString(R.string.sub_title)
                titleView.setTextColor(ContextCompat.getColor(this, R.color.green_billing))
                bodyView.text = getString(R.string.sub_sub)
                bodyView.visibility = View.VISIBLE
                bodyView.bringToFront()
                bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                okButton.text = getString(R.string.continuation)
                okButton.setBackgroundResource(R.drawable.button_w_green)
                okButton.setTextColor(ContextCompat.getColor(this, R.color.green_billing))
                okButton.setOnClickListener(WindowClickListener(this, 10))
            }
            "feedback" -> {
                try {
                    // The ringtone is built from an android.resource URI inside this package. Any
                    // failure to load or play it is printed, and the window still opens.
                    RingtoneManager.getRingtone(applicationContext, Uri.parse("android.resource://$packageName/2131755045")).play()
                } catch (e: Exception) { e.printStackTrace() }
                imageView1.visibility = View.GONE
                locationView.visibility = View.GONE
                messageView.visibility = View.GONE
                goButton.visibility = View.GONE
                imageView2.visibility = View.GONE
                titleView.text = getString(R.string.fk_app_name)
                // The reply extra is Base64, so it is decoded before display.
                bodyView.text = AppUtils.base64Decode(reply)
                bodyView.visibility = View.VISIBLE
                bodyView.bringToFront()
                bodyView.movementMethod = ScrollingMovementMethod()
                bodyView.setOnTouchListener(TextTouchListener())
                okButton.text = getString(android.R.string.ok)
                okButton.setOnClickListener(WindowClickListener(this, 6))
                // Re-applies the same 90% width by 450 dp height that was set before the when.
                window.setLayout((width.toDouble() * 0.9).toInt(), (resources.displayMetrics.densityDpi / 160.0f * 450.0f).toInt())
            }
            "no_data" -> {
                imageView1.visibility = View.GONE
                goButton.visibility = View.GONE
                messageView.visibility = View.GONE
                titleView.text = getString(R.string.no_data_for_kid_title)
                titleView.setTextColor(ContextCompat.getColor(this, R.color.pink))
                bodyView.text = getString(R.string.no_data_for_kid_msg)
                bodyView.visibility = View.VISIBLE
                bodyView.bringToFront()
                imageView2.setImageResource(R.drawable.play)
                locationView.text = getString(R.string.step_video)
                locationView.setOnClickListener(WindowClickListener(this, 1))
                okButton.text = getString(android.R.string.ok)
                okButton.setBackgroundResource(R.drawable.button_w_pink)
                okButton.setTextColor(ContextCompat.getColor(this, R.color.pink))
                okButton.setOnClickListener(WindowClickListener(this, 2))
            }
            else -> {
                // Default for the pick-me-up case and for a null or unknown type. It keeps the
                // title set from the child's name and leaves the Go button visible.
                imageView1.setBackgroundResource(R.drawable.pick_me_ilus)
                okButton.setOnClickListener(WindowClickListener(this, 9))
            }
        }

        // Parsing runs for every window type that was passed a non-empty location, after the
        // branch has already set up locationView.
        if (location != null) {
            val loc = location
            if (loc!!.isNotEmpty()) {
                val lang = ProfileStore.getProfileDataKey(this, ProfileStore.DataKey.LANG)
                val locale = if (lang != null) Locale.forLanguageTag(lang) else Locale.getDefault()
                val geocoder = Geocoder(this, locale)
                // For "52.52,13.40" the tokens are 52.52 and 13.40, and location becomes
                // "52.52,13.4". A value with no comma makes strings[1] throw, which the outer
                // catch absorbs, so no lookup starts.
                val strings = loc.split(",").toTypedArray()
                if (strings.isNotEmpty()) {
                    try {
                        var d1: Double
                        var d2: Double
                        if (strings[0].toDoubleOrNull() != null) {
                            d1 = strings[0].toDouble()
                            d2 = strings[1].toDouble()
                        } else {
                            // Coordinates are stored encoded per child and must be looked up
                            val t1: String = ContactLookup.lookupName(this, childId, strings[0])
                            val t2: String = ContactLookup.lookupName(this, childId, strings[1])
                            // A looked-up token that does not parse as a number becomes 0.0, so
                            // geocoding then runs for that coordinate.
                            d1 = t1.toDoubleOrNull() ?: 0.0
                            d2 = t2.toDoubleOrNull() ?: 0.0
                        }
                        location = "$d1,$d2"
                        // Geocoder lookups can block on the network, so they run on a plain
                        // thread. Only the text update goes back through runOnUiThread.
                        Thread {
                            try {
                                @Suppress("DEPRECATION")
                                val addresses = geocoder.getFromLocation(d1, d2, 1)
                                // Only the first line of the first address is shown. With no
                                // result, locationView keeps the text its branch gave it.
                                if (addresses!!.size > 0) runOnUiThread { locationView.text = addresses[0].getAddressLine(0) }
                            } catch (e: Exception) { e.printStackTrace() }
                        }.start()
                    } catch (e: Exception) { e.printStackTrace() }
                }
            }
        }

        showOverLockScreen()
    }

    /**
     * Reverses showOverLockScreen with the same API 27 split, so the screen-on and lock-screen
     * behaviour ends with this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            ShowWhenLockedOff.disableShowWhenLocked(this)
            TurnScreenOffHelper.disableTurnScreenOn(this)
        } else {
            @Suppress("DEPRECATION")
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
    }

    /**
     * Shows this screen over the lock screen and turns the screen on; onDestroy undoes it. From
     * API 27 (O_MR1) this goes through the helpers, older devices get the window flags.
     */
    private fun showOverLockScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            ShowWhenLockedOn.enableShowWhenLocked(this)
            TurnScreenOnHelper.enableTurnScreenOn(this)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
    }

    /**
     * Re-applies the lock-screen flags first, then dials the child's number. It is reached only
     * through handleAction or the permission result.
     */
    fun callSos() {
        showOverLockScreen()
        val id = childId
        // The number sits in the file profile_data_mobile_<childId> inside the profile_data_mobile
        // subfolder of the app's files directory. Only its first line is used.
        val phoneFile = FileUtils.ensureSubDir(FileUtils.ensureFilesDir(this), "profile_data_mobile")
        val lines = FileStore.readLines(phoneFile, "profile_data_mobile_$id")
        // An empty file gives a null phone, so no dialer opens, yet the analytics event below
        // still fires.
        val phone = if (lines.size > 0) lines[0] else null
        if (phone != null) {
            try {
                val intent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL opens the dialer with the number filled in, and the user still has
                // to press call.
                intent.data = Uri.parse("tel: $phone")
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                AppUtils.showSnackbarWithHide(this, "err: 3773")
            }
        }
        // Fires whether or not the dialer was started.
        AnalyticsTracker.trackEvent("parent_sos_call", mapOf(Pair("child_id", childId)))
    }

    /** The SOS window's call button: opens the dialer once CALL_PHONE is granted (request 1). */
    fun handleAction() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            callSos()
        } else {
            // The user's answer arrives in onRequestPermissionsResult under request code 1.
            androidx.core.app.ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CALL_PHONE), 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Checks the live permission state instead of grantResults. On a grant it goes straight to
        // callSos, otherwise it shows the permission-denied toast.
        if (requestCode == 1) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                callSos()
            } else {
                AppUtils.showToast(this, getString(R.string.permission_denied))
            }
        }
    }

    companion object
}
