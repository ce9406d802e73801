/*
 * Wipes the signed-in account from the device: the email preference, profile fields held by
 * ProfileStore, auth tokens, per-cid local files, the GuardianKit folder tree and finally the
 * stored cid list. All of it runs synchronously in clearAccount on the calling thread.
 * clearAuthTokens can also be called alone to drop only the tokens.
 */
package app.helpers

import android.os.Build
import android.os.Environment
import app.crypto.ProfileStore
import app.dialogs.DialogHelper
import co.dorririx.parent.util.Base
import app.logging.Logger2
import java.io.File

class AccountCleaner {

    companion object {

        /**
         * Order matters here: the cid list is read before saveCids(null) at the end, because the
         * per-cid deletion loop below needs the stored list.
         */
        fun clearAccount(){
            Base.preferences.remove("key_email")
            ProfileStore.saveProfileDataKey(Base.getInstance(), ProfileStore.DataKey.NAME, null)
            ProfileStore.saveProfileDataKey(Base.getInstance(), ProfileStore.DataKey.PHONE, null)
            ProfileStore.saveProfileDataKey(Base.getInstance(), ProfileStore.DataKey.PASSWORD, null)
            ProfileStore.saveProfileDataKey(Base.getInstance(), ProfileStore.DataKey.REGISTRY_DATE, null)
            ProfileStore.saveProfileDataKey(Base.getInstance(), ProfileStore.DataKey.ACTIVE_2, null)
            ProfileStore.saveProfileDataKey(Base.getInstance(), ProfileStore.DataKey.pID, null)
            Logger2.debug("Delete account pID", "ACCOUNT")
            clearAuthTokens()
            val cids = ProfileStore.getCids(Base.getInstance())

            try {

                // The stored cids are one string joined by dots, so "a.b" yields a and b, and each
                // is passed to DialogHelper.deleteLocalFiles.
                for (cid in cids.split(Regex("\\."))){
                    DialogHelper.deleteLocalFiles(Base.getInstance(), cid)
                }
            } catch (e: Exception){
                // a failed cleanup must not stop the rest of the account deletion
            }
            val context = Base.getInstance()
            // From API 30 the folder is inside the app's private files directory; older releases
            // use a GuardianKit folder at the root of external storage.
            val folder = if (Build.VERSION.SDK_INT >= 30) {
                File(context.filesDir, "GuardianKit/")
            } else {
                File(Environment.getExternalStorageDirectory().toString() + "/GuardianKit/")
            }
            // deletes files up to two folder levels below the app folder
            if (folder.exists()) {
                val children = folder.listFiles()
                if (children != null && children.isNotEmpty()) {
                    for (child in children) {
                        // Directories at the first and second level are kept and only emptied;
                        // third-level entries go through File.delete, which removes a directory
                        // only when it is empty.
                        if (child.isDirectory) {
                            val children_ = child.listFiles()
                            for (child_ in children_) {
                                if (child_.isDirectory) {
                                    val children__ = child_.listFiles()
                                    for (child__ in children__) {
                                        child__.delete()
                                    }
                                } else {
                                    child_.delete()
                                }
                            }
                        } else {
                            child.delete()
                        }
                    }
                }
            }
            Logger2.debug("Delete all account folders", "ACCOUNT")
            // Cleared last, once every cid's files have been handled.
            ProfileStore.saveCids(Base.getInstance(), null)
            Logger2.debug("Delete all account data", "ACCOUNT")
        }

        /**
         * Removes the two token preferences and nothing else; clearAccount calls it after nulling
         * the profile fields.
         */
        fun clearAuthTokens(){
            Base.preferences.remove("key_auth_token")
            Base.preferences.remove("key_auth_refresh_token")
            Logger2.debug("Delete AUTH tokens", "ACCOUNT")
        }
    }
}
