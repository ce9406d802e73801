package com.pelredex;

import a8.BitmapEffects;
import a8.RateLimiter;
import a8.ReportConfig;
import a8.ReportDatabase;
import a8.ReportLog;

import android.content.Context;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import app.analytics.EventDecryptor;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reporter will manage a TableName and send a stored report, or enqueue it for future batching.
 * Json Property table is required
 */
public final class DataReporter implements BitmapEffects {
    public final Context context;
    public final String table;
    public final ReportConfig config;

    public DataReporter(Context context, String tableName) {
        this.context = context;
        this.table = tableName;
        this.config = ReportConfig.getInstance(context);
        new ReportStorage(context);
    }

    @Override
    public void addListener(String eventName, EventDecryptor listener) {
        config.listeners.put(eventName,listener);
    }

    /**
     * Track a new report from the owner of this tracker
     * The report is wrapped with the table name and handed to a worker that stores it
     *
     * @param payload json data of the report
     */
    @Override
    public void enqueueReport(JSONObject payload) {
        // The report is wrapped as {"table": name, "data": payload}. A JSONException on either put
        // is only printed, and the report is still enqueued.
        ReportPayload part = new ReportPayload();
        JSONObject jo = part.json;
        try {
            jo.put("table", table);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jo.put("data", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String json = jo.toString();

        ReportPayload.Action action = ReportPayload.Action.ENQUEUE;
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putString("EXTRA_REPORT_JSON", json);
        // Data holds only primitives and strings, so the action travels as its ordinal.
        // ReportSaveWorker maps it back through values(), so reordering Action constants changes
        // the meaning of work already queued.
        dataBuilder.putInt("EXTRA_REPORT_ACTION_ENUM_ORDINAL", action.ordinal());
        Data inputData = dataBuilder.build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ReportSaveWorker.class)
                .setInputData(inputData)
                .build();
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
        workManager.enqueue(Collections.singletonList(request));
    }

    /**
     * Tracks a new report from the owner of this tracker
     *
     * @param payload json data of the report
     */
    @Override
    public void sendNow(JSONObject payload) {
        ReportPayload part = new ReportPayload();
        JSONObject jo = part.json;
        try {
            jo.put("table", table);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jo.put("data", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike enqueueReport, this writes straight to the database on the calling thread.
        ReportDatabase database = ReportDatabase.getInstance(context);
        ReportStorage.store(database, jo);
    }

    /**
     * Sends the data to the url of this table on a background thread
     */
    public void sendInBackground(JSONObject data) {
        String tableName = table;
        try {
            final String payload = data.toString();
            JSONObject jo = new JSONObject();
            jo.put("table", tableName);
            // Here "data" is the payload serialized to a string, so the body carries a JSON string
            // rather than the nested object that enqueueReport sends.
            jo.put("data", payload);
            final String url = config.getUrl(tableName);
            final String jsonString = jo.toString();
            // Runs on a plain thread outside WorkManager, so nothing retries or persists this
            // send.
            Thread sendThread = new Thread(new ReportSendTask(jsonString, url));
            sendThread.start();
        } catch (Exception e) {
            ReportLog.log(Log.INFO, "DataReporter", "Failed to create message" + e);
        }
    }

    /**
     * provide your own endpoint to bulkSend the data to
     *
     * @param endPoint endPoint receiving the json data
     */
    public void setBulkEndpoint(String endPoint) {
        // A URL that fails validation is ignored without any log.
        if (URLUtil.isValidUrl(endPoint)) {
            config.bulkEndpoints.put(table, endPoint);
            config.prefs.putString(endPoint, String.format("%s_%s", "ib_end_point_bulk", table));
        }
    }

    /**
     * Use the default endpoint for this table
     */
    public void setDefaultEndpoint() {
        final String endPoint = "https://collector.example/";
        if (URLUtil.isValidUrl(endPoint)) {
            config.endpoints.put(table, endPoint);
            config.prefs.putString(endPoint, String.format("%s_%s", "ib_end_point", table));
        }
    }

    /**
     * Set the number of events per minute
     */
    public void setMinuteLimit() {
        // Allows 50 events per 60000 ms (one minute). It replaces the previous limiter together
        // with its count.
        config.minuteLimiter = new RateLimiter(50, 60000L);
    }

    /**
     * Set the number of events per hour
     */
    public void setHourlyLimit() {
        // Allows 300 events per 3600000 ms (one hour). It replaces the previous limiter together
        // with its count.
        config.hourlyLimiter = new RateLimiter(300, 3600000L);
    }

    @Override
    public String getTable() {
        return table;
    }

}
