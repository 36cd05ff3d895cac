// Library internals (and one orphaned branch) moved out of CallbackAdapter.kt unchanged. No job of the
// app reaches them: close() is Google datatransport's SQLite event store, onDragHandleClick is Material's
// BottomSheetDragHandleView, refresh() a sheet update, sendRequest() datatransport's CctTransportBackend
// upload, commitContent() androidx InputConnectionCompat. The onMenuItemClick "else" branch (ManageUnits
// "save_button") is app code that nothing constructs (ManageUnitsActivity uses its own menu lambda).
// This file stays out of the build (pom.xml <exclude>).

package app.callbacks

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.session.a_2
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.preference.Preference
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.internal.ads.Z1_2
import com.google.android.gms.internal.ads.bd
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.ralteza.unitconverter.AgeCalculatorActivity
import com.ralteza.unitconverter.BatchConverterActivity
import com.ralteza.unitconverter.BmiCalculatorActivity
import com.ralteza.unitconverter.ConverterActivity
import com.ralteza.unitconverter.DateCalculatorActivity
import com.ralteza.unitconverter.DiscountCalculatorActivity
import com.ralteza.unitconverter.EmiCalculatorActivity
import com.ralteza.unitconverter.FdCalculatorActivity
import com.ralteza.unitconverter.ManageUnitsActivity
import com.ralteza.unitconverter.R
import com.ralteza.unitconverter.SalesTaxCalculatorActivity
import com.ralteza.unitconverter.SettingsFragment
import com.ralteza.unitconverter.WorldTimeActivity
import app.accessibility.ViewCallback
import app.consent.ResultCallback
import app.consent.ResultData
import app.content.ContentInfoBuilder
import app.content.ContentReceiverHelper
import app.content.LegacyContentInfoBuilder
import app.events.EventContext
import app.events.TransactionFunction
import app.input.ContentCommitListener
import app.input.ContentInfoSource
import app.json.EncodeException
import app.json.JsonEncoderConfig
import app.json.JsonObjectWriter
import app.metrics.DropReason
import app.metrics.MetricsSnapshot
import app.persistence.CursorHandler
import app.persistence.EventDatabase
import app.privacy.ConsentState
import app.protocol.RequestReader
import app.result.ActivityResultListener
import app.result.LaunchResult
import app.scheduling.EventRescheduler
import app.scheduling.MetricsCleanupTask
import app.sync.CriticalTask
import app.theme.DynamicColorCondition
import app.transport.ApiConfig
import app.transport.ApiRequest
import app.ui.BatchLoadRunnable
import app.ui.CalculatorViewModel
import app.ui.HistoryFragment
import app.ui.InterstitialLoader
import app.ui.SettingsHandler
import app.ui.UnitListFragment
import app.util.PreferenceHelper
import app.util.RefreshListener
import app.util.SheetFragment
import app.util.ValueWrapper
import app.util.ViewUtils
import app.widget.ContentEditText
import app.widget.MenuItemClickListener
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.Executors
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.launch

/**
 * Callbacks of unrelated types share this one class. kind selects the branch only in close and
 * onMenuItemClick, and the other methods ignore it. target is cast with as to whatever each method
 * expects, so a wrong target throws ClassCastException when that method runs.
 */
