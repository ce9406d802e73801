/*
 * Posts a prepared JSON string to a URL through HttpReporter when run, for example on the thread
 * DataReporter starts. An IOException is logged under the "DataReporter" tag instead of being
 * thrown.
 */
package com.pelredex;

import a8.HttpReporter;
import a8.ReportLog;

import android.util.Log;

import java.io.IOException;

public final class ReportSendTask implements Runnable {

    private final String payload;
    private final String url;

    public ReportSendTask(final String data, final String url) {
        this.payload = data;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            HttpReporter reporter = new HttpReporter();
            reporter.sendData(payload, url);
        } catch (IOException e) {
            ReportLog.log(Log.INFO, "DataReporter", e.toString());
        }
    }
}
