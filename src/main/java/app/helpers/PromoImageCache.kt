/*
 * Keeps promo images on disk in a promo_image_cache subdirectory and stores in preferences the URL
 * each image was loaded from. loadPromoImage returns the cached file only when the stored URL
 * equals the requested one. Otherwise it deletes the stale file and downloads on the IO dispatcher
 * through downloadPromoImage, which writes via saveToFile, and it records the new URL only on
 * success. "promo_image_banner.png" uses the banner key, and every other name shares the popup
 * key.
 */
package app.helpers

import android.content.Context
import android.content.ContextWrapper
import app.crypto.FileUtils
import co.dorririx.parent.util.Base
import app.logging.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream

object PromoImageCache {

    private val loadScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    fun saveToFile(context: Context, input: InputStream, imageName: String): File {
        val dir = FileUtils.ensureFilesDir(context)
        val filesDir = FileUtils.ensureSubDir(dir, "promo_image_cache")
        val file = File(filesDir, imageName)

        // Both streams are closed by use even if a read or write throws; an existing file with the
        // same name is overwritten.
        input.use { inputStream ->
            file.outputStream().use { outputStream ->
                val data = ByteArray(8192)
                var count: Int
                // read returns -1 at end of stream, which ends the loop, and the data is copied in
                // 8 KB chunks.
                while (inputStream.read(data).also { count = it } >= 0) {
                    outputStream.write(data, 0, count)
                }
                Logger2.info("Saving promo image", "PROMO")
            }
        }
        return file
    }

    suspend fun loadPromoImage(context: Context, imageUrl: String?, imageName: String): File? {
        val preferences = Base.preferences
        val prefKey = if (imageName == "promo_image_banner.png") {
            "promo_banner_image_url"
        } else {
            "promo_popup_image_url"
        }
        val preferencesUrl = preferences.getString(prefKey, null)
        val dir = FileUtils.ensureFilesDir(context)
        val filesDir = FileUtils.ensureSubDir(dir, "promo_image_cache")
        val filePath = File(filesDir, imageName)
        val cachedFile = if (filePath.exists()) filePath else null
        // If imageUrl is null and no URL is stored, the two match, so an existing file is
        // returned.
        if (cachedFile != null && cachedFile.exists() && preferencesUrl == imageUrl) {
            Logger2.info("Promo image form cash $imageName url:$imageUrl", "PROMO")
            return cachedFile
        } else if (cachedFile != null && cachedFile.exists()) {
            // A file from another URL is removed before the download, so if the download fails the
            // method returns null and no image is left.
            cachedFile.delete()
        }
        Logger2.info("Start load $imageName image from url:$imageUrl", "API_CLIENT")
        val file = withContext(Dispatchers.IO) {
            downloadPromoImage(context, imageUrl, imageName)
        }
        if (file != null) {
            Logger2.info("Success loaded $imageName image from url:$imageUrl", "API_CLIENT")
            // The URL is saved only after success; after a failure the missing file forces a new
            // download on the next call.
            Base.preferences.putString(
                key = if (imageName == "promo_image_banner.png") {
                    "promo_banner_image_url"
                } else {
                    "promo_popup_image_url"
                },
                value = imageUrl,
            )
        }
        return file
    }
}
