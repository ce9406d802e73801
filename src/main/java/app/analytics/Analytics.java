package app.analytics;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import analytics.events.EventSink;
import analytics.events.EventTransformer;
import app.crypto.FileStore;
import app.network.ServerHosts;
import org.json.JSONObject;

/**
 * The analytics events' delivery.
 */
public final class Analytics {

    private Analytics() {
    }

    /**
     * The queue of analytics events, kept one JSON text a line in the app's files dir until the
     * collector takes them. saveEvent only stores (it is safe on a crashing thread); sendEvent posts
     * at once and stores the event when that fails; flushWith posts the stored events, each passed
     * through the transformer first, and keeps the ones the collector did not take. Posting runs on
     * one background thread, in order.
     */
    public static final class EventQueue implements EventSink {
        private static final String FILE = "events";
        private static final Object LOCK = new Object();
        private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "analytics-events");
            t.setDaemon(true);
            return t;
        });

        private final File dir;
        private final String url;

        public EventQueue(Context context, String url) {
            this.dir = new File(context.getFilesDir(), "analytics");
            this.url = url;
        }

        @Override
        public void saveEvent(JSONObject event) {
            store(event.toString());
        }

        @Override
        public void sendEvent(JSONObject event) {
            String json = event.toString();
            SENDER.execute(() -> {
                if (!post(json)) {
                    store(json);
                }
            });
        }

        public void flushWith(EventTransformer transformer) {
            SENDER.execute(() -> flush(transformer));
        }

        private void flush(EventTransformer transformer) {
            List<String> queued;
            synchronized (LOCK) {
                queued = FileStore.readLines(dir, FILE);
            }
            List<String> kept = new ArrayList<>();
            for (String json : queued) {
                if (json.isEmpty()) {
                    continue;
                }
                // A kept event keeps the transformed text, so its retry count grows with each try.
                String event = transformer.updateRetryCounter(json);
                if (!post(event)) {
                    kept.add(event);
                }
            }
            synchronized (LOCK) {
                // Events stored while this flush ran follow the ones it read.
                List<String> now = FileStore.readLines(dir, FILE);
                kept.addAll(now.subList(Math.min(queued.size(), now.size()), now.size()));
                FileStore.writeLines(dir, FILE, kept.toArray(new String[0]));
            }
        }

        private void store(String json) {
            synchronized (LOCK) {
                List<String> lines = FileStore.readLines(dir, FILE);
                lines.add(json);
                FileStore.writeLines(dir, FILE, lines.toArray(new String[0]));
            }
        }

        /** True when the collector answered 2xx. */
        private boolean post(String json) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(ServerHosts.map(url)).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                return code >= 200 && code < 300;
            } catch (IOException e) {
                Log.w("EventTracker", "Error send event", e);
                return false;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
