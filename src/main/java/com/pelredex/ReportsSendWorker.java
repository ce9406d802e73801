package com.pelredex;

import a8.NetworkMonitor;
import a8.ReportConfig;
import a8.ReportDatabase;
import a8.ReportLog;
import a8.ReportSender;
import a8.TableEntry;

import android.content.Context;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * Flushes the stored report tables to their endpoints.
 */
public class ReportsSendWorker extends Worker {
    public final ReportConfig config;
    public final ReportDatabase database;
    public final NetworkMonitor network;

    /**
     * Schedules sending the stored reports to the receiving endpoint
     * Steps:
     * Check whether the network constraints can be enforced
     * Schedule work to execute immediately or at a later point
     * Sending is done from the doWork method
     *
     * @param context application Context
     * @param config  Configuration of the reporting library
     * @param delay   delay in milliseconds before sending, 0 or less to send immediately
     */
    public static void scheduleReport(Context context, ReportConfig config, int delay) {
        // allowMetered is set by bit 1 (value 1) of allowedNetworks, the same bit that doWork
        // treats as the mobile flag.
        final boolean allowMetered = (config.allowedNetworks & 1) != 0;
        final boolean allowRoaming = config.roamingAllowed;

        boolean cannotEnforceNotRoaming = false;
        //JobScheduler for Marshmallow does not support type not roaming
        NetworkInfo active = NetworkMonitor.getInstance(context).getActiveNetworkInfo();
        // When the active network is roaming and roaming is not allowed, no request is built and only
        // a log line is written.
        if (active != null && active.isRoaming() && !allowRoaming) {
            cannotEnforceNotRoaming = true;
        }

        String log = null;
        if (!cannotEnforceNotRoaming) {

            //Determine network type
            Constraints.Builder mConstraints = new Constraints.Builder();
            // A later setRequiredNetworkType call replaces the earlier one. So whenever roaming is
            // not allowed, the required type ends up as NOT_ROAMING.
            if (allowMetered || allowRoaming) {
                mConstraints.setRequiredNetworkType(NetworkType.CONNECTED);
            } else {
                mConstraints.setRequiredNetworkType(NetworkType.UNMETERED);
            }
            if (!allowRoaming) {
                mConstraints.setRequiredNetworkType(NetworkType.NOT_ROAMING);
            }
            //create a job
            Constraints constraints = mConstraints.build();
            OneTimeWorkRequest.Builder mRequest = new OneTimeWorkRequest.Builder(ReportsSendWorker.class)
                    .setConstraints(constraints);
            //Enqueue the new job to continue sending data
            if (delay > 0) {
                //delay the start of the worker
                mRequest.setInitialDelay(delay, TimeUnit.MILLISECONDS);
                WorkManagerImpl.getInstance(context).enqueueUniqueWork("send_report",
                        ExistingWorkPolicy.KEEP,
                        mRequest.build());
            } else {
                WorkManagerImpl.getInstance(context).enqueueUniqueWork("send_report",
                        ExistingWorkPolicy.REPLACE,
                        mRequest.build());
            }
            log = "Successfully scheduled work operation...";

        } else {
            log = "Can't reschedule with JobScheduler - type 'not roaming' cannot be enforced on Android Marshmallow JobScheduler";
        }
        ReportLog.log(Log.INFO, "ReportsSendWorker", log);
    }


    /**
     * Worker to send the stored report tables to the receiving endpoint
     * Steps:
     * Check that the network may be used
     * Flush every stored table and log its size after the flush
     * Reset the rate limiters after a successful flush and report floods
     *
     * @param context application Context
     */
    public ReportsSendWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.config = ReportConfig.getInstance(context);
        this.database = ReportDatabase.getInstance(context);
        this.network = NetworkMonitor.getInstance(context);
    }

    @NonNull
    @Override
    public Result doWork() {
        final Context context = getApplicationContext();
        // While either limiter reports exceeded, the worker returns success without sending, so
        // nothing is retried.
        if (config.minuteLimiter.exceeded || config.hourlyLimiter.exceeded) return Result.success();
        ReportLog.log(Log.INFO, "ReportsSendWorker", "Requesting work to flushTable...");
        int successCount = 0;
        try {
            boolean isConnected;
            try {
                NetworkInfo active = network.getActiveNetworkInfo();
                isConnected = active != null && active.isConnected();
            } catch (SecurityException ie) {
                isConnected = true;
            }
            boolean canNetworkUse = false;
            if (isConnected) {
                NetworkInfo active = network.getActiveNetworkInfo();
                // A null network here is treated as type 0.
                int type = active != null ? active.getType() : 0;
                //mobile networks are flagged by bit 1, wifi by bit 2 of the allowed networks
                int networkFlag = type == 0 ? 1 : type == 1 ? 2 : 0;
                if ((config.allowedNetworks & networkFlag) != 0) {
                    if (config.roamingAllowed) {
                        canNetworkUse = true;
                    } else {
                        NetworkInfo current = network.getActiveNetworkInfo();
                        // With roaming disallowed, a null network at this point counts as not
                        // roaming.
                        canNetworkUse = current == null || !current.isRoaming();
                    }
                }
            }
            if (!canNetworkUse) {
                ReportLog.log(Log.INFO, "ReportsSendWorker", "Device is offline or cannot use network");
            } else {
                List<TableEntry> tables = database.getTables();
                // Each table is flushed on its own, so a failed flush does not stop the rest. The
                // logged size shows the rows still left in that table.
                for (TableEntry table : tables) {
                    if (ReportSender.flush(table, config, database)) {
                        successCount++;
                        ReportLog.log(Log.INFO, "ReportsSendWorker", "Success flush Table " + table.name + " size after flush: " + database.sizeOf(table.name));
                    } else {
                        ReportLog.log(Log.INFO, "ReportsSendWorker", "Error flush Table " + table.name + " size after flush: " + database.sizeOf(table.name));
                    }
                }
            }
        } catch (JSONException e) {
            // An exception stops the remaining tables, but successCount keeps the flushes already
            // done, so the limiter reset below still happens.
            ReportLog.log(Log.VERBOSE, "ReportsSendWorker", "Error create event to server some json problem" + e);
            ReportErrorWorker.reportError(context, ReportLog.formatError("Error create event to server some json problem", e));
        } catch (Exception e) {
            ReportLog.log(Log.VERBOSE, "ReportsSendWorker", e.getMessage());
            ReportErrorWorker.reportError(context, ReportLog.formatError("Error create event to server", e));
        }
        // The limiters are reset only when at least one table flushed.
        if (successCount > 0) {
            config.minuteLimiter.reset();
            config.hourlyLimiter.reset();
            ReportLog.log(Log.INFO, "ReportsSendWorker", "Success flushed " + successCount + " tables");
            if (config.minuteLimiter.exceeded) {
                String errorMessage = "EventsFloodError report count:" + config.minuteLimiter.count + " per minute limit:" + config.minuteLimiter.limit;
                ReportLog.log(Log.VERBOSE, "ReportsSendWorker", errorMessage);
                ReportErrorWorker.reportError(context, ReportLog.formatError(errorMessage, new IllegalStateException("EventsFloodError with minute interval")));
            }

            if (config.hourlyLimiter.exceeded) {
                String errorMessage = "EventsFloodError report count:" + config.hourlyLimiter.count + " per hour limit:" + config.hourlyLimiter.limit;
                ReportLog.log(Log.VERBOSE, "ReportsSendWorker", errorMessage);
                ReportErrorWorker.reportError(context, ReportLog.formatError(errorMessage, new IllegalStateException("EventsFloodError with hour interval")));
            }
        }
        return Result.success();
    }
}
