/*
 * Runs the parent app's main screen: a toolbar, a side drawer whose items swap fragments or launch
 * other screens, an SOS button, a cart badge, a profile greeting, a child-photo pick-and-crop flow
 * and a repeatable "Rate Us" prompt. onCreate fills the companion object's static fields
 * (instance, drawerLayout, navItems, navAdapter, toolbarTitle and others), and the static helpers
 * selectNavItem, openImagePicker and showSnackbar work through those fields, so they need onCreate
 * to have run first. A photo moves from the picker (request 1) into tempPhotoFile, then to
 * CropImage (request 3), then into the pending child's photo directory, and its file name is
 * recorded under profile_data. Persistent preferences keep the rate-us counter, the last rate-us
 * show time and the last config refresh time between launches.
 */
package co.dorririx.parent.main

import app.billing.Premium

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.core.view.GravityCompat
import androidx.lifecycle.MutableLiveData

import app.callbacks.DispatchingCallback
import app.callbacks.DrawerItemClickListener
import app.callbacks.FaqFragment
import app.callbacks.KidsListFragment
import app.callbacks.MainMenuClickListener
import app.callbacks.SupportFragment

import app.dialog.RateDialogCancelListener
import app.dialog.RateDialogClickListener
import app.dialog.RateDislikeListener
import app.dialog.RateLikeListener
import app.dialog.RateUsDialogs

import app.dialogs.DialogHelper

import app.family.api.AppUtils
import app.family.api.DialogUtils

import app.handlers.ActionRunnable

import app.helpers.AnalyticsTracker
import app.helpers.DeviceUtils
import app.helpers.Navigator
import app.helpers.PermissionUtils
import app.helpers.TextFilter

import app.crypto.FileStore
import app.crypto.FileUtils
import app.crypto.ProfileStore

import app.ids.RemoteConfig

import app.netstate.NoNetworkActivity

import app.ui.FontUtils

import app.ui3.NavItemAdapter

import background.OldImagesCleaner


import co.dorririx.parent.background.FeedsService
import co.dorririx.parent.background.CoroutineDownloadImagesWorker
import co.dorririx.parent.background.RefreshConfigWorker
import co.dorririx.parent.settings.SettingsActivity
import co.dorririx.parent.util.Base
import co.dorririx.parent.util.ChildPairingValidationDialog
import co.dorririx.parents.R

import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.jackandphantom.androidlikebutton.AndroidLikeButton

import eu.janmuller.android.simplecropimage.CropImage

import app.logging.Logger2

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Random
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

import app.model.NavItem

class MainActivity : NoNetworkActivity() {

