/*
 * Binds a list of Child records to rows of the kid list. Each row shows the kid's name, photo,
 * new-item count, battery, place, missing permissions, active call, version warning and a no-data
 * hint. getView reuses rows through ViewHolder and reads version thresholds that were captured
 * once at construction. It picks a place label by checking stored home and school points within
 * 100 meters, then asking the Geocoder, and it caches the final label on the child encrypted
 * through ContactLookup. The photo tap and the animation listeners end in openKid, which either
 * blocks an outdated kid with an error dialog or records the kid in KidsListFragment statics and
 * starts a detail screen.
 */
package app.ui2

import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.callbacks.KidsListFragment
import app.crypto.ProfileStore
import app.device.DeviceStatus
import app.dialogs.DialogHelper
import app.experiments.AccountManager
import app.family.api.AppUtils
import app.helpers.AnalyticsTracker
import app.helpers.DeviceUtils
import app.helpers.TextFilter
import app.helpers.Navigator
import app.ids.DrawableIds
import app.ids.RemoteConfig
import contacts.ContactLookup
import app.model.Child
import app.model.KidLocation
import app.ui.Animations
import app.ui.FontUtils
import androidx.core.content.ContextCompat
import co.dorririx.parent.main.AdminActivity
import co.dorririx.parent.main.MainActivity
import co.dorririx.parent.main.WindowActivity
import co.dorririx.parent.panel.ChildDetailsActivity
import co.dorririx.parent.util.Base
import co.dorririx.parents.R
import com.loopj.android.http.RequestParams
import java.util.Arrays
import java.util.Collections
import java.util.Locale

/**
 * The same kids list is handed to ArrayAdapter and read directly by getView, getCount and getItem,
 * so a position always indexes into kids.
 */
