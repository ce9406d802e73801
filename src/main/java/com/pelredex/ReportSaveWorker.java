package com.pelredex;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Worker that saves a report passed in input data under EXTRA_REPORT_JSON and
 * EXTRA_REPORT_ACTION_ENUM_ORDINAL.
 */
public class ReportSaveWorker extends Worker {
    public final ReportStorage storage;

    /**
     * Worker to store a report
     * Steps: Unpack report data and hand it to the storage
     */
    public ReportSaveWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        storage = new ReportStorage(context);
    }

    /**
     * Stores the received report with the requested action
     */
    @NonNull
    @Override
    public Result doWork() {
        final Context context = getApplicationContext();

        //unpack report data
        final Data inputData = getInputData();
        String json = inputData.getString("EXTRA_REPORT_JSON");
        // The ordinal is accepted only when it is stored as an Integer, which matches the putInt
        // call in DataReporter.
        Object action = inputData.getKeyValueMap().get("EXTRA_REPORT_ACTION_ENUM_ORDINAL");
        int actionIdx = -1;
        if (action instanceof Integer) {
            actionIdx = (int) action;
        }

        //store report with the requested action
        storage.save(context, json, ReportPayload.Action.values()[actionIdx]);

        // Always succeeds, so WorkManager never retries a save.
        return Result.success();
    }
}
