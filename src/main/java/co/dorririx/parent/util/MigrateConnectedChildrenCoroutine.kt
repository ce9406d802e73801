/*
 * Copies the HAVE_CONNECTED_CHILDREN flag from ProfileStore into preferences under
 * "key_has_connected_children", then deletes that flag's file in profile_data. Everything runs on
 * the IO dispatcher, and the read happens before the delete so the value is saved first.
 */
package co.dorririx.parent.util

import app.crypto.FileUtils
import app.crypto.ProfileStore
import app.logging.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Data migration v369.
 */

internal suspend fun MigrateConnectedChildrenCoroutine(){
    withContext(Dispatchers.IO) {
        Logger2.log("Start migrate data v369", "DATA_MIGRATION")
        val hasConnectedChildren = ProfileStore.getSettingFlagString(Base.getInstance(),
            "HAVE_CONNECTED_CHILDREN"
        )

        // The success log follows unconditionally, since nothing here checks the value read.
        Base.preferences.setBoolean("key_has_connected_children", hasConnectedChildren)
        Logger2.log("Success migrate data v369", "DATA_MIGRATION")

        val dir = FileUtils.ensureSubDir(
            FileUtils.ensureFilesDir(Base.getInstance()),
            "profile_data"
        )

        val getEmailFile = File(dir, "profile_data_HAVE_CONNECTED_CHILDREN")
        if(getEmailFile.exists())
            // The delete result is ignored, so a failed delete goes unreported.
            getEmailFile.delete()
    }
}
