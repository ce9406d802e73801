/*
 * Opens imageUrl and streams it into the promo cache, returning the saved file, or logging and
 * returning null on any failure, including a null URL.
 */
package app.helpers

import android.content.Context
import app.logging.Logger2
import java.io.File
import java.net.URL

fun downloadPromoImage(context: Context, imageUrl: String?, imageName: String): File? {
    return try {
        val inputStream = URL(imageUrl).openStream()
        PromoImageCache.saveToFile(context, inputStream, imageName)
    } catch (e: Exception) {
        Logger2.error("Error load $imageName image from url", "API_CLIENT", e)
        null
    }
}
