/*
 * One class serves as several unrelated callbacks, with dispatchType choosing the behaviour inside
 * each interface method. As a refresh listener it returns the main screen to navigation item 0. As
 * a Transformer, dispatchType 4 lists the transport contexts that have stored events and has a
 * FunctionAdapter(8) build them from the cursor, while 6, 9, 10, 11 and 12 read a number, a flag
 * or joined blobs from a cursor. Each branch casts its input to the type it expects, so a
 * dispatchType used with the wrong input throws ClassCastException.
 */
package app.billing

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.async.LockTimeoutException
import co.dorririx.parent.main.MainActivity
import com.android.billingclient.api.BillingResult
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import contexts.TransportContext
import logging.Logger2
import priority.PriorityMapping
import store.EventStore
import tasks.SuccessContinuation
import app.async.Task
import transport.FailureCallback
import transport.Transformer
import java.util.ArrayList

/**
 * dispatchType is fixed at construction; a value a method does not list falls to that method's
 * last arm.
 */
class FunctionAdapter(val dispatchType: Int) : SwipeRefreshLayout.OnRefreshListener, FailureCallback, EventStore.Mapper,
    LibraryVersionComponent.VersionExtractor<Context>, Transformer, SuccessContinuation {

    override fun onRefresh() {
        try {
            // Any exception from the navigation call is printed and swallowed, so a refresh
            // gesture cannot crash the screen.
            MainActivity.selectNavItem(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFailure(error: Exception) {}

    override fun extract(context: Context): String? {
        return when (dispatchType) {
            13 -> FirebaseCommonRegistrar.b(context)
            14 -> FirebaseCommonRegistrar.c(context)
            15 -> FirebaseCommonRegistrar.d(context)
            else -> FirebaseCommonRegistrar.a(context)
        }
    }

    override fun apply(input: Any?): Any? {
        when (dispatchType) {
            4 -> {
                val database = input as SQLiteDatabase
                // DISTINCT is needed because the join yields one row per event, so a context with
                // several events would otherwise appear several times.
                return EventStore.withCursor(
                    database.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>()
                    ), FunctionAdapter(8)
                ) as List<*>
            }

            // The input becomes the cause of the new exception, so it must be a Throwable.
            5 -> throw LockTimeoutException("Timed out while trying to open db.", input as Throwable)

            6 -> {
                val cursor = input as Cursor
                // Returns the first column of the first row, or 0 when there are no rows; branch 9
                // returns null in that case.
                return if (cursor.moveToNext()) cursor.getLong(0) else 0L
            }

            7 -> throw LockTimeoutException("Timed out while trying to acquire the lock.", input as Throwable)

            8 -> {
                val cursor = input as Cursor
                val contexts = ArrayList<Any?>()
                while (cursor.moveToNext()) {
                    val builder = TransportContext.builder()
                    builder.setBackendName(cursor.getString(1))
                    // The priority column holds an int that PriorityMapping.fromValue turns back
                    // into a priority.
                    builder.setPriority(PriorityMapping.fromValue(cursor.getInt(2)))
                    val extras = cursor.getString(3)
                    // A null column leaves extras null; otherwise the text is Base64-decoded with
                    // default flags, and malformed text throws IllegalArgumentException.
                    builder.extras = if (extras == null) null else Base64.decode(extras, 0)
                    contexts.add(builder.build())
                }
                return contexts
            }

            9 -> {
                val cursor = input as Cursor
                return if (cursor.moveToNext()) cursor.getLong(0) else null
            }

            10 -> {
                val cursor = input as Cursor
                // Branch 10 reports whether the query returned any rows, and branch 11 advances
                // the cursor and reports whether a row was there.
                return cursor.count > 0
            }

            11 -> return (input as Cursor).moveToNext()

            12 -> {
                val cursor = input as Cursor
                val blobs = ArrayList<ByteArray>()
                var totalSize = 0
                while (cursor.moveToNext()) {
                    val blob = cursor.getBlob(0)
                    blobs.add(blob)
                    totalSize += blob.size
                }
                // Join all blob parts into one array in row order
                val joined = ByteArray(totalSize)
                // Example: parts of 3 and 5 bytes give an 8-byte array, with the first copied at
                // offset 0 and the second at offset 3; no rows give an empty array.
                var offset = 0
                for (i in blobs.indices) {
                    val part = blobs[i]
                    System.arraycopy(part, 0, joined, offset, part.size)
                    offset += part.size
                }
                return joined
            }

            else -> return DataTransportCrashlyticsReportSender.a(input as CrashlyticsReport)
        }
    }

    override fun then(result: Any?): Task? {
        return when (dispatchType) {
            // 18, 19 and any other value each choose a different FirebaseRemoteConfig member, and
            // result is cast to the type that member takes.
            18 -> FirebaseRemoteConfig.e(result as ConfigContainer)
            19 -> FirebaseRemoteConfig.a(result as ConfigFetchHandler.FetchResponse)
            else -> FirebaseRemoteConfig.c(result as ConfigFetchHandler.FetchResponse)
        }
    }

    companion object {
        @JvmStatic
        fun logAcknowledgeResult(billingResult: BillingResult) {
            val billingResponse = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            Logger2.debug("acknowledgePurchase responseCode:$billingResponse, debugMessage:$debugMessage", "BILLING")
        }
    }
}
