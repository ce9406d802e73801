package app.url

import java.net.HttpURLConnection
import java.net.URL
import java.util.regex.Pattern

object UrlPatterns {
    /** A short dynamic link (https://<name>.page.link/<code>), which redirects to the full deep link. */
    val SHORT_URL: Pattern = Pattern.compile("^https?://[\\w-]+(\\.[\\w-]+)*\\.page\\.link/\\w+")

    /**
     * Expands a short link on a background thread: the target of its redirect goes to the listener,
     * or the link itself when the server does not redirect or cannot be reached.
     */
    class ShortUrlResolver(private val listener: ResultListener) {
        fun execute(url: String) {
            Thread {
                var result = url
                try {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    connection.instanceFollowRedirects = false
                    connection.connectTimeout = 5000
                    connection.readTimeout = 5000
                    connection.responseCode
                    connection.getHeaderField("Location")?.let { result = it }
                    connection.disconnect()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                listener.onResult(result)
            }.start()
        }
    }
}
