/*
 * Holds the foreground processor, task executor and work-spec DAO that ForegroundWorkerRunnable
 * reads when it moves work into the foreground.
 */
package app.work.runtime;

import androidx.work.impl.WorkDatabase;

import executor.TaskExecutor;

import foreground.ForegroundProcessor;

import specs.WorkSpecDao;

import work.ForegroundUpdater;
import work.Logger;

public final class WorkForegroundUpdater implements ForegroundUpdater {
    public final ForegroundProcessor foregroundProcessor;
    public final TaskExecutor taskExecutor;
    public final WorkSpecDao workSpecDao;

    static {
        // Runs once at class load to build the logging tag; the return value is not kept.
        Logger.tagWithPrefix("WMFgUpdater");
    }

    public WorkForegroundUpdater(WorkDatabase workDatabase,
            ForegroundProcessor fgProcessor,
            TaskExecutor taskExecutor) {
        this.foregroundProcessor = fgProcessor;
        this.taskExecutor = taskExecutor;
        // Only the DAO is kept; the database itself is not stored.
        workSpecDao = workDatabase.n();
    }
}
