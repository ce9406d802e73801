/*
 * Moves the stored email from the first line of profile_data_EMAIL into preferences under
 * "key_email", then deletes that file. The work runs on the IO dispatcher.
 */
package co.dorririx.parent.util

import app.crypto.FileStore
import app.crypto.FileUtils
import app.logging.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Data migration v365.
 */

internal suspend fun MigrateDataCoroutine(){
    withContext(Dispatchers.IO) {
        Logger2.log("Start migrate data v365", "DATA_MIGRATION")
        val email = FileUtils.ensureSubDir(FileUtils.ensureFilesDir(Base.getInstance()),
            "profile_data"
        )
        val list = FileStore.readLines(email,"profile_data_EMAIL")
        // An empty file gives null, so nothing is stored and no success is logged, yet the file
        // below is still deleted.
        val emailItem = if (list.size > 0 ) list[0] else null
        //try to save data in a new storage
        emailItem?.let {
            Base.preferences.putString("key_email", it)
            Logger2.log("Success migrate data v365", "DATA_MIGRATION")
        }

        // This resolves the same profile_data directory as `email` above.
        val dir = FileUtils.ensureSubDir(
            FileUtils.ensureFilesDir(Base.getInstance()),
            "profile_data"
        )

        val getEmailFile = File(dir, "profile_data_EMAIL")
        if(getEmailFile.exists())
            getEmailFile.delete()
    }
}