    /**
     * Assigned in onCreate before initNavDrawer, which sets its adapter and item listener.
     */
    lateinit var navListView: ListView
    /**
     * True until the first onStart, so that start never schedules a config refresh. Later starts
     * may schedule one.
     */
    var isFirstStart = true
    /**
     * Set by the first back press and cleared by exitResetTask 2 seconds later. If onStop removes
     * that task first, the flag stays true, so the next back press exits.
     */
    var exitPending = false
    private val exitResetTask = Runnable { exitPending = false }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Set before initNavDrawer and selectNavItem, which both read the companion's instance.
        instance = this
        // The feeds service is started on every creation of this activity.
        startService(Intent(this, FeedsService::class.java))

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The built-in title is blanked because toolbarTitle shows the text; selectNavItem writes
        // the chosen drawer item's title there.
        toolbar.title = ""
        toolbarTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        toolbarTitle!!.typeface = Base.boldTypeface
        setSupportActionBar(toolbar)
        // Not null here because setSupportActionBar has just installed the toolbar.
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.menu)
        // The companion holds this drawer. onOptionsItemSelected opens it and selectNavItem closes
        // it.
        drawerLayout = findViewById(R.id.drawer_layout)

        val view = findViewById<NavigationView>(R.id.nav_view)
        navListView = view.findViewById(R.id.listView)
        // Must run before selectNavItem(0) below, which indexes navItems and notifies navAdapter.
        initNavDrawer()

        // Observation is bound to this activity's lifecycle, so LiveData delivers values only
        // while the activity is started and drops the observer on destroy.
        @Suppress("UNCHECKED_CAST")
        (Base.sessionTracker.liveDataLazy.value as MutableLiveData<Boolean>).observe(this, DispatchingCallback(1, this))

        sosButton = view.findViewById(R.id.btnSOS)
        sosButton!!.typeface = Base.boldTypeface
        sosButton!!.bringToFront()
        // The SOS button and the header image share MainMenuClickListener, with codes 0 and 1.
        sosButton!!.setOnClickListener(MainMenuClickListener(this, 0))

        // Inflate the navigation header and reset the menu's top padding
        val headerView = view.inflateHeaderView(R.layout.view_nav_header)
        val menuView = view.getChildAt(0)
        menuView.setPadding(0, 0, 0, menuView.paddingBottom)
        userNameView = headerView.findViewById(R.id.textName)

        headerView.findViewById<ImageView>(R.id.imageView)
            .setOnClickListener(MainMenuClickListener(this, 1))

        // The greeting is shown only when both the profile id and NAME are stored. NAME passes
        // through AppUtils.base64Decode before it is put into hi_parent.
        val pID = ProfileStore.getProfileDataKey(
            this,
            ProfileStore.DataKey.pID
        )
        if (pID != null) {
            val name = ProfileStore.getProfileDataKey(
                this,
                ProfileStore.DataKey.NAME
            )
            if (name != null) {
                userNameView!!.apply {
                    text = getString(R.string.hi_parent, AppUtils.base64Decode(name))
                    typeface = Base.boldTypeface
                }
            }
        }

        // Picks where the shared temp photo lives: the external storage root when it is mounted,
        // otherwise the app's files directory. The picker copy, the crop input and the post-crop
        // cleanup all use this one path.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            tempPhotoFile = File(Environment.getExternalStorageDirectory(), ".fk_photo_temp.jpg")
        } else if (filesDir == null) {
            try {
                tempPhotoFile = File(Environment.getExternalStorageDirectory(), ".fk_photo_temp.jpg")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            tempPhotoFile = File(filesDir, ".fk_photo_temp.jpg")
        }

        // The screen always starts on drawer position 0, the kids list.
        selectNavItem(0)
        val appVersion =
            RemoteConfig.getIntSetting(this, RemoteConfig.RemoteConfigKey.APP_VERSION)
        if (appVersion > 430) {
            DialogHelper.showUpdateDialog(instance, true, false)
        }

        // Two deep-link types are handled. A pair-child link with a cid forwards it as
        // add_child_cid. An add-kid link passes all of its extras on to AddKidsActivity. Any other
        // type is ignored.
        if (intent.hasExtra("deep_link_type")) {
            val deepLinkType = intent.getStringExtra("deep_link_type")
            if ("deep_link_type_pair_child" == deepLinkType && intent.hasExtra("cid")) {
                val childCid = intent.getStringExtra("cid")
                val childBundle = Bundle()
                childBundle.putString("add_child_cid", childCid)
                Navigator.startChildPairing(this, childBundle)
            } else if ("deep_link_type_add_kid" == deepLinkType) {
                val extras = intent.extras
                val addKidsIntent = Intent(this, AddKidsActivity::class.java)
                extras?.let { addKidsIntent.putExtras(it) }
                startActivity(addKidsIntent)
            }
        }
        // Decide whether the "Rate Us" dialog is due
        if ((intent == null || intent.extras == null) && ProfileStore.getProfileDataKey(
                instance,
                ProfileStore.DataKey.DISMISS_DIALOG
            ) == null && !Base.preferences.sharedPreferences
                .getBoolean("key_rate_us_rated", false)
        ) {
            // Hours are turned into milliseconds only when positive, so 24 becomes 86,400,000.
            // Zero or a negative value is kept as is, and zero means no wait.
            var firstInterval = RemoteConfig.getIntSetting(
                this,
                RemoteConfig.RemoteConfigKey.RATE_US_SHOW_FIRST_INTERVAL_H
            ).toLong()
            if (firstInterval > 0L) {
                firstInterval = TimeUnit.HOURS.toMillis(firstInterval)
            }
            var repeatInterval = RemoteConfig.getIntSetting(
                this,
                RemoteConfig.RemoteConfigKey.RATE_US_SHOW_REPEAT_INTERVAL_H
            ).toLong()
            if (repeatInterval > 0L) {
                repeatInterval = TimeUnit.HOURS.toMillis(repeatInterval)
            }
            val showCount = RemoteConfig.getIntSetting(
                this,
                RemoteConfig.RemoteConfigKey.RATE_US_SHOW_COUNT
            )
            val counter = Base.preferences.getInt("key_rate_us_counter")
            val registryDateStr = ProfileStore.getProfileDataKey(
                this,
                ProfileStore.DataKey.REGISTRY_DATE
            )
            // Stays -1 when the registry date is missing or not a number. That makes firstShowDue
            // false, so only the repeat rule can show the dialog.
            var registryDate = -1L
            if (registryDateStr != null) {
                try {
                    registryDate = registryDateStr.toLong()
                } catch (ignored: NumberFormatException) {
                    registryDate = -1L
                }
            }
            val lastShowTime =
                Base.preferences.sharedPreferences.getLong("key_rate_us_last_show_time", -1L)
            // Example: counter 0, registry date 1,000,000 and a 24 h first interval make the first
            // show due once now passes 87,400,000.
            val firstShowDue =
                counter <= 0 && registryDate > 0L && System.currentTimeMillis() > registryDate + firstInterval
            // The dialog shows only while the counter is below a positive showCount, and only if
            // the first show is due or the repeat interval has passed since the last show.
            // Example: showCount 3, counter 1, 48 h repeat: it shows once now exceeds lastShowTime
            // + 172,800,000. After the third show the counter reaches 3 and it stops.
            if (showCount > 0 && counter < showCount && (firstShowDue || lastShowTime > 0L && System.currentTimeMillis() > repeatInterval + lastShowTime)) {
                // A negative stored counter counts as no shows yet, so this show becomes number 1.
                val showCounter = if (counter < 0) 1 else counter + 1
                // Users who already tapped like skip the rating dialog and go straight to the
                // store prompt.
                if (Base.preferences.sharedPreferences.getBoolean("key_rate_us_like", false)) {
                    RateUsDialogs.showGoMarketDialog(showCounter, this)
                } else {
                    val map = mapOf(Pair("show_counter", showCounter))
                    // The listeners are built before the dialog exists. They reach it through this
                    // reference, which is filled after create() below.
                    val dialogRef = Ref.ObjectRef<Dialog?>()
                    val dialogView = LayoutInflater.from(this)
                        .inflate(R.layout.layout_rating, null)
                    val builder = AlertDialog.Builder(this, R.style.MyDialog)
                    builder.setView(dialogView)
                    (dialogView.findViewById<View>(R.id.title) as TextView).typeface =
                        Base.boldTypeface
                    val btnLike = dialogView.findViewById<View>(R.id.like) as AndroidLikeButton
                    val btnNeverAsk = dialogView.findViewById<View>(R.id.dismiss)
                    val btnDislike = dialogView.findViewById<View>(R.id.dislike) as AndroidLikeButton
                    btnNeverAsk.setOnClickListener(
                        RateDialogClickListener(
                            this,
                            map,
                            dialogRef
                        )
                    )
                    btnLike.setOnLikeEventListener(
                        RateLikeListener(
                            showCounter,
                            this,
                            map,
                            dialogRef
                        )
                    )
                    btnDislike.setOnLikeEventListener(
                        RateDislikeListener(
                            this,
                            map,
                            dialogRef
                        )
                    )
                    // Cancelling the dialog, by back press or an outside tap, is reported with the
                    // same show_counter map.
                    builder.setOnCancelListener(RateDialogCancelListener(1, map))
                    val dialog = builder.create()
                    dialogRef.element = dialog
                    dialog.show()
                    Logger2.log("Show 'Rate Us' dialog counter:$showCounter", "DIALOG")
                }
                // Both branches store the new counter and the show time. These values feed the due
                // checks above on the next launch.
                Base.preferences.putInt(showCounter, "key_rate_us_counter")
                Base.preferences.putLong(
                    "key_rate_us_last_show_time",
                    System.currentTimeMillis()
                )
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        val cartItem = menu.findItem(R.id.action_cart)
        cartView = cartItem.actionView
        cartBadge = cartView!!.findViewById(R.id.cart_badge)
        // A custom action view does not pass its clicks on to onOptionsItemSelected by itself, so
        // the listener forwards the item first.
        cartView!!.setOnClickListener {
            onOptionsItemSelected(cartItem)
            val badge = cartBadge
            // updateCartBadge writes "0" when there is nothing to show, so an empty or "0" badge
            // leads to the empty-list toast.
            if (badge != null && badge.text.toString().isNotEmpty() && cartBadge!!.text.toString() != "0") {
                val children = KidsListFragment.children
                // The subscription screen opens only when IS_HOT is unset, no first child is
                // connected and the premium check is false. Every other case goes to notifications.
                if (!ProfileStore.getSettingFlagString(
                        this@MainActivity,
                        ProfileStore.SettingFlag.IS_HOT.name
                    ) && (children.size <= 0 || !children[0].paired) &&
                    !Premium.isPremium(instance!!)
                ) {
                    val bundle = Bundle()
                    bundle.putString("SOURCE", "home_new_actions")
                    Navigator.startSubscriptionsFromContext(
                        this@MainActivity, bundle
                    )
                } else {
                    Navigator.startNotifications(this@MainActivity)
                }
            } else {
                AppUtils.showToast(
                    this@MainActivity,
                    getString(R.string.list_empty)
                )
            }
        }
        // Returning true makes the inflated menu visible.
        return true
    }

    /**
     * Builds one NavItem per string in nav_drawer_items. The icon arrays are read at the same
     * index, and -1 is used when an index has no resource. Each call replaces navItems and
     * navAdapter.
     */
    fun initNavDrawer() {
        val stringArray = resources.getStringArray(R.array.nav_drawer_items)
        val icons = resources.obtainTypedArray(R.array.nav_drawer_icons)
        val selectedIcons = resources.obtainTypedArray(R.array.nav_drawer_icons_selected)
        navItems = ArrayList<NavItem>()
        for (i in stringArray.indices) {
            val navItem = NavItem()
            navItem.title = stringArray[i]
            navItem.iconRes = icons.getResourceId(i, -1)
            navItem.selectedIconRes = selectedIcons.getResourceId(i, -1)
            navItem.selected = false
            // Entry 5 is always disabled while IS_HOT is set. Otherwise it is enabled exactly when
            // the premium check is false.
            if (i == 5) {
                if (ProfileStore.getSettingFlagString(
                        instance,
                        ProfileStore.SettingFlag.IS_HOT.name
                    )
                ) {
                    navItem.enabled = false
                } else {
                    navItem.enabled = !Premium.isPremium(instance!!)
                }
            } else {
                navItem.enabled = true
            }
            navItems!!.add(navItem)
        }
        // TypedArrays must be recycled after use so the framework can reuse them.
        icons.recycle()
        navAdapter = NavItemAdapter(instance, navItems)
        navListView.setAdapter(navAdapter)
        // Item clicks go to DrawerItemClickListener, not to selectNavItem directly.
        navListView.setOnItemClickListener(DrawerItemClickListener())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // openDrawer throws when the layout has no drawer at the start edge: a layout error,
            // not ignored.
            drawerLayout.openDrawer(GravityCompat.START)
            Logger2.log(
                "Open drawer side menu with menu button",
                "LIFECYCLE"
            )
            return true
        }
        // All other items, including the cart item forwarded by the cart view, go to the default
        // handling.
        return super.onOptionsItemSelected(item)
    }

    /**
     * A result code of -1 is Activity.RESULT_OK. Any other result, such as a cancel, returns early
     * and skips super. Request codes: 1 is the gallery pick, 2 starts cropping, 3 is the crop
     * result, 5 reselects home, 6 rechecks storage and 9 opens notifications.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != -1) {
            return
        }
        when (requestCode) {
            1 -> {
                // Copies the picked content URI into tempPhotoFile in 1024-byte chunks so
                // CropImage gets a file path. Any failure, such as missing data, is printed and
                // cropping is skipped.
                try {
                    val openInputStream = this.getContentResolver().openInputStream(
                        data!!.data!!
                    )
                    val fileOutputStream = FileOutputStream((tempPhotoFile)!!)
                    val buffer = ByteArray(1024)
                    while (true) {
                        val read = openInputStream!!.read(buffer)
                        if (read == -1) {
                            break
                        }
                        fileOutputStream.write(buffer, 0, read)
                    }
                    fileOutputStream.close()
                    openInputStream.close()
                    startImageCrop()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            2 -> startImageCrop()
            3 -> {
                // The crop screen returns image-path. Without it there is no result, and the temp
                // file is left in place.
                val string = data!!.getStringExtra("image-path")
                if (string == null) {
                    return
                }
                // The bitmap is read from tempPhotoFile, the path handed to the crop screen, not
                // from the returned string.
                val decodeFile = BitmapFactory.decodeFile(
                    tempPhotoFile!!.path
                )
                val pendingChildId = KidsListFragment.pendingChildId
                // Each pending child has its own photo directory, created if it is missing.
                val photoFile = DeviceUtils.getPhotoFile(this, pendingChildId)
                if (!photoFile.exists()) {
                    photoFile.mkdirs()
                }
                // The name is "Photo-" plus a number from 0 to 9999 plus ".jpg". A file with the
                // same name is deleted first so the new image replaces it.
                val photoName = "Photo-" + Random().nextInt(10000) + ".jpg"
                val file = File(photoFile, photoName)
                if (file.exists()) {
                    file.delete()
                }
                try {
                    val photoOutputStream = FileOutputStream(file)
                    decodeFile.compress(Bitmap.CompressFormat.PNG, 90, photoOutputStream)
                    photoOutputStream.flush()
                    photoOutputStream.close()

                    val dir = FileUtils.ensureSubDir(FileUtils.ensureFilesDir(this), "profile_data")

                    // Example: pending child id 17 stores the single line "Photo-42.jpg" under key
                    // "photo_17" in profile_data.
                    val list: MutableList<String> = mutableListOf(photoName)
                    val key = "photo_" + pendingChildId

                    FileStore.writeLines(dir, key, list.toTypedArray())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The temp file is deleted whether or not saving succeeded, so the next pick
                // starts fresh.
                if (tempPhotoFile != null) {
                    val tempFile = tempPhotoFile
                    if (tempFile!!.exists()) {
                        tempFile.delete()
                    }
                }
                // The kids list adapter is refreshed so the new photo shows.
                val baseAdapter = KidsListFragment.adapter
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged()
                }
            }

            // Reselects home. If that throws, the activity restarts itself with its current
            // intent.
            5 -> try {
                selectNavItem(0)
            } catch (e: Exception) {
                e.printStackTrace()
                finish()
                startActivity(intent)
            }

            6 -> {
                // Only the still-denied case shows a message here; the grant path is handled in
                // onRequestPermissionsResult.
                if (!PermissionUtils.hasStoragePermissions(instance)) {
                    showSnackbar(0, this.getString(R.string.storage_dialog_deny))
                }
            }

            9 -> {
                Navigator.startNotifications(this)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Opens the crop screen on tempPhotoFile with a 1:1 aspect and scaling off. Its result comes
     * back as request 3.
     */
    fun startImageCrop() {
        val intent = Intent(this, CropImage::class.java)
        intent.putExtra("image-path", tempPhotoFile!!.path)
        intent.putExtra("scale", false)
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        startActivityForResult(intent, 3)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        array: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, array, grantResults)
        // Request 4 comes from openImagePicker. On grant the picker is opened again; on denial a
        // toast is shown.
        if (requestCode == 4) {
            if (PermissionUtils.hasStoragePermissions(this)) {
                openImagePicker()
                return
            } else {
                AppUtils.showToast(
                    this,
                    getString(R.string.permission_denied)
                )
                return
            }
        }
        // For request 6, a grant queues downloads of the stored saved_images list and clears old
        // images. Both outcomes log an analytics event, named grant or deny.
        if (requestCode == 6) {
            var string = "storage_permission_grant"
            if (!PermissionUtils.hasStoragePermissions(instance)) {
                showSnackbar(0, getString(R.string.storage_dialog_deny))
                string = "storage_permission_deny"
            } else {
                val dir = FileUtils.ensureSubDir(FileUtils.ensureFilesDir(this), "saved_images")
                val lines = FileStore.readLines(dir, "saved_images")
                CoroutineDownloadImagesWorker.enqueueImageFeeds(this, lines)
                OldImagesCleaner.clearOldImages()
            }
            AnalyticsTracker.trackEvent(string, null as Map<String, String>?)
        }
    }

    override fun onResume() {
        super.onResume()
        // One-shot hand-off: the key is removed before the validation dialog launches, so each
        // stored child name shows the dialog once.
        val childName =
            Base.preferences.getString("key_connecting_child_name", "")
        if (childName != null && childName.length > 0) {
            Base.preferences.remove("key_connecting_child_name")
            val intent = Intent(this, ChildPairingValidationDialog::class.java)
            intent.putExtra("child_name", childName)
            startActivity(intent)
        }
    }

    override fun onStart() {
        super.onStart()
        // True between onStart and onStop; other code can read it through the companion.
        isForeground = true
        // The auto-start dialog is offered on every start while it is available and the AUTO_START
        // flag is set.
        if (DialogUtils.isAutoStartAvailable(
                this
            ) && ProfileStore.getSettingFlag(
                this,
                ProfileStore.SettingFlag.AUTO_START
            )
        ) {
            DialogUtils.showAutoStartPermissionDialog(instance)
        }
        if (isFirstStart) {
            isFirstStart = false
        } else {
            // Defaults to -1 when never stored, so the first eligible start always schedules a
            // refresh.
            val lastRefresh =
                Base.preferences.sharedPreferences.getLong("last_time_refresh_config", -1L)
            // Refresh the remote config at most once every 10 minutes
            if (System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(10L) >= lastRefresh) {
                Base.preferences.putLong(
                    "last_time_refresh_config",
                    System.currentTimeMillis()
                )
                RefreshConfigWorker.Companion.schedule()
            }
        }
        // Unless the intent asks for the add-child dialog, ActionRunnable code 5 runs 2 seconds
        // after each start.
        if (!intent.getBooleanExtra("open_add_new_child_dialog", false)) {
            Base.mainHandler
                .postDelayed(ActionRunnable(5, this), 2000L)
        }
    }

    override fun onBackPressed() {
        // Two back presses within 2 seconds exit. The first press only arms the flag and shows a
        // hint.
        if (exitPending) {
            super.onBackPressed()
        } else {
            exitPending = true
            showSnackbar(-1, getString(R.string.double_click_to_exit))
            Base.mainHandler.postDelayed(exitResetTask, 2000L)
        }
    }

    override fun onStop() {
        super.onStop()
        isForeground = false
        val handler = Base.mainHandler
        // The pending reset is dropped so it cannot run after the activity has stopped.
        handler?.removeCallbacks(exitResetTask)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later getIntent reads, such as onStart's extra check and the restart in request 5, see
        // the new intent. The deep-link handling in onCreate does not run again.
        setIntent(intent)
    }

    /**
     * Static references to the most recently created activity and its views. Each onCreate
     * replaces them, and static callers use whatever they hold at that moment.
     */
    companion object {
        lateinit var drawerLayout: DrawerLayout
        @JvmField
        var instance: MainActivity? = null
        var toolbarTitle: TextView? = null
        var tempPhotoFile: File? = null
        @JvmField
        var userNameView: TextView? = null
        var cartView: View? = null
        var isForeground = false
        var cartBadge: TextView? = null
        var sosButton: Button? = null
        @JvmField
        var navItems: ArrayList<NavItem>? = null
        @JvmField
        var navAdapter: NavItemAdapter? = null

        /**
         * Positions 0, 2 and 3 swap a fragment into content_frame, mark only that item as
         * selected, set the toolbar title and close the drawer. Positions 1, 4 and 5 launch
         * another screen and return without changing the selection. Any other position does
         * nothing. Example: position 3 shows FaqFragment with navItems[3]'s title.
         */
        @JvmStatic
        fun selectNavItem(position: Int) {
            val fragment: Fragment?
            when (position) {
                0 -> {
                    // Resets the kids list position only when that list is visible.
                    // updateCartBadge then hides the badge if the position is 0 or less.
                    if (KidsListFragment.isVisible) {
                        KidsListFragment.listPosition = 0
                    }
                    updateCartBadge()
                    // A failure to create the fragment is printed and sent to
                    // TextFilter.logException, and the fragment is left null.
                    fragment = try {
                        KidsListFragment::class.java.newInstance()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        TextFilter.logException(e)
                        null
                    }
                }

                1 -> {
                    instance!!.startActivity(
                        Intent(
                            instance,
                            SettingsActivity::class.java
                        )
                    )
                    return
                }

                2 -> {
                    fragment = try {
                        SupportFragment::class.java.newInstance()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        TextFilter.logException(e)
                        null
                    }
                }

                3 -> {
                    fragment = try {
                        FaqFragment::class.java.newInstance()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        TextFilter.logException(e)
                        null
                    }
                }

                4 -> {
                    // Builds a plain-text share. The subject, the body with the store listing link
                    // for this package, and the chooser title are each run through FontUtils and
                    // then toString, so any styling spans are dropped.
                    val intent = Intent("android.intent.action.SEND")
                    intent.type = "text/plain"
                    val context: Context = instance!!
                    val body = FontUtils.createFontSpannableFromSequence(
                        context,
                        context.getString(R.string.share_body_, "https://play.google.com/store/apps/details?id=" + context.packageName)
                    ).toString()
                    intent.putExtra(
                        "android.intent.extra.SUBJECT",
                        FontUtils.createFontSpannableFromSequence(
                            context, context.getString(R.string.share_subject)
                        ).toString()
                    )
                    intent.putExtra("android.intent.extra.TEXT", body)
                    context.startActivity(
                        Intent.createChooser(
                            intent,
                            FontUtils.createFontSpannableFromSequence(
                                context, context.getString(R.string.share_via)
                            ).toString()
                        )
                    )
                    return
                }

                // Opens subscriptions tagged with the source home_side_menu.
                5 -> {
                    val bundle = Bundle()
                    bundle.putString("SOURCE", "home_side_menu")
                    Navigator.startSubscriptionsFromContext(instance!!, bundle)
                    return
                }

                else -> return
            }
            // commitAllowingStateLoss lets this run even after state is saved, such as from
            // onActivityResult. The cost is that the swap can be lost if the activity is restored.
            val supportFragmentManager = instance!!.supportFragmentManager
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment!!)
                .commitAllowingStateLoss()
            // Exactly one item, the one at position, ends up selected.
            for (index in 0 until navItems!!.size) {
                if (index == position) {
                    navItems!![index].selected = true
                } else {
                    navItems!![index].selected = false
                }
            }
            navAdapter!!.notifyDataSetChanged()
            toolbarTitle!!.text = navItems!![position].title
            drawerLayout.closeDrawers()
        }

        @JvmStatic
        fun openImagePicker() {
            // Without storage permission it asks for both read and write as request 4, and the
            // grant handler calls this method again. With permission it opens an image picker as
            // request 1.
            if (!PermissionUtils.hasStoragePermissions(instance)) {
                PermissionUtils.requestPermissions(
                    4, instance, arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                )
            } else {
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                instance!!.startActivityForResult(intent, 1)
            }
        }

        /**
         * The lock flag is saved on every call. Only when locking and the premium check is false does it open
         * subscriptions and finish the given activity.
         */
        fun applyBillingLock(activity: FragmentActivity, z: Boolean) {
            ProfileStore.saveSettingFlag(
                activity,
                ProfileStore.SettingFlag.IS_LOCK_BP,
                z
            )
            if (z && !Premium.isPremium(activity)) {
                val bundle = Bundle()
                bundle.putString("SOURCE", "lock_billing")
                Navigator.startSubscriptionsFromContext(activity, bundle)
                // Finishing the caller leaves the subscription screen on top.
                activity.finish()
            }
        }

        /**
         * Shows KidsListFragment.listPosition on the cart badge. A value of 0 or less sets the
         * text to "0" and hides the badge; 3 shows "3". Nothing happens before the options menu
         * has created the badge.
         */
        fun updateCartBadge() {
            val textView = cartBadge
            if (textView != null) {
                val listPosition = KidsListFragment.listPosition
                if (listPosition <= 0) {
                    textView.text = "0"
                    // The visibility checks skip setting a visibility the badge already has.
                    if (textView.visibility == View.GONE) {
                        return
                    }
                    textView.visibility = View.GONE
                    return
                }
                textView.text = listPosition.toString() + ""
                if (textView.visibility == View.VISIBLE) {
                    return
                }
                textView.visibility = View.VISIBLE
            }
        }

        /**
         * Builds the snackbar against the current instance with the given duration and message,
         * and returns it.
         */
        @JvmStatic
        fun showSnackbar(duration: Int, message: String?): Snackbar {
            return AppUtils.makeSnackbar(instance, message, duration)
        }
    }
}
