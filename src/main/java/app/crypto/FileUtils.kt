package app.crypto

import android.content.Context
import android.os.Build
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import okio.buffer
import okio.sink
import okio.source

internal object FileUtils {
    @JvmStatic
    fun ensureFilesDir(ctx: Context): File {
        // The result of mkdir is ignored, so the directory is returned even if creation failed.
        if (!ctx.filesDir.exists())
            ctx.filesDir.mkdir()

        return ctx.filesDir
    }

    fun readText(file: File): String? {
        // A missing file gives null, while an unreadable one still throws.
        if (!file.exists()) {
            return null
        }

        return file.readText()
    }

    fun InputStream.copyStream(fileDest: FileOutputStream) {
        fileDest.sink().buffer().use { sink ->
            this.source().use { source ->
                // Keep writing until the source is exhausted.
                while (sink.writeAll(source) != 0L) {
                }
                sink.flush()
            }
        }
    }

    @JvmStatic
    fun ensureSubDir(file: File, dirName: String): File {
        val newFile = File(file, dirName)

        if (!newFile.exists())
            // mkdir creates only the last level, so the parent must already exist.
            newFile.mkdir()

        return newFile
    }

    @Suppress("deprecation")
    fun getImagesDir(context: Context, accountHash: String): File {
        val dstPlaceFolder = "Homeward/${accountHash}/Images/"
        // From API 30 images go under the app's files directory, and earlier versions use shared
        // external storage.
        val genFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File(FileUtils.ensureFilesDir(context), dstPlaceFolder)
        } else {
            File("${Environment.getExternalStorageDirectory()}/$dstPlaceFolder")
        }
        if (genFile.exists().not()) {
            // mkdirs also creates the missing Homeward and account directories.
            genFile.mkdirs()
        }
        return genFile
    }

    /**
     * Deletes the files of the files-dir subdirectory [dirName] whose names start with one of
     * [prefixes] (an exact name is its own prefix).
     */
    fun deleteFiles(ctx: Context, dirName: String, vararg prefixes: String) {
        val dir = ensureSubDir(ensureFilesDir(ctx), dirName)
        dir.listFiles()?.forEach { file ->
            if (prefixes.any { file.name.startsWith(it) }) file.delete()
        }
    }

    /** The folder of the children's photos: under the files dir from API 30, else shared storage. */
    @Suppress("deprecation")
    fun photosRoot(ctx: Context): File =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) File(ensureFilesDir(ctx), "DorriRix")
        else File(Environment.getExternalStorageDirectory(), "DorriRix")
}