class KidsAdapter(hostActivity: FragmentActivity, @JvmField val kids: ArrayList<Child>) : ArrayAdapter<Child>(
    hostActivity, R.layout.view_kid, kids
) {
    /**
     * Built in init with the profile's saved language tag when one exists, otherwise with the
     * device default locale. getView uses it to reverse-geocode a point into address text.
     */
    var geocoder: Geocoder
    /**
     * The host activity, exposed as a plain field. It supplies strings and colors, starts
     * activities, and is read by the nested listeners and openKid.
     */
    @JvmField
    val activity: Activity
    /**
     * Per-position flag. When an entry is true, getView replays the stored updateShown decision
     * instead of testing the versions again.
     */
    val updateChecked: ArrayList<Boolean?>
    /**
     * Per-position record, written by getView when it tests versions: true when the version
     * warning was displayed for that position.
     */
    val updateShown: ArrayList<Boolean?>
    /**
     * Threshold for isKidOutdated. When it is positive, a nonzero kid version at or below it
     * counts as outdated. Example: with 40, a kid on 40 is outdated and a kid on 41 is not.
     */
    val kidsMandatoryVersion: Int
    /**
     * Threshold for isIosKidOutdated, compared strictly. Example: with 30, an iOS kid on 29 is
     * outdated and one on 30 is not.
     */
    val minIosKidVersion: Int
    /**
     * Read through Base.getInstance() rather than the host activity. It is used only in getView's
     * version test, where a nonzero version below it shows the update message.
     */
    val minKidsVersion: Int

    init {
        activity = hostActivity
        // The profile's language tag decides the Geocoder locale. Without one, the device locale
        // is used.
        val lang = ProfileStore.getProfileDataKey(hostActivity, ProfileStore.DataKey.LANG)
        geocoder = if (lang != null) Geocoder(
            hostActivity, Locale.forLanguageTag(lang)
        ) else Geocoder(hostActivity, Locale.getDefault())
        // arrayOfNulls makes kids.size null entries, which are copied into a growable list.
        // Collections.fill then sets each entry to false, so the !! reads in getView never meet
        // null. getView expects positions below this construction-time size.
        updateChecked = ArrayList(Arrays.asList(*arrayOfNulls<Boolean>(kids.size)))
        Collections.fill(updateChecked, false)
        updateShown = ArrayList(Arrays.asList(*arrayOfNulls<Boolean>(kids.size)))
        Collections.fill(updateShown, false)
        // All three thresholds are read once here. A remote config change only takes effect when a
        // new adapter is built.
        kidsMandatoryVersion = RemoteConfig.getIntSetting(
            hostActivity, RemoteConfig.RemoteConfigKey.KIDS_MANDATORY_FROM
        )
        minIosKidVersion = RemoteConfig.getIntSetting(
            hostActivity, RemoteConfig.RemoteConfigKey.MIN_IOS_KID_VER
        )
        minKidsVersion = RemoteConfig.getIntSetting(
            Base.getInstance(), RemoteConfig.RemoteConfigKey.MIN_VERSION_KIDS
        )
    }

    /**
     * Builds or refreshes one row. A new row is inflated and its ViewHolder is filled once; a
     * recycled row takes the holder from its tag. For that reason every per-child value below is
     * set on both paths, so a recycled row does not keep the previous kid's text, colors or
     * visibility.
     */
    @SuppressLint("StringFormatMatches")
    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val holder: ViewHolder
        val activity = this.activity
        val child = kids[position]
        var row: View? = convertView
        if (row == null) {
            holder = ViewHolder()
            row = LayoutInflater.from(context).inflate(R.layout.view_kid, parent, false)
            // Storing the holder in the tag lets the next reuse of this row skip all the
            // findViewById calls.
            row!!.tag = holder
            holder.textName = row.findViewById(R.id.textKidName)
            holder.textName.typeface = Base.mediumTypeface
            holder.textName.isSelected = true
            holder.textNewUpdates = row.findViewById(R.id.textNewUpdates)
            holder.textNewUpdates.setTypeface(Base.boldTypeface)
            FontUtils.setUnderline(holder.textNewUpdates)
            holder.textBattery = row.findViewById(R.id.textBetteryLevel)
            holder.textBattery.setTypeface(Base.boldTypeface)
            holder.textLocation = row.findViewById(R.id.textLocation)
            holder.textLocation.setTypeface(Base.boldTypeface)
            holder.textLocation.setSelected(true)
            holder.textGps = row.findViewById(R.id.textGps)
            holder.textGps.setTypeface(Base.boldTypeface)
            holder.textGps.setSelected(true)
            // The alert color is set only when the row is created. Later binds change the GPS text
            // and visibility but never its color.
            holder.textGps.setTextColor(ContextCompat.getColor(activity, R.color.alert))
            holder.textOnCall = row.findViewById(R.id.textOnCall)
            holder.textOnCall.setTypeface(Base.mediumTypeface)
            holder.textOnCall.setSelected(true)
            holder.imageKid = row.findViewById(R.id.imageView)
            holder.imageBattery = row.findViewById(R.id.imageBattery)
            holder.imageOnCall = row.findViewById(R.id.imageOnCall)
            holder.imageGps = row.findViewById(R.id.imageGps)
            holder.imageLocation = row.findViewById(R.id.imageLocation)
            holder.imageVersion = row.findViewById(R.id.imageVersion)
            holder.imageVersion.setImageResource(DrawableIds.logo_with_shade)
            holder.imageNoData = row.findViewById(R.id.imageNoData)
            holder.imageNoData.setImageResource(DrawableIds.logo_with_shade)
            holder.textVersion = row.findViewById(R.id.textVersion)
            holder.textVersion.setTypeface(Base.boldTypeface)
            holder.textNoData = row.findViewById(R.id.textNoData)
            holder.textNoData.setTypeface(Base.boldTypeface)
            holder.textNoData.setSelected(true)
            // Opens WindowActivity with the extra window=no_data, unless the child's app is marked
            // deleted.
            holder.textNoData.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (!child.appDeleted) {
                        Animations.playClick(this@KidsAdapter.activity, v)
                        val windowIntent = Intent(
                            this@KidsAdapter.activity, WindowActivity::class.java
                        )
                        windowIntent.putExtra("window", "no_data")
                        this@KidsAdapter.activity.startActivity(windowIntent)
                    }
                }
            })
        } else {
            holder = row.tag as ViewHolder
        }
        // Looked up on every bind, not only at creation, so it is always assigned before the
        // dashboard branch below uses it.
        holder.goToDashboard = row!!.findViewById(R.id.goToDashboard)
        // The iOS test runs first, so an iOS kid that fails both version tests gets mode 0. A kid
        // that fails only the general test gets 1, and any other kid gets 2.
        holder.textVersion.setOnClickListener(
            if (isIosKidOutdated(child)) DialogClickListener(this, 0)
            else if (isKidOutdated(child)) DialogClickListener(this, 1)
            else DialogClickListener(this, 2)
        )
        holder.textName.text = child.name
        val photoFile = DeviceUtils.findExistingPhotoFile(activity, child.id)
        if (photoFile != null) {
            ImageLoader.getInstance()
                .displayImage(
                    "file:///" + photoFile.absolutePath,
                    ImageViewAware(holder.imageKid),
                    Base.imageOptions,
                    null
                )
        } else {
            holder.imageKid.setImageResource(R.drawable.add_kid)
        }
        // A new listener is made on every bind, so it always carries this position, holder and
        // child.
        holder.imageKid.setOnClickListener(ChildIconClickListener(this, position, holder, child))
        // Counts above 50 are capped in the label. Example: 73 new items shows "+50", 12 shows 12,
        // and 0 either fades the label out or empties it.
        val sc = child.newItems
        if (sc.count() > 50) {
            holder.textNewUpdates.text = activity.getString(
                R.string.new_updates, "+50"
            )
            holder.textNewUpdates.setTextColor(ContextCompat.getColor(activity, R.color.text_title))
            Animations.fadeIn(activity, holder.textNewUpdates)
        } else if (sc.count() > 0) {
            holder.textNewUpdates.text = activity.getString(
                R.string.new_updates, sc.count()
            )
            holder.textNewUpdates.setTextColor(ContextCompat.getColor(activity, R.color.text_title))
            Animations.fadeIn(activity, holder.textNewUpdates)
        } else if (sc.count() == 0) {
            // With zero new items the label fades out for a connected kid; otherwise it is emptied.
            val connectedFlags = KidsListFragment.connectedFlags
            // The size check keeps a flags list shorter than the adapter from throwing. Such
            // positions fall through to clearing the text.
            if (position < connectedFlags.size && connectedFlags[position]) {
                Animations.fadeOut(activity, holder.textNewUpdates)
            } else {
                holder.textNewUpdates.text = ""
            }
        }
        val battery = child.battery
        // A level above 1 on a device not in SHUTDOWN shows a percentage: 100 in blue with the
        // full icon, 2 to 99 in pink with the low icon. Level 0 or 1, or a shutdown device, shows
        // the charge-off text. Example: 57 gives "57%" in pink.
        var sp = battery.level
        if (sp > 1 && !DeviceStatus.SHUTDOWN.equals(child.deviceStatus)) {
            if (sp == 100) {
                // Locale.ENGLISH keeps the digits ASCII whatever the app language is.
                holder.textBattery.text = String.format(Locale.ENGLISH, "%d%%", sp)
                holder.textBattery.setTextColor(ContextCompat.getColor(activity, R.color.blue))
                holder.imageBattery.setBackgroundResource(R.drawable.full_battery)
            } else {
                holder.textBattery.text = String.format(Locale.ENGLISH, "%d%%", sp)
                holder.textBattery.setTextColor(ContextCompat.getColor(activity, R.color.pink))
                holder.imageBattery.setBackgroundResource(R.drawable.low_battery)
            }
        } else {
            holder.textBattery.text = activity.getString(R.string.battery_charge_off)
            holder.textBattery.setTextColor(ContextCompat.getColor(activity, R.color.pink))
            holder.imageBattery.setBackgroundResource(R.drawable.low_battery)
        }

        // A battery status of 2 overrides the level styling with the full icon and blue, except on
        // a shutdown device.
        if (battery.status == 2 && !DeviceStatus.SHUTDOWN.equals(child.deviceStatus)) {
            holder.imageBattery.setBackgroundResource(R.drawable.full_battery)
            holder.textBattery.setTextColor(ContextCompat.getColor(activity, R.color.blue))
        }
        // An unpaired kid gets the unconnected message and a hidden location icon, and none of the
        // location lookup below runs.
        if (!child.paired) {
            holder.imageLocation.visibility = View.INVISIBLE
            holder.textLocation.text = activity.getString(R.string.unconnected_child_msg)
        } else {
            holder.imageLocation.visibility = View.VISIBLE
            // This default label stays only if none of the home, school, geocoder or saved-address
            // steps replaces it.
            holder.textLocation.text = activity.getString(R.string.no_location)
            val location = child.location
            val latitude =
                if (location != null) location.latitude else 0.0
            val longitude = location?.longitude ?: 0.0
            var noAddress = true
            // A missing location becomes 0.0, 0.0, so it never passes this test. Only points other
            // than 0.0, 0.0 reach the home, school and geocoder checks.
            if (latitude != 0.0 || longitude != 0.0) {
                val home = ProfileStore.getProfileData(
                    activity, ProfileStore.DataKey.LOCATION_HOME, child.id
                )
                val school = ProfileStore.getProfileData(
                    activity,
                    ProfileStore.DataKey.LOCATION_SCHOOL,
                    child.id
                )
                val locationNow = Location("NOW_1")
                locationNow.latitude = latitude
                locationNow.longitude = longitude
                // Home is read as a "lat,lng" string. dropLastWhile removes trailing empty parts,
                // so "1.5,2.5," still yields two parts; fewer than two parts skips the check.
                if (home != null) {
                    var coords = home.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    if (coords.size >= 2) {
                        val h = Location("HOME")
                        h.latitude = coords[0].toDouble()
                        h.longitude = coords[1].toDouble()
                        val inMeters = AppUtils.distanceInMeters(
                            h.latitude, h.longitude, locationNow.latitude, locationNow.longitude
                        )
                        // Within 100 meters of home, the home label wins. Clearing noAddress makes
                        // the school check and the geocoder skip.
                        if (inMeters <= 100.0) {
                            holder.textLocation.text = activity.getString(R.string.location_home)
                            noAddress = false
                        }
                    }
                }
                // School is tested only when home did not match, so home takes precedence when
                // both are within range.
                if (school != null && noAddress) {
                    val coords = school.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    if (coords.size >= 2) {
                        val s = Location("SCHOOL")
                        s.latitude = coords[0].toDouble()
                        s.longitude = coords[1].toDouble()
                        val inMeters = AppUtils.distanceInMeters(
                            s.latitude, s.longitude, locationNow.latitude, locationNow.longitude
                        )
                        if (inMeters <= 100.0) {
                            holder.textLocation.text = activity.getString(R.string.location_school)
                            noAddress = false
                        }
                    }
                }
                // The geocoder runs only when neither stored place matched and the child has no
                // saved address. location is non-null here because the coordinates came from it.
                if (noAddress && location!!.address.isEmpty()) {
                    try {
                        val addresses = geocoder.getFromLocation(
                            locationNow.latitude, locationNow.longitude, 1
                        )!!
                        if (addresses.size > 0) {
                            // Concatenating with "" turns a null part into the text "null", which
                            // is why the checks below compare against "null".
                            val addressLine = "" + addresses[0].getAddressLine(0)
                            val locality = "" + addresses[0].locality
                            val region = "" + addresses[0].countryName
                            // When the address line already contains both the locality and the
                            // country, it is used alone. When locality equals country (ignoring
                            // case), the country is appended once. Otherwise the non-null parts
                            // are joined with commas. Example: "Main St 5", "Springfield",
                            // "Utopia" gives "Main St 5, Springfield, Utopia".
                            if (addressLine.contains(region) && addressLine.contains(locality)) {
                                holder.textLocation.text = addressLine
                            } else {
                                if (locality.equals(region, ignoreCase = true)) {
                                    holder.textLocation.text = "$addressLine, $region"
                                } else {
                                    if (addressLine != "null") {
                                        holder.textLocation.text = addressLine
                                    }
                                    if (locality != "null") {
                                        holder.textLocation.text = holder.textLocation.text.toString(
                                        ) + ", " +
                                                locality
                                    }
                                    if (region != "null") {
                                        holder.textLocation.text = holder.textLocation.text.toString(
                                        ) + ", " +
                                                region
                                    }
                                }
                            }
                            // Any geocoder result counts as a found address, so the saved-address
                            // lookup below is skipped.
                            noAddress = false
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        TextFilter.logException(ex)
                    }

                }
            }
            // A saved address is turned into display text through ContactLookup. Failures only
            // print the stack trace, leaving the current label.
            if (noAddress && location != null && !location.address.isEmpty()) {
                try {
                    holder.textLocation.text = ContactLookup.lookupName(
                        activity, child.id, location.address
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            // An empty KidLocation is created so the label can be cached on the child even when it
            // had no location.
            if (child.location == null) {
                child.location = KidLocation()
            }
            // The label, however it was produced, is stored encrypted on the child. On a later
            // bind the non-empty address skips the geocoder and is shown through
            // ContactLookup.lookupName.
            child.location!!.address = ContactLookup.encrypt(
                activity, child.id, holder.textLocation.text.toString()
            )
        }
        // An unpaired kid shows the settings icon with the unconnected title in place of the
        // permission summary.
        if (!child.paired) {
            holder.imageGps.visibility = View.VISIBLE
            holder.imageGps.setImageResource(R.drawable.settings)
            holder.textGps.visibility = View.VISIBLE
            holder.textGps.text = activity.getString(R.string.unconnected_child_title)
        } else {
            holder.imageGps.setImageResource(R.drawable.location_icon)
            // Each flag equal to 0 adds its text, joined by ", ". Example: accessibility 0 and
            // calls 0 give "<accessibility off>, <calls off>". Location permission 0 and GPS 0 add
            // the GPS text only once.
            val sb = StringBuilder()
            if (child.accessibilityPermission == 0) {
                sb.append(activity.getString(R.string.accessibility_permission_off))
            }
            if (child.locationPermission == 0 || child.gpsEnabled == 0) {
                if (sb.length > 0) {
                    sb.append(", ")
                }

                sb.append(activity.getString(R.string.gps_turrentd_off))
            }
            if (child.callsPermission == 0) {
                if (sb.length > 0) {
                    sb.append(", ")
                }
                sb.append(activity.getString(R.string.calls_off))
            }
            if (child.contactsPermission == 0) {
                if (sb.length > 0) {
                    sb.append(", ")
                }
                sb.append(activity.getString(R.string.contacts_off))
            }


            val status = sb.toString()
            // With nothing missing, both views are GONE, so the row collapses that line.
            if (!TextUtils.isEmpty(status)) {
                holder.textGps.text = status
                holder.textGps.visibility = View.VISIBLE
                holder.imageGps.visibility = View.VISIBLE
            } else {
                holder.imageGps.visibility = View.GONE
                holder.textGps.visibility = View.GONE
            }
        }
        // Any path that left the label empty, such as a blank lookup result, falls back to the
        // no-location text.
        if (holder.textLocation.text != null
            && holder.textLocation.text.toString().isEmpty()
        ) {
            holder.textLocation.text = activity.getString(R.string.no_location)
        }
        val call = child.call
        // A call is shown only when it is active and has a name or a number. The contact name is
        // preferred over the number.
        if (call != null && call.active
            && (!call.contactName.isEmpty() || !call.number.isEmpty())
        ) {
            var contactName = call.number
            if (!call.contactName.isEmpty()) {
                contactName = call.contactName
            }
            // The calling string is parsed as HTML. From API 24 the mode-taking overload is used;
            // older versions use the single-argument form.
            holder.textOnCall.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                android.text.Html.fromHtml(activity.getString(
                        R.string.calling, contactName
                    ), android.text.Html.FROM_HTML_MODE_LEGACY)
            else
                Html.fromHtml(activity.getString(R.string.calling, contactName))
            holder.textOnCall.visibility = View.VISIBLE
            holder.imageOnCall.visibility = View.VISIBLE
        } else {
            holder.textOnCall.visibility = View.GONE
            holder.imageOnCall.visibility = View.GONE
        }
        // Only paired kids show the dashboard button, bound with action mode 0.
        if (child.paired) {
            holder.goToDashboard.visibility = View.VISIBLE
            holder.goToDashboard.setOnClickListener(ActionClickListener(this, position, holder, child, 0))
        } else {
            holder.goToDashboard.visibility = View.GONE
        }
        // The whole row uses action mode 1 for a paired kid and mode 2 for an unpaired one.
        row.setOnClickListener(if (child.paired) ActionClickListener(this, position, holder, child,
                                                                     1) else ActionClickListener(this,
                                                                                                 position,
                                                                                                 holder,
                                                                                                 child,
                                                                                                 2))
        row.setOnLongClickListener(OptionsLongClickListener(this, child))
        // The warning appears for a nonzero version below minKidsVersion or for either outdated
        // test. The alert icon and red color appear only when an outdated test holds, and the
        // unsupported text only for an outdated iOS kid. Example: with minKidsVersion 50 and
        // mandatory 40, an Android kid on 45 gets the logo, blue and the update message, while one
        // on 38 gets the alert icon and red.
        if (updateChecked[position]!!) {
            if (updateShown[position]!!) {
                holder.imageVersion.visibility = View.VISIBLE
                holder.textVersion.visibility = View.VISIBLE
                holder.imageVersion.setImageResource(if (!isIosKidOutdated(child) && !isKidOutdated(child)) DrawableIds.logo_with_shade else android.R.drawable.ic_dialog_alert)
                holder.textVersion.text = Base.getInstance().getString(
                    if (!isIosKidOutdated(child)) R.string.update_for_kids_msg else R.string.unsupported_child_app
                )
                holder.textVersion.setTextColor(
                    holder
                        .textVersion
                        .resources
                        .getColor(if (!isIosKidOutdated(child) && !isKidOutdated(child)) R.color.blue else R.color.red)
                )
            } else {
                holder.imageVersion.visibility = View.GONE
                holder.textVersion.visibility = View.GONE
            }
        } else {
            if (child.version != 0 && child.version < minKidsVersion
                || isKidOutdated(child)
                || isIosKidOutdated(child)
            ) {
                updateShown[position] = true
                holder.imageVersion.visibility = View.VISIBLE
                holder.textVersion.visibility = View.VISIBLE
                holder.imageVersion.setImageResource(if (!isIosKidOutdated(child) && !isKidOutdated(child)) DrawableIds.logo_with_shade else android.R.drawable.ic_dialog_alert)
                holder.textVersion.text = Base.getInstance().getString(
                    if (!isIosKidOutdated(child)) R.string.update_for_kids_msg else R.string.unsupported_child_app
                )
                holder
                    .textVersion
                    .setTextColor(
                        holder
                            .textVersion
                            .resources
                            .getColor(if (!isIosKidOutdated(child) && !isKidOutdated(child)) R.color.blue else R.color.red)
                    )
                // The fade-in runs only on this path, where the versions are actually tested.
                Animations.fadeIn(activity, holder.imageVersion)
                Animations.fadeIn(activity, holder.textVersion)
            } else {
                updateShown[position] = false
                holder.imageVersion.visibility = View.GONE
                holder.textVersion.visibility = View.GONE
            }
        }
        // For a deleted app, the views and the deleted_app text are set only when the image is not
        // yet visible, so repeated binds do not reset them.
        if (child.appDeleted) {
            if (holder.imageNoData.visibility != View.VISIBLE) {
                holder.imageNoData.visibility = View.VISIBLE
                holder.textNoData.visibility = View.VISIBLE
                holder.textNoData.text = activity.getString(R.string.deleted_app)
            }
        } else {
            val deviceStatus = child.deviceStatus
            val bt = child.battery
            // Xiaomi devices that still report updates but no recent battery data get the no-data hint
            if (child.manufacturer.equals(
                    "xiaomi", ignoreCase = true
                ) && (deviceStatus != null
                        && !deviceStatus.equals(DeviceStatus.SHUTDOWN)) && bt != null && bt.lastUpdate != null && !child.lastUpdate.isEmpty()
            ) {
                // Both timestamps are turned into milliseconds. The hint shows when the last
                // update is under 24 hours old (86400 s) and the battery data is over 4 hours old
                // (14400 s). Example: an update 2 hours ago with a battery reading 5 hours ago
                // shows the hint.
                val nowDate = AppUtils.parseDateToMillis(AppUtils.currentLocalDateTime())
                val lastBatteryUpdateDiff = nowDate - AppUtils.parseDateToMillis(bt.lastUpdate)
                val lastUpdateDiff = nowDate - AppUtils.parseDateToMillis(child.lastUpdate)
                if (lastUpdateDiff / 1000 < 60 * 60 * 24 && lastBatteryUpdateDiff / 1000 > 60 * 60 * 4) {
                    if (holder.imageNoData.visibility != View.VISIBLE) {
                        holder.imageNoData.visibility = View.VISIBLE
                        holder.textNoData.visibility = View.VISIBLE
                    }
                } else {
                    // Returning early when the hint is already GONE gives the same row as the
                    // final return, without setting the visibility again.
                    if (holder.imageNoData.visibility == View.GONE) return row
                    holder.imageNoData.visibility = View.GONE
                    holder.textNoData.visibility = View.GONE
                }
            } else {
                if (holder.imageNoData.visibility == View.GONE) return row
                holder.imageNoData.visibility = View.GONE
                holder.textNoData.visibility = View.GONE
            }
        }

        return row

    }

    /**
     * Compares the kid's saved NEW_ITEMS value (a missing value counts as "0") with newItems. When
     * they differ, the new value is saved and nothing is sent. When they match and lastSync is
     * under 12 hours (43200 s) old, nothing happens. Otherwise a request with pID, cID and token
     * is posted, and StatusResponseHandler receives the response for this position.
     */
    fun syncNewItems(
        cId: String,
        position: Int,
        lastSync: String,
        newItems: String
    ) {
        val activity = this.activity
        val ni = ProfileStore.getKidValueFor(activity, cId, "NEW_ITEMS")
        if ((if (ni != null) ni else "0") == newItems) {
            if ((AppUtils.parseDateToMillis(AppUtils.currentLocalDateTime()) - AppUtils.parseDateToMillis(lastSync)) / 1000 < 60 * 60 * 12) {
                return
            }

            val params = RequestParams()
            params.put("pID", DeviceUtils.getDeviceId(activity))
            params.put("cID", cId)
            params.put("token", AppUtils.getToken())
            Base.apiClient.post("https://parent-api.example" +
                                        "/v2/safekids_a/VB67guibC7UD876FpubsH.php",
                                params,
                                StatusResponseHandler(
                                        this,
                                        position))
        } else {
            ProfileStore.saveKidEntry(activity, cId, "NEW_ITEMS", newItems)
        }
    }

    /**
     * Handles a tap on a kid's photo. While connection flags exist and this position's flag is
     * false, it only shows the please_wait snackbar. Otherwise it plays the click animation and,
     * when the animation ends, logs an event by paired state and calls openKid.
     */
    class ChildIconClickListener(
        private val adapter: KidsAdapter,
        private val position: Int,
        private val holder: ViewHolder,
        private val child: Child
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val connectedFlags = KidsListFragment.connectedFlags
            val size = connectedFlags.size
            // An empty flags list lets the tap through, because the wait check only runs when size
            // is above 0.
            if (size > 0 && !connectedFlags[position]) {
                MainActivity.showSnackbar(-1, adapter.activity.getString(R.string.please_wait))
            } else {
                Animations.playClickWithListener(adapter.activity,
                                      holder.imageKid,
                                      object : Animation.AnimationListener {

                                          override fun onAnimationStart(animation: Animation) {

                                          }

                                          override fun onAnimationEnd(animation: Animation) {
                                              if (child.paired) {
                                                  AnalyticsTracker.trackEvent("my_kids_child_icon",
                                                                     null)
                                              } else AnalyticsTracker.trackEvent(
                                                      "my_kids_no_pair_child_icon",
                                                      null)
                                              openKid(adapter, position,
                                                      child)
                                          }

                                          override fun onAnimationRepeat(animation: Animation) {

                                          }
                                      })
            }
        }

    }

    /**
     * Holds the row's views, looked up once per inflated row. Every field but goToDashboard is
     * assigned in getView's new-row branch; reading one before assignment throws, as lateinit
     * does.
     */
    class ViewHolder {
        lateinit var imageKid: ImageView
        lateinit var imageBattery: ImageView
        lateinit var imageLocation: ImageView
        lateinit var imageOnCall: ImageView
        lateinit var imageVersion: ImageView
        lateinit var imageNoData: ImageView
        lateinit var imageGps: ImageView
        lateinit var textName: TextView
        lateinit var textNewUpdates: TextView
        lateinit var textBattery: TextView
        lateinit var textLocation: TextView
        lateinit var textGps: TextView
        lateinit var textOnCall: TextView
        lateinit var textVersion: TextView
        lateinit var textNoData: TextView
        lateinit var goToDashboard: Button
    }

    /**
     * Starts pairing for an unpaired kid after the animation. The position passed is the kid's
     * index in KidsListFragment.children, which is -1 when the kid is not in that list.
     */
    class NoPairChildAnimationListener(
        private val adapter: KidsAdapter,
        private val child: Child
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {

        }

        override fun onAnimationEnd(animation: Animation) {
            AnalyticsTracker.trackEvent("my_kids_no_pair_child_box",
                              null)
            // A Bundle, passed to Navigator.startChildPairing with the kid's pairing link, name
            // and list index.
            val intent = Bundle()
            intent.putString("pairing_short_link", child.pairingShortLink)
            intent.putString("child_name", child.name)
            intent.putInt("add_child_position",
                          KidsListFragment.children.indexOf(child))
            Navigator.startChildPairing(
                    adapter.activity,
                    intent)
        }

        override fun onAnimationRepeat(animation: Animation) {

        }
    }

    /**
     * Logs the my_kids_child_box event when its animation ends, then hands the kid to openKid.
     */
    class ChildBoxAnimationListener(
        private val adapter: KidsAdapter,
        private val position: Int,
        private val child: Child
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {

        }

        override fun onAnimationEnd(animation: Animation) {
            AnalyticsTracker.trackEvent("my_kids_child_box", null)
            openKid(adapter, position, child)
        }

        override fun onAnimationRepeat(animation: Animation) {

        }
    }

    /**
     * Logs the my_kids_go_to_dashboard event when its animation ends, then hands the kid to
     * openKid.
     */
    class DashboardAnimationListener(
        private val adapter: KidsAdapter,
        private val position: Int,
        private val child: Child
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {

        }

        override fun onAnimationEnd(animation: Animation) {
            AnalyticsTracker.trackEvent("my_kids_go_to_dashboard",
                              null)
            openKid(adapter, position, child)
        }

        override fun onAnimationRepeat(animation: Animation) {

        }

    }

    /**
     * Requires an iOS kid, a nonzero version and a positive threshold. A version of 0 never counts
     * as outdated. Example: threshold 30 and version 12 give true.
     */
    fun isIosKidOutdated(child: Child): Boolean {
        return child.isIos && (child.version != 0) && minIosKidVersion > 0 && (child.version
                < minIosKidVersion)
    }

    /**
     * Applies to any platform and uses <=, unlike the strict iOS test. A threshold of 0 or less
     * disables it. Example: threshold 40 gives true for 40 and false for 0.
     */
    fun isKidOutdated(child: Child): Boolean {
        return (child.version != 0) && kidsMandatoryVersion > 0 && (child.version
                <= kidsMandatoryVersion)
    }

    override fun getCount(): Int {
        return kids.size
    }

    override fun getItem(position: Int): Child {
        return kids[position]
    }

    /**
     * The id is the position, so ids do not follow a kid when the list order changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    companion object {
        /**
         * The iOS test is checked before the general one, so each outdated kid gets exactly one
         * error dialog and no navigation. For any other kid, pendingChildId and childPosition are
         * set before the activity starts. An id with the ADMIN_ prefix opens AdminActivity; any
         * other id opens ChildDetailsActivity.
         */
        fun openKid(
            adapter: KidsAdapter,
            position: Int,
            child: Child
        ) {
            val a = adapter.activity
            if (adapter.isIosKidOutdated(child)) {
                DialogHelper.showErrorDialog(
                        a,
                        a.getString(R.string.unsupported_child_app),
                        a.getString(R.string.version_no_supported))
            } else if (adapter.isKidOutdated(child)) {
                DialogHelper.showErrorDialog(
                        a,
                        a.getString(R.string.update_for_kids_title),
                        a.getString(R.string.app_incompatible_child_device))
            } else {
                KidsListFragment.pendingChildId = child.id
                KidsListFragment.childPosition = position
                if (child.id.startsWith("ADMIN_")) {

                    a.startActivity(Intent(
                            a,
                            AdminActivity::class.java))
                } else {
                    a.startActivity(Intent(
                            a,
                            ChildDetailsActivity::class.java))
                }
            }
        }
    }
}
