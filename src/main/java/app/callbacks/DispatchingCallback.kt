package app.callbacks

import android.database.Cursor
import android.util.Log

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.dorririx.parent.main.MainActivity

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.encoders.EncodingException
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import app.logging.Logger2

/**
 * One class serves many callback interfaces; mode picks the cast applied to payload, so a payload
 * whose type does not match the mode fails with ClassCastException when the callback runs.
 */
class DispatchingCallback : 
SwipeRefreshLayout.OnRefreshListener, 
Observer<Boolean>, 
z3.b_2.a_2<Any?>, 
y3.o_2.a_2<Any?, Any?>, 
Deferred.DeferredHandler<CrashlyticsNativeComponent>, 
t5.c_2<Any?, Any?>, 
t5.k_2<Any?, ConfigFetchHandler.FetchResponse> {
    val mode: Int
    val payload: Any

    constructor(mode: Int, payload: Any) {
        this.mode = mode
        this.payload = payload
    }


    override fun onRefresh() {
        val fragment = payload as RefreshableFragment
        fragment.swipeRefreshLayout?.isRefreshing = false
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(o: Any?): Any? {
        when {
            mode == 2 -> {
                val connection = payload as o3.b_2
                val url = o as o3.b_2.a_2
                v3.a_2.a(url.a, "CctTransportBackend", "Making request to: %s")
                val urlConnection = url.a.openConnection() as HttpURLConnection
                // The connect timeout is fixed at 30 seconds, while the read timeout comes from
                // the payload.
                urlConnection.connectTimeout = 30000
                urlConnection.readTimeout = connection.g
                urlConnection.setDoOutput(true)
                // Redirects are not followed here; 301, 302 and 307 come back with their Location
                // so the caller decides what to do next.
                urlConnection.setInstanceFollowRedirects(false)
                urlConnection.requestMethod = "POST"
                urlConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.2"))
                // This header has to stay in step with the GZIPOutputStream the body is written
                // through below.
                urlConnection.setRequestProperty("Content-Encoding", "gzip")
                urlConnection.setRequestProperty("Content-Type", "application/json")
                urlConnection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = url.c
                if (apiKey != null) {
                    urlConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                // Both streams are closed whether or not encoding succeeds
                try {
                    urlConnection.outputStream.use { outputStream ->
                        GZIPOutputStream(outputStream).use { gzipStream ->
                            val `fun` = connection.a
                            val encodedPayload = url.b
                            `fun`.encode(encodedPayload, BufferedWriter(OutputStreamWriter(gzipStream)))
                        }
                    }
                } catch (e: ConnectException) {
                    Log.e(v3.a_2.b("CctTransportBackend"), "Couldn't open connection, returning with 500", e)
                    // Connection failures map to 500 and encoding or other I/O failures to 400;
                    // ConnectException and UnknownHostException are IOException subclasses, so
                    // they must stay ahead of the IOException catch to keep the 500 mapping.
                    return o3.b_2.b_3(500, null, 0L)
                } catch (e: UnknownHostException) {
                    Log.e(v3.a_2.b("CctTransportBackend"), "Couldn't open connection, returning with 500", e)
                    return o3.b_2.b_3(500, null, 0L)
                } catch (e: EncodingException) {
                    Log.e(v3.a_2.b("CctTransportBackend"), "Couldn't encode request, returning with 400", e)
                    return o3.b_2.b_3(400, null, 0L)
                } catch (e: IOException) {
                    Log.e(v3.a_2.b("CctTransportBackend"), "Couldn't encode request, returning with 400", e)
                    return o3.b_2.b_3(400, null, 0L)
                }
                // The response is read only after the output streams are closed, which writes the
                // gzip trailer.
                val responseCode = urlConnection.responseCode
                v3.a_2.b("CctTransportBackend")
                val contentType = urlConnection.getHeaderField("Content-Type")
                v3.a_2.b("CctTransportBackend")
                val contentEncoding = urlConnection.getHeaderField("Content-Encoding")
                v3.a_2.b("CctTransportBackend")
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    val headerField = urlConnection.getHeaderField("Location")
                    return o3.b_2.b_3(responseCode, URL(headerField), 0L)
                }
                if (responseCode != 200) {
                    // Any status other than 200 and the three redirects returns with no URL, a
                    // zero wait and no body read.
                    return o3.b_2.b_3(responseCode, null, 0L)
                }
                // The response body may be gzip-compressed
                return urlConnection.inputStream.use { dataInputStream ->
                    val inputStream = if ("gzip" == urlConnection.getHeaderField("Content-Encoding")) {
                        GZIPInputStream(dataInputStream)
                    } else {
                        dataInputStream
                    }
                    inputStream.use { stream ->
                        val response = p3.n_2.a(BufferedReader(InputStreamReader(stream)))
                        val nextRequestWaitMillis = response.a
                        o3.b_2.b_3(responseCode, null, nextRequestWaitMillis)
                    }
                }
            }
            else -> {
                // Rows are grouped by the long in column 0, and the set for an id is created on
                // its first row; the cursor is read from its current position to the end and is
                // not closed here.
                val map = payload as MutableMap<Long, MutableSet<y3.o_2.b_2>>
                val cursor = o as Cursor

                while (cursor.moveToNext()) {
                    val backendId = cursor.getLong(0)
                    var set: MutableSet<y3.o_2.b_2>? = map[backendId]
                    if (set == null) {
                        set = HashSet()
                        map[backendId] = set
                    }
                    val fenceId = cursor.getString(1)
                    val fenceTransition = cursor.getString(2)
                    set.add(y3.o_2.b_2(fenceId, fenceTransition))
                }
                // Results land in the payload map, so this branch always returns null.
                return null
            }
        }
    }

    /**
     * Modes 3, 4 and 5 delegate to their payloads; any other mode treats payload as x3.m_2.
     */
    override fun execute(): Any? {
        when (mode) {
            3 -> 
            return (payload as y3.d_2).b()
            4 -> {
                val task = payload as x3.k_2
                task.i.f()
                return null
            }
            5-> {
                val encounterHandler = payload as y3.c_2
                return encounterHandler.j()
            }
            else -> {
                val task = payload as x3.m_2

                for (workSpec in task.b.s()) {
                    task.c.a(workSpec, 1)
                }

                return null
            }
        }
    }

    /**
     * The plugged value is ignored; every change rebuilds the drawer.
     */
    override fun onChanged(plugged: Boolean) {        
        val act = payload as MainActivity
        
        act.initNavDrawer()
        Logger2.debug("Recreate drawer side menu after change for billing", "BILLING")
    }

    override fun handle(provider: Provider<CrashlyticsNativeComponent>) {
        CrashlyticsNativeComponentDeferredProxy.a(payload as CrashlyticsNativeComponentDeferredProxy, provider)
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(task: t5.l_2<Any?>): Any? {
        // Modes 11 and 12 choose the target; every other mode treats payload as the earlier task.
        when (mode) {
            11 -> {
                val coordinator = payload as SessionReportingCoordinator
                return SessionReportingCoordinator.a(coordinator, task)
            }
            12 -> {
                val countDownLatch = payload as CountDownLatch
                return Utils.c(countDownLatch, task)
            }
            else -> {
                val previousTask = payload as t5.l_2<Any?>
                return FirebaseRemoteConfig.h(previousTask, task)
            }
        }
    }

    override fun then(result: Any?): t5.l_2<ConfigFetchHandler.FetchResponse> {
        return ConfigFetchHandler.d(payload as ConfigFetchHandler.FetchResponse, result as ConfigContainer)
    }
}
