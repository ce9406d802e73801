package co.dorririx.parent.background

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.crypto.FileStore
import app.crypto.FileUtils
import app.crypto.ProfileStore
import app.helpers.DeviceUtils
import co.dorririx.parent.util.Base
import com.loopj.android.http.AsyncHttpResponseHandler
import com.loopj.android.http.RequestParams
import cz.msebera.android.httpclient.Header
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Fetches the image an image feed names (_IMG, BAD_IMG: data "<name>.fkimg") from the server into
 * the child's images folder, where FeedsService.moveImage and the image lists look for it. The
 * file keeps the coded text the server sends. A bad image is saved as "<name>.fking", which the
 * lists show blurred. Before API 30 the folder is on shared storage: without storage access the
 * feed is kept as a line of saved_images/saved_images, which MainActivity hands back through
 * enqueueImageFeeds once access is granted.
 */
class CoroutineDownloadImagesWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    companion object ImageDownloadCompanion {
        const val IMAGE_URL = "https://api.example/v2/files/getImage.php"

        fun enqueueImageDownload(context: Context, data: String, cid: String, bad: Boolean) {
            val input = Data.Builder()
                .putString("data", data)
                .putString("cid", cid)
                .putBoolean("bad", bad)
                .build()
            val request = OneTimeWorkRequest.Builder(CoroutineDownloadImagesWorker::class.java)
                .setInputData(input)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            WorkManager.getInstance(context).enqueue(request)
        }

        /** Lines of saved_images, each "<cid>,<bad>,<data>"; the file is emptied once they are queued. */
        fun enqueueImageFeeds(context: Context, lines: List<String>) {
            for (line in lines) {
                val parts = line.split(",", limit = 3)
                if (parts.size == 3) enqueueImageDownload(context, parts[2], parts[0], parts[1].toBoolean())
            }
            File(savedImagesDir(context), "saved_images").delete()
        }

        /** DorriRix/<child name>/Images/ in the app's files (API 30 on) or on shared storage, as FeedsService.moveImage. */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun imagesDir(context: Context, cid: String): File {
            val folder = "DorriRix/" + ProfileStore.getKidDecoded(context, cid) + "/Images/"
            return if (Build.VERSION.SDK_INT >= 30) File(context.filesDir, folder)
            else File(Environment.getExternalStorageDirectory().toString() + "/" + folder)
        }

        private fun savedImagesDir(context: Context): File =
            FileUtils.ensureSubDir(FileUtils.ensureFilesDir(context), "saved_images")
    }

    override suspend fun doWork(): Result {
        val data = inputData.getString("data") ?: return Result.failure()
        val cid = inputData.getString("cid") ?: return Result.failure()
        val bad = inputData.getBoolean("bad", false)
        val context = applicationContext
        if (Build.VERSION.SDK_INT < 30 && ContextCompat.checkSelfPermission(
                context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            val saved = FileStore.readLines(savedImagesDir(context), "saved_images")
            saved.add("$cid,$bad,$data")
            FileStore.writeLines(savedImagesDir(context), "saved_images", saved.toTypedArray())
            return Result.success()
        }
        val params = RequestParams()
        params.put("pID", DeviceUtils.getDeviceId(context))
        params.put("token", ProfileStore.getProfileDataKey(context, ProfileStore.DataKey.PHONE))
        params.put("cID", cid)
        params.put("name", data)
        // This thread has no looper: loopj answers on the main one.
        val body = suspendCoroutine<ByteArray?> { cont ->
            Base.apiClient.post(IMAGE_URL, params, object : AsyncHttpResponseHandler(Looper.getMainLooper()) {
                override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?) =
                    cont.resume(responseBody)

                override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?, error: Throwable?) =
                    cont.resume(null)
            })
        }
        if (body == null || body.isEmpty()) return Result.failure()
        val dir = imagesDir(context, cid)
        dir.mkdirs()
        val name = File(data).name
        File(dir, if (bad) name.replace(".fkimg", ".fking") else name).writeBytes(body)
        return Result.success()
    }
}
