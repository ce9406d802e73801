package analytics.events;

/**
 * Rewrites a queued event (its JSON text) before the queue sends it again.
 */
public interface EventTransformer {
    String updateRetryCounter(String jsonEvent);
}
