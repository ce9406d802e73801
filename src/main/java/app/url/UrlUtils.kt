package app.url

import android.util.Patterns
import android.webkit.URLUtil

object UrlUtils {
    /** An http(s) URL of the usual web form. */
    fun isValid(url: String): Boolean = URLUtil.isNetworkUrl(url) && Patterns.WEB_URL.matcher(url).matches()
}