class CallbackAdapter(
    val kind: Int,
    val target: Any,
) {
    /**
     * The suppression covers the cast of the transaction result to Iterable<EventContext> in the
     * final branch. That cast is unchecked because the element type cannot be tested at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun close(): Any? {
        // Each branch opens its own transaction on storage.getDatabase(). Kinds 4, 5 and 6 are
        // matched exactly, and every other value falls to the rescheduling branch.
        when (kind) {
            4 -> {
                val storage = target as EventDatabase
                val builder = bd(21)
                builder.i = null
                builder.j_2 = ArrayList()
                builder.k = null
                builder.l = ""
                // The map and the builder are created fresh on every call and handed only to this
                // cursor handler, so nothing from an earlier snapshot carries into the new one.
                val failedTargets = HashMap<Any?, Any?>()
                val database = storage.getDatabase()
                database.beginTransaction()
                val snapshot: MetricsSnapshot
                try {
                    // The query has no placeholders, hence the empty argument array, and it reads
                    // every row of log_event_dropped. A result that is not a MetricsSnapshot
                    // throws inside the try, so that case also ends in a rollback.
                    snapshot = EventDatabase.readCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>(),
                        ),
                        CursorHandler(storage, failedTargets, builder, 3),
                    ) as MetricsSnapshot
                    database.setTransactionSuccessful()
                } finally {
                    // endTransaction runs even when the read throws. Without
                    // setTransactionSuccessful the transaction is rolled back and the exception
                    // propagates instead of returning a snapshot.
                    database.endTransaction()
                }
                // snapshot is always assigned here, because any failure before it leaves through
                // the finally block instead of reaching this return.
                return snapshot
            }
            5 -> {
                val storage = target as EventDatabase
                // With now = 1,000,000 and cleanupAgeMs = 600,000 the cutoff is 400,000. A row
                // stamped exactly 400,000 is kept.
                val cutoffMs = storage.clock.getTime() - storage.config.cleanupAgeMs
                val database = storage.getDatabase()
                database.beginTransaction()
                val deleted: Int
                try {
                    val args = arrayOf(cutoffMs.toString())
                    // The query returns one row per transport_name that has old events. For
                    // example, 3 expired rows from one transport and 1 from another give two rows,
                    // with counts 3 and 1.
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args,
                    )
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val name = cursor.getString(1)
                            storage.recordDroppedEvent(count, DropReason.MESSAGE_TOO_OLD, name)
                        }
                    } finally {
                        // The cursor is closed in finally, so it is released before the delete
                        // even if recordDroppedEvent throws.
                        cursor.close()
                    }
                    // The delete reuses the same args, so the same cutoff and strict "<" as the
                    // count query, inside one transaction. The drop counts recorded above
                    // therefore match exactly the rows removed here.
                    deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                // This is the number of rows removed, or 0 when no event is older than the cutoff.
                // It is assigned only after the delete returns, so it is always set here.
                return deleted
            }
            6 -> {
                // Here target is the cleanup task, not the database. Its store must be an
                // EventDatabase, or the cast throws before any transaction opens.
                val storage = (target as MetricsCleanupTask).store as EventDatabase
                val database = storage.getDatabase()
                database.beginTransaction()
                try {
                    // Clearing the drop counts and stamping the upload time share one transaction,
                    // so either both change or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    // The UPDATE has no WHERE, so every row of global_log_event_state gets the
                    // same time. That time is read from the store's clock when the statement text
                    // is built.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + storage.clock.getTime())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                // Reschedules every stored event context.
                val helper = target as EventRescheduler
                val storage = helper.store as EventDatabase
                // The contexts are read inside runInTransaction and scheduled only after it
                // returns, so no scheduling work runs while the transaction is open.
                for (eventContext in storage.runInTransaction(TransactionFunction(10)) as Iterable<EventContext>) {
                    helper.scheduler.schedule(eventContext, 1, false)
                }
                return null
            }
        }
    }

    /**
     * The clicked view is not used. The result comes straight from the drag handle held in target.
     */
    override fun onDragHandleClick(v: View): Boolean {
        return (target as BottomSheetDragHandleView).a()
    }

    override fun refresh() {
        val dialogHost = target as SheetFragment
        // There is no kind check here: refresh always forwards to update on the SheetFragment in
        // target.
        dialogHost.update()
    }

    /**
     * Sends a request to the given URL.
     *
     * @param requestObject request
     * @return the response
     */
    @Throws(IOException::class)
    fun sendRequest(requestObject: Any): Z1_2 {
        // The request is POSTed as gzip-compressed JSON. Failures while connecting or writing
        // become returned results: 500 for connection failures, 400 for encoding and other write
        // errors. An IOException while reading the status or the body is thrown to the caller
        // instead.
        val request = requestObject as ApiRequest
        val api = target as ApiConfig

        val requestUrl = request.url
        val requestTag = a_2.f0("CctTransportBackend")
        // 4 is Log.INFO. The message is formatted only when that level is loggable for the tag.
        if (Log.isLoggable(requestTag, 4))
            Log.i(requestTag, String.format("Making request to: %s", requestUrl))
        val httpURLConnection = request.url.openConnection() as HttpURLConnection
        // The connect timeout is a fixed 30,000 ms (30 s). Only the read timeout comes from the
        // config.
        httpURLConnection.connectTimeout = 30000
        // The read timeout is in milliseconds, as HttpURLConnection takes it. A config value of
        // 40,000, for example, allows a 40 s wait for data after connecting.
        httpURLConnection.readTimeout = api.readTimeout
        // doOutput must be true before outputStream is requested, otherwise HttpURLConnection
        // refuses to hand out a stream for the body.
        httpURLConnection.doOutput = true
        // Redirects are not followed here. For 301, 302 and 307 the Location header is handed back
        // to the caller as a URL.
        httpURLConnection.instanceFollowRedirects = false
        httpURLConnection.requestMethod = "POST"
        // set the UserAgent
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/")
        // compress the output to gzip
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
        httpURLConnection.setRequestProperty("Content-Type", "application/json")
        // Because gzip is advertised, the reply may come compressed. The Content-Encoding check
        // when the body is read decides whether to unwrap it.
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip")
        val key = request.apiKey
        // The key header is sent only when the request carries a key.
        if (key != null)
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", key)
        // Only the write phase is guarded. ConnectException and UnknownHostException are
        // IOExceptions, so they must be caught before the general IOException clause, or
        // connection failures would be reported as 400 instead of 500.
        try {
            // write the encoded Json to the gzip stream
            httpURLConnection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { output ->
                    val encoderConfig = api.encoder.value as JsonEncoderConfig
                    // The encoder settings are read from the ApiConfig on every request, so each
                    // writer uses the object, value and fallback encoders it holds at that moment.
                    val writer = BufferedWriter(OutputStreamWriter(output))
                    val jsonWriter = JsonObjectWriter(
                        writer,
                        encoderConfig.objectEncoders,
                        encoderConfig.valueEncoders,
                        encoderConfig.fallbackEncoder,
                        encoderConfig.ignoreNullValues,
                    )
                    jsonWriter.encode(request.body)
                    // encode and then finish both complete inside the use blocks, before the gzip
                    // and connection streams are closed.
                    jsonWriter.finish()
                    // The BufferedWriter is not closed by either use block. Without this flush,
                    // text still buffered would never reach the gzip stream before it is closed
                    // and its trailer written.
                    jsonWriter.output.flush()
                }
            }
        } catch (str: ConnectException) {
            a_2.S("CctTransportBackend", "Couldn't open connection, returning with 500", str)
            // The failure is returned, not thrown: the caller gets code 500 with a null URL and a
            // wait of 0.
            return Z1_2(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0L)
        } catch (str: UnknownHostException) {
            a_2.S("CctTransportBackend", "Couldn't open connection, returning with 500", str)
            return Z1_2(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0L)
        } catch (str: EncodeException) {
            a_2.S("CctTransportBackend", "Couldn't encode request, returning with 400", str)
            return Z1_2(HttpURLConnection.HTTP_BAD_REQUEST, null, 0L)
        } catch (str: IOException) {
            a_2.S("CctTransportBackend", "Couldn't encode request, returning with 400", str)
            return Z1_2(HttpURLConnection.HTTP_BAD_REQUEST, null, 0L)
        }
        // send the request to the server
        val responseCode = httpURLConnection.responseCode
        // The status read just above lies outside the try, so an IOException while sending the
        // request or reading its status propagates to the caller, as @Throws declares.
        val statusTag = a_2.f0("CctTransportBackend")
        if (Log.isLoggable(statusTag, 4))
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        a_2.P(httpURLConnection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
        a_2.P(httpURLConnection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s")
        // HttpURLConnection has no named constant for 307, hence the literal.
        if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == 307) {
            val str = httpURLConnection.getHeaderField("Location")
            // For example, a 302 returns that code, the Location header parsed as a URL and a wait
            // of 0, and the body is not read.
            return Z1_2(responseCode, URL(str), 0L)
        }
        // For any other non-200 code the body is never read and the wait time is 0.
        if (responseCode != HttpURLConnection.HTTP_OK)
            return Z1_2(responseCode, null, 0L)
        val inputStream = httpURLConnection.inputStream
        // Nested use blocks close the raw stream and, when present, its gzip wrapper, whether
        // parsing succeeds or throws.
        return inputStream.use {
            // The body is decompressed only when the response declares gzip encoding. Otherwise
            // the raw stream is parsed.
            val str: InputStream =
                if ("gzip" == httpURLConnection.getHeaderField("Content-Encoding")) GZIPInputStream(inputStream)
                else inputStream
            str.use {
                // parse the response
                val nextRequestWaitMillis = RequestReader.read(BufferedReader(InputStreamReader(str))).nextRequestWaitMillis
                // Only a 200 reply reaches this point. The wait time parsed from the body becomes
                // the third value of the result.
                Z1_2(responseCode, null, nextRequestWaitMillis)
            }
        }
    }

    /**
     * Requests the read permission when flag 1 is set, wraps the committed content
     * and hands it to the target view. Returns `true` when the view consumed all of it.
     */
    override fun commitContent(inputContentInfo: ValueWrapper, flags: Int, opts: Bundle?): Boolean {
        // resolvedOpts stays equal to opts, possibly null, unless the permission branch below
        // replaces it.
        var resolvedOpts = opts
        // The permission request is made only on API 25 and up when flag 1 is set. If it fails,
        // the content is refused and false is returned.
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            // flags and 1 tests only the lowest bit. Flags 3 sets it and triggers the permission
            // request, while flags 2 does not.
            try {
                (inputContentInfo.value as ContentInfoSource).requestPermission()
            } catch (exception: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception)
                return false
            }
            // The unwrapped content info must be Parcelable to go into the bundle. A
            // non-Parcelable value throws ClassCastException here.
            val parcel: Parcelable = (inputContentInfo.value as ContentInfoSource).unwrap() as Parcelable
            // Copying the bundle leaves the caller's opts unchanged when the content info is
            // added.
            resolvedOpts = if (resolvedOpts == null) Bundle() else Bundle(resolvedOpts)
            resolvedOpts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcel)
        }
        // The clip always holds exactly one item, the content URI, labelled with the content's
        // description.
        val clipData = ClipData(
            (inputContentInfo.value as ContentInfoSource).getDescription(),
            ClipData.Item((inputContentInfo.value as ContentInfoSource).getContentUri()),
        )
        val source = inputContentInfo.value as ContentInfoSource
        val compat: ContentInfoBuilder
        // On API 31 and up the ValueWrapper builder is used, below that the legacy one. Both get
        // the same clip and the same source value, 2.
        if (Build.VERSION.SDK_INT >= 31) {
            compat = ValueWrapper(clipData, 2)
        } else {
            val legacy = LegacyContentInfoBuilder()
            compat = legacy
            legacy.clip = clipData
            legacy.source = 2
        }
        // Both builders receive the same link URI and extras, so the version split changes only
        // which class assembles the payload. The extras stay null when opts was null and no
        // permission was requested.
        compat.setLinkUri(source.getLinkUri())
        compat.setExtras(resolvedOpts)
        val usage = compat.build()
        // true only when receiveContent returns null. Anything it hands back counts as not
        // consumed.
        return ContentReceiverHelper.receiveContent(target as ContentEditText, usage) == null
    }

    fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // The when has only an else branch, so kind is not consulted and every click takes this
        // path. Any item other than Save returns false, leaving the click to the rest of the menu
        // handling.
        when (kind) {
            else -> {
                val self = target as ManageUnitsActivity
                // Save stores the category's full default unit list and clears its populated flag.
                // RESULT_OK then makes the unit list fragment reload from that key.
                return if (menuItem.itemId == R.id.save_button) {
                    // self.unitList is replaced by the category's default units, loaded from
                    // resources, before their ids are collected.
                    self.unitList = ViewUtils.loadUnits(self.resources, self.conversionCategory)
                    val defaultIdList = ArrayList<Int>()
                    for (unit in self.unitList) defaultIdList.add(unit.id)
                    // The keys carry the category as a suffix: category 3 writes
                    // ManageableUnitList3 and IsUnitPopulated3. Ids are stored in load order.
                    self.tinyDB.putIntList("ManageableUnitList${self.conversionCategory}", defaultIdList)
                    self.tinyDB.putBoolean("IsUnitPopulated${self.conversionCategory}", false)
                    // RESULT_OK is set before finish, so the caller receives it when this activity
                    // closes.
                    self.setResult(Activity.RESULT_OK)
                    self.finish()
                    true
                } else false
            }
        }
    }
}
