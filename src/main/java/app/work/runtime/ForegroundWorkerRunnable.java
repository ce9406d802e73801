/*
 * Moves a running work item into the foreground and reports the outcome through a settable future.
 * run first checks that the future was not cancelled and that the work's stored state exists and
 * is unfinished. It then starts foreground handling in the processor and sends a service intent
 * carrying the foreground info. The future is completed with null on success, or with whatever was
 * thrown.
 */
package app.work.runtime;

import android.content.Context;
import android.content.Intent;

import foreground.ForegroundProcessor;

import processing.Processor;

import specs.WorkSpecDaoImpl;

import work.ForegroundInfo;
import work.WorkState;

import java.util.UUID;

public final class ForegroundWorkerRunnable implements Runnable {

    public final WorkForegroundUpdater updater;

    public final app.future.SettableFuture future;

    public final UUID workId;

    public final ForegroundInfo foregroundInfo;

    public final Context context;

    @Override
    public final void run() {
        WorkForegroundUpdater workForegroundUpdater = updater;
        app.future.SettableFuture settableFuture = future;
        UUID uuid = workId;
        ForegroundInfo info = foregroundInfo;
        Context appContext = context;
        try {
            // If the future was already cancelled, nothing is started, but set(null) below is
            // still called.
            if (!(settableFuture.value instanceof app.future.AbstractFuture.Cancellation)) {
                String workSpecId = uuid.toString();
                WorkState workSpec = ((WorkSpecDaoImpl) workForegroundUpdater.workSpecDao).getState(workSpecId);
                // A missing state row is treated the same as finished work and fails the future.
                if (workSpec == null || workSpec.isFinished()) {
                    throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }
                ForegroundProcessor processor = workForegroundUpdater.foregroundProcessor;
                ((Processor) processor).startForeground(workSpecId, info);
                Intent intent = androidx.work.impl.foreground.a_2.a(appContext, workSpecId, foregroundInfo);
                appContext.startService(intent);
            }
            settableFuture.set(null);
        } catch (Throwable th) {
            settableFuture.setException(th);
        }
    }

    public ForegroundWorkerRunnable(WorkForegroundUpdater updater, app.future.SettableFuture future, UUID workId, ForegroundInfo foregroundInfo, Context context) {
        this.updater = updater;
        this.future = future;
        this.workId = workId;
        this.foregroundInfo = foregroundInfo;
        this.context = context;
    }

}
