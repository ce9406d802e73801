/*
 * Process-wide client that routes IPC requests through a replaceable RequestQueue. getInstance
 * lazily creates one client bound to the application context and a one-thread scheduled executor.
 * sendRequest enqueues each request and returns its completion task, while getNextId hands out
 * sequential request ids.
 */
package messaging.ipc;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import t5.Task;
import u4.NamedThreadFactory;

public final class MessengerIpcClient {
    public static MessengerIpcClient instance;
    public RequestQueue queue = new RequestQueue(this);
    /**
     * Ids start at 1 and increase by one per call; synchronization keeps them unique across
     * threads.
     */
    public int nextId = 1;
    public final ScheduledExecutorService executor;
    public final Context context;

    public static synchronized MessengerIpcClient getInstance(Context context) {
        if (instance == null) {
            instance = new MessengerIpcClient(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new NamedThreadFactory("MessengerIpcClient"))));
        }
        return instance;
    }

    public final synchronized int getNextId() {
        int i;
        i = this.nextId;
        this.nextId = i + 1;
        return i;
    }

    public final synchronized Task sendRequest(IpcRequest ipcRequest) {
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            String valueOf = String.valueOf(ipcRequest);
            new StringBuilder(valueOf.length() + 9);
        }
        // the current queue refuses new requests once it is shutting down
        if (!this.queue.enqueue(ipcRequest)) {
            // The refused request goes into a fresh queue, which also replaces the old one for
            // later calls.
            this.queue = new RequestQueue(this);
            this.queue.enqueue(ipcRequest);
        }
        return ipcRequest.completionSource.task;
    }

    public MessengerIpcClient(Context context, ScheduledExecutorService scheduledExecutorService) {
        this.executor = scheduledExecutorService;
        this.context = context.getApplicationContext();
    }
}
