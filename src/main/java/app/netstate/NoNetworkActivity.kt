/*
 * Base activity that shows a no-network snackbar while connectivity is lost and applies the
 * profile's stored language to its context. attachBaseContext runs first and wraps the context in
 * that locale, and then onCreate builds the snackbar. onResume registers the activity as the
 * single NetworkReceiver listener, so the most recently resumed activity receives the callbacks.
 */
package app.netstate

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.crypto.ProfileStore
import app.crypto.ProfileStore.DataKey
import app.family.api.AppUtils
import app.ui.FontUtils
import app.ui.NetworkReceiver
import co.dorririx.parent.main.MainActivity
import co.dorririx.parent.util.Base
import co.dorririx.parents.R
import com.google.android.material.snackbar.Snackbar
import app.logging.Logger2

open class NoNetworkActivity : AppCompatActivity(), NetworkReceiver.ConnectivityListener {
    /**
     * Set in onCreate, so a connectivity callback that arrives before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var noNetworkSnackbar: Snackbar

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        noNetworkSnackbar = AppUtils.createSnackbarFromResource(this, R.string.no_network_connections)
    }

    override fun attachBaseContext(newBase: Context) {
        Base.getInstance()
        val lang = ProfileStore.getProfileDataKey(newBase, DataKey.LANG)
        val newContext = when {
            // A null or empty language keeps the system locale.
            lang == null || TextUtils.isEmpty(lang) -> newBase
            else -> FontUtils.wrapContextWithLocale(newBase, lang)
        }
        super.attachBaseContext(newContext)
    }

    override fun onResume() {
        super.onResume()
        Base.getInstance()
        NetworkReceiver.listener = this
    }

    public override fun onConnectivityChanged(connect: Boolean) {
       if (!connect){
           noNetworkSnackbar.show()
       } else {
           noNetworkSnackbar.dismiss()
           try {
               // On reconnect, the main screen, if it is in the foreground, is sent back to its
               // first navigation item.
               if (MainActivity.isForeground) {
                   try { MainActivity.selectNavItem(0) } catch (e: Exception) {
                       e.printStackTrace() }
               }
           } catch (e: Exception) {
               e.printStackTrace()
               Logger2.error("Error refresh after network state changed", "LIFECYCLE")
           }
       }
    }
}
