/*
 * Sends error reports to a server. doWork reads a JSON string from the worker's input data and
 * posts it to the URL that ReportConfig gives for the JSON's "table" field. reportError builds a
 * JSON description of an error and hands it to the DataReporter that the registry holds for the
 * configured error endpoint, which sends it on a background thread. When doWork fails, it passes
 * its own failure back through reportError.
 */
package com.pelredex;

import a8.NetworkMonitor;
import a8.ReportConfig;
import a8.ReportLog;
import a8.ReportSender;
import a8.ReporterRegistry;
import a8.SendResult;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportErrorWorker extends Worker {
    public final ReportConfig config;

    public ReportErrorWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.config = ReportConfig.getInstance(context);
    }

    /**
     * IOException from the send propagates to doWork; a non-SUCCESS result is only logged and not
     * retried.
     */
    public final void sendReport(@NonNull JSONObject data) throws IOException {
        String payload = data.toString();
        String tableName = data.optString("table");
        if (ReportSender.send(payload, config.getUrl(tableName)) != SendResult.SUCCESS) {
            ReportLog.log(Log.VERBOSE, this.getClass().getSimpleName(), "Failed to send error report to server");
        }
    }

    /**
     * Tracks an error to the configured error endpoint.
     */
    public static void reportError(final Context context, final String errorData) {
        // The context comes from the registry's holder, not from the caller's context. When
        // reporting is disabled, the method returns before anything is built or sent.
        final Context appContext = ReporterRegistry.getInstance(context).holder.context;
        ReportConfig config = ReportConfig.getInstance(appContext);
        if (!config.enabled) return;
        String errorEndpoint = ReportConfig.getInstance(appContext).errorEndpoint;
        ReportLog.log(Log.INFO, "ContentValues", "TRACKING ERROR TO: " + errorEndpoint);
        // The reporter is looked up by the endpoint string, so sendInBackground uses that string
        // as the table name both in the wrapper JSON and for config.getUrl.
        DataReporter dataReporter = ReporterRegistry.getInstance(appContext).getReporter(errorEndpoint);
        try {
            JSONObject jo = new JSONObject();
            jo.put("details", errorData);
            // Seconds precision, formatted in UTC, with a literal 'Z' appended rather than a zone
            // offset.
            SimpleDateFormat sdfUTC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss'Z'", Locale.ENGLISH);
            sdfUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
            String currentTimeUTC = sdfUTC.format(Calendar.getInstance().getTime());
            jo.put("timestamp", currentTimeUTC);
            jo.put("sdk_version", "2.5");
            NetworkMonitor networkStatus = NetworkMonitor.getInstance(appContext);
            final NetworkInfo active = networkStatus.getActiveNetworkInfo();
            String connection = "unknown";
            // The connection stays "unknown" when there is no active network or it is not
            // connected.
            if (active != null && active.isConnected()) {
                connection = active.getTypeName();
            }
            jo.put("connection", connection);
            jo.put("platform", "Android");
            jo.put("os", String.valueOf(Build.VERSION.SDK_INT));
            jo.put("api_version", Build.VERSION.RELEASE);
            jo.put("manufacturer", Build.MANUFACTURER);
            jo.put("model", Build.MODEL);
            // On API 24 and above, the first entry of the locale list is used; older versions read
            // the single locale field.
            Locale locale = Build.VERSION.SDK_INT >= 24
                    ? appContext.getResources().getConfiguration().getLocales().get(0)
                    : appContext.getResources().getConfiguration().locale;
            jo.put("locale", locale.toString());
            dataReporter.sendInBackground(jo);
        } catch (Exception e) {
            ReportLog.log(Log.INFO, "ContentValues", "Failed to reportData error: " + e);
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        final Context context = getApplicationContext();
        try {
            // This is the same key DataReporter uses when it packs report JSON into worker input.
            final String json = getInputData().getString("EXTRA_REPORT_JSON");
            if (json != null) {
                sendReport(new JSONObject(json));
            } else {
                final String str = "Failed to report error json is null";
                ReportLog.log(Log.VERBOSE, "ReportErrorWorker", str);
                // A missing input is reported as an error, with a NullPointerException created
                // here to carry the message.
                reportError(context, ReportLog.formatError(str, new NullPointerException("Error data is null")));
            }
        } catch (IOException e) {
            reportError(context, ReportLog.formatError("Error sending error report:" + e.toString(), e));
        } catch (JSONException e) {
            final String errorMessage = "Failed to create message";
            ReportLog.log(Log.VERBOSE, "ReportErrorWorker", errorMessage + e);
            reportError(context, ReportLog.formatError(errorMessage, e));
        } catch (Exception ex) {
            final String errorMessage = "Failed to report error";
            ReportLog.log(Log.VERBOSE, "ReportErrorWorker", errorMessage);
            reportError(context, ReportLog.formatError(errorMessage, ex));
        }
        // Each handled path ends here with success, so WorkManager is not asked to retry a failed
        // send.
        return Result.success();
    }
}
